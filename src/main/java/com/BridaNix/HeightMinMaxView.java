/*
 * Shows two tappable images from the height_min_max layout and reports which one was tapped
 * through a single callback. Tapping IMG_Min sends true and tapping IMG_Max sends false, and
 * nothing is sent when no listener is set.
 */
package com.BridaNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeightMinMaxView extends LinearLayout {

    ImageView IMG_Min,IMG_Max;

    /**
     * Stays null until setListener is called, and SetValue checks for null before forwarding.
     */
    private HeightMinMaxViewListener HeightMinMaxViewlistener;

    public interface HeightMinMaxViewListener {
        public void SetValue(boolean min);
    }
    public void setListener(HeightMinMaxViewListener Lis) {
        HeightMinMaxViewlistener = Lis;
    }

    void SetValue(boolean min){
        if(HeightMinMaxViewlistener != null)
            HeightMinMaxViewlistener.SetValue(min);
    }

    /**
     * One handler serves both images and tells them apart by view id.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.IMG_Min) {
                SetValue(true);
            }
            else if (v.getId() == R.id.IMG_Max) {
                SetValue(false);
            }
        }
    };

    public HeightMinMaxView(@NonNull Context context) {
        super(context);
        init();
    }

    public HeightMinMaxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeightMinMaxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both click listeners are attached right after inflation, so the images respond as soon as
     * the view is built.
     */
    private void init(){
        inflate(getContext(), R.layout.height_min_max,this);
        IMG_Min = findViewById(R.id.IMG_Min);
        IMG_Max = findViewById(R.id.IMG_Max);

        IMG_Min.setOnClickListener(ONClickListener);
        IMG_Max.setOnClickListener(ONClickListener);
    }
}
