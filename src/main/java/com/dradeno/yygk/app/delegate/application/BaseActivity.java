/*
 * Activity subclass whose onCreate does nothing beyond calling the superclass.
 */
package com.dradeno.yygk.app.delegate.application;

import android.app.Activity;
import android.os.Bundle;

/**
 * 基础Activity
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
