/*
 * Holds an activity as both Activity and Context, and keeps a click listener whose handler does
 * nothing.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ClassEx {
    Activity Act;
    Context context;

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };


    public ClassEx(Activity activity) {
        this.Act = activity;
        this.context = activity;
    }
}
