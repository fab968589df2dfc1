/*
 * Public holder for three Spanned texts, with no methods or conversion.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

import android.text.Spanned;

public class QuestionDataBean {

    public Spanned tmhtm;
    public Spanned dahtm;
    public Spanned jxhtm;
}
