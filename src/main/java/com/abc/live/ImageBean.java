/*
 * Value holder the question dialog hands back when an image is picked; the screen uses it to place
 * that image on the board.
 */
package com.abc.live;

/**
 * A loaded question image: its url and its size after sampling.
 */
public class ImageBean {
    public String url;
    public int width;
    public int height;

    public ImageBean(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
