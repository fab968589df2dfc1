/*
 * Sends the user straight on to IndexActivity and finishes itself, so going back from the tab host
 * does not return to this empty screen.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of OrderService's notification: opens the app's main screen, the tab host.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }
}
