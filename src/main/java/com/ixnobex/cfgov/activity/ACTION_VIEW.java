/*
 * Inflates a fixed layout and does nothing else; the screen carries no behaviour beyond showing
 * its view.
 */
package com.ixnobex.cfgov.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixnobex.cfgov.R;

public class ACTION_VIEW extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action__view);
    }
}
