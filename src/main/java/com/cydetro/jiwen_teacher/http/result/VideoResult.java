/*
 * Holds one public videoUrl String, which is null until it is assigned.
 */
package com.cydetro.jiwen_teacher.http.result;

/**
 * 视频地址
 */
public class VideoResult {
    public String videoUrl;
}
