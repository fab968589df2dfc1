/*
 * Base record for page items; it carries only which sketch drew the item.
 */
package com.calsazo.livemeeting.sdk.biz.core;

/**
 * One drawable item of a page (a stroke or an image), tagged with the id of the sketch (user or
 * board) that drew it.
 */
public class ABCElement {
    public String sketchId;

    public ABCElement(String sketchId) {
        this.sketchId = sketchId;
    }
}
