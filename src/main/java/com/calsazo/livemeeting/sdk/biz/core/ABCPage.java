/*
 * Holds one whiteboard page's drawable content: a list of elements (line strokes and bitmap
 * textures), a separate list of bitmap strokes, and one lecture texture. Adders, getters and
 * clearers of the two lists synchronize on one lock object. The getters return the live lists
 * rather than copies, so callers iterating them see later adds and clears. Clearing elements also
 * empties each one's own content (segments or image) before dropping it, so the removed objects
 * hold no drawing data afterwards.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 页面数据
 * 用户获取当前页面的所有内容 白板 文档等
 * 白板的线条,文档的背景，和文档上的白板commands
 */
public class ABCPage {
    private ArrayList<ABCElement> elements = new ArrayList<ABCElement>();
    /**
     * Set and read without taking the lock.
     */
    ABCBitmapTexture lecture;
    /**
     * Guards both lists; the lecture field is accessed outside it.
     */
    Object lock = new Object();
    private ArrayList<ABCBitmapTexture> bitmapStrokes = new ArrayList<ABCBitmapTexture>();

    public ArrayList<ABCElement> getElements() {
        synchronized (lock) {
            return elements;
        }
    }

    public void setLecture(ABCBitmapTexture lecture) {
        this.lecture = lecture;
    }

    public ABCBitmapTexture getLecture() {
        return lecture;
    }

    public void addBitmapStroke(ABCBitmapTexture bitmapStroke) {
        synchronized (lock) {
            bitmapStrokes.add(bitmapStroke);
        }
    }

    /**
     * 获取bitmap stroke 集合
     */
    public ArrayList<ABCBitmapTexture> getBitmapStrokes() {
        synchronized (lock) {
            return bitmapStrokes;
        }
    }

    /**
     * Empties both lists; the lecture texture stays set.
     */
    public void clear() {
        synchronized (lock) {
            bitmapStrokes.clear();
            clearElements();
        }
    }

    public void clearBitmaps() {
        synchronized (lock) {
            bitmapStrokes.clear();
        }
    }

    /**
     * Drops elements but keeps bitmap strokes and the lecture, unlike clear().
     */
    public void reset() {
        synchronized (lock) {
            clearElements();
        }
    }

    /**
     * Takes no lock itself; clear(), reset() and any other caller must hold lock when the list is
     * shared.
     */
    public void clearElements() {
        for (ABCElement element : elements) {
            if (element instanceof ABCLineStroke) {
                ((ABCLineStroke) element).clearAllSegments();
            } else if (element instanceof ABCBitmapTexture) {
                ((ABCBitmapTexture) element).setImage(null);
            }
        }

        elements.clear();
    }
    /**
     * Only elements whose sketchId matches are emptied and removed from the list; other elements
     * are kept.
     */
    public void clearElements(String sketchId) {
        synchronized (lock) {
            // An explicit Iterator lets matching elements be removed during traversal without
            // ConcurrentModificationException.
            Iterator<ABCElement> iterator = elements.iterator();
            while (iterator.hasNext()) {
                ABCElement element = iterator.next();
                if (element instanceof ABCLineStroke) {
                    ABCLineStroke abcLineStroke= (ABCLineStroke) element;
                    // TextUtils.equals counts two nulls as equal, so a null sketchId removes
                    // elements whose sketchId is also null; elements of other types are always
                    // kept.
                    if (TextUtils.equals(abcLineStroke.sketchId,sketchId)){
                        abcLineStroke.clearAllSegments();
                        iterator.remove();
                    }
                } else if (element instanceof ABCBitmapTexture) {
                    ABCBitmapTexture abcBitmapTexture= (ABCBitmapTexture) element;
                    if (TextUtils.equals(abcBitmapTexture.sketchId,sketchId)){
                        abcBitmapTexture.setImage(null);
                        iterator.remove();
                    }

                }
            }
        }
    }

    public void addElement(ABCElement element) {
        synchronized (lock) {
            elements.add(element);
        }
    }
}
