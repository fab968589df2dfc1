/*
 * Activity lifecycle stages that HttpUtil passes, with a subject of them, to
 * RxHelper.handleResult.
 */
package com.cydetro.jiwen_teacher.http.common;

public enum ActivityLifeCycleEvent {
    CREATE,START,RESUME,PAUSE,STOP,DESTROY
}
