/*
 * Callback set for image uploads: one URL, a success count, a list of URLs, or an error message.
 */
package com.cydetro.jiwen_teacher.helper;

import java.util.List;

public interface ImgUpLoadListener {

    void OnSuccess(String url);
    void OnSuccessCount(int i);
    void OnListUpSuccess(List<String> list);
    void OnError(String message);
}
