/*
 * Image item placed on a whiteboard page, with a protobuf rectangle, a URL, an orientation and an
 * alpha that defaults to 0.0.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import com.wbkit.proto.WbProto3;

/**
 * 图片
 *
 * */
public class ABCImageData extends ABCWBBaseData{
    public WbProto3.WLRect rect;
    public String url;
    public int orientation = 0;
    public float alpha = 0.0f;


    public ABCImageData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
