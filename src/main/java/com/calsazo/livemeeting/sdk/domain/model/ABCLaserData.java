/*
 * Laser-pointer position on a page, given as integer x and y coordinates.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 激光笔
 *
 * */
public class ABCLaserData extends ABCWBBaseData {
    public int x;
    public int y;

    public ABCLaserData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
