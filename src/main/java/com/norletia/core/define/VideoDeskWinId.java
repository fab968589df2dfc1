/*
 * Names the two video windows: the host's and any other user's.
 */
package com.norletia.core.define;

public enum VideoDeskWinId{
    VIDEO_HOST,
    VIDEO_OTHER
}
