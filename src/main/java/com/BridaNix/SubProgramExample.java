/*
 * Stores the layout parameters and Activity handed in through SetLayoutParam and init, and
 * overrides the EmptyResult method inherited from Main.
 */
package com.BridaNix;

import android.app.Activity;
import android.widget.LinearLayout;

public class SubProgramExample extends Main {

    LinearLayout.LayoutParams params;
    Activity Act;

    void SetLayoutParam(LinearLayout.LayoutParams iparams) {
        params = iparams;
    }

    void init(Activity Ac) {
        Act = Ac;
    }

    void GetValueCharacteristics() {

    }

    @Override
    void EmptyResult() {

    }
}
