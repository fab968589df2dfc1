/*
 * Single-method callback interface whose implementers supply onCancelProgress.
 */
package com.cydetro.jiwen_teacher.http.common;

public interface ProgressCancelListener {
    void onCancelProgress();
}
