/*
 * Compound control for editing one float between a minimum and maximum in steps of a fine size,
 * through a seek bar, plus and minus buttons, and text fields for value, min, max and step. The
 * bar works in integer steps: its max is round((max - min) / fine) and a value maps to min + (max
 * - min) * progress / stepCount. setValues seeds the fields, the float state and the bar; dragging
 * reparses min and max, while plus and minus reparse all four fields, move one step and push the
 * result to the bar. Every change ends in SetValue, which writes the formatted value back to the
 * value field and reports it to the optional COHListener, in radians when the degrees box is
 * checked. F_Diff and F_Value start null, so setValues is the call that first makes the step
 * arithmetic usable.
 */
package com.BridaNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ChangeOnlineValueHor extends LinearLayout {
    CheckBox CKB_InDegrees;
    EditText ET_FineValue;
    EditText ET_MaxValue;
    EditText ET_MinValue;
    EditText ET_Value;
    /**
     * Span max - min, used both to count steps and to scale the progress fraction back to a value.
     */
    Float F_Diff;
    Float F_Fine = 0.0F;
    Float F_Max = 100.0F;
    Float F_Min = 0.0F;
    public Float F_Value;
    ImageView IMG_Minus;
    ImageView IMG_Plus;
    SeekBar SB1;
    /**
     * Set by plus and minus while they move the seek bar, so its progress callback reuses the min
     * and max those clicks already parsed; cleared when the press ends, even at an end where the
     * progress does not change.
     */
    boolean bol_Click = false;
    TextView TV_ValueName;
    private COHListener COHlistener;
    /**
     * Up to three decimals with a Locale.US '.' separator, which Float.valueOf parses back when
     * the value field is read again.
     */
    DecimalFormat DF = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
    /**
     * MaxValue and ProgressValue mirror the bar's max and progress; the default fraction is 50 /
     * 100 = 0.5.
     */
    int MaxValue = 100;
    int ProgressValue = 50;
    Float F_Percent = (float) ProgressValue / MaxValue;

    private SeekBar.OnSeekBarChangeListener OnSeekBarChangeLis = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // During a click, ProgressValue, MaxValue and F_Diff were already set by the click, so
            // only the value is recomputed.
            if (ChangeOnlineValueHor.this.bol_Click) {
                ChangeOnlineValueHor.this.SetValue();
                ChangeOnlineValueHor.this.bol_Click = false;
            } else {
                // A drag takes both the position and the step count from the bar itself.
                ChangeOnlineValueHor.this.ProgressValue = progress;
                ChangeOnlineValueHor.this.MaxValue = seekBar.getMax();
                // A drag parses the min and max fields again; from a field that is not a number
                // on, the fields keep their last values.
                try {
                    ChangeOnlineValueHor.this.F_Min = Float.valueOf(ChangeOnlineValueHor.this.ET_MinValue.getText().toString());
                    ChangeOnlineValueHor.this.F_Max = Float.valueOf(ChangeOnlineValueHor.this.ET_MaxValue.getText().toString());
                } catch (NumberFormatException e) {
                }
                ChangeOnlineValueHor.this.F_Diff = ChangeOnlineValueHor.this.F_Max.floatValue() - ChangeOnlineValueHor.this.F_Min.floatValue();
                ChangeOnlineValueHor.this.SetValue();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Rebuilds the step grid from the fields, finds the nearest step to the typed value, then
     * moves one step up or down.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ChangeOnlineValueHor.this.bol_Click = true;
            // From a field that is not a number on, the fields keep their last values.
            try {
                ChangeOnlineValueHor.this.F_Min = Float.valueOf(ChangeOnlineValueHor.this.ET_MinValue.getText().toString());
                ChangeOnlineValueHor.this.F_Max = Float.valueOf(ChangeOnlineValueHor.this.ET_MaxValue.getText().toString());
                ChangeOnlineValueHor.this.F_Fine = Float.valueOf(ChangeOnlineValueHor.this.ET_FineValue.getText().toString());
                ChangeOnlineValueHor.this.F_Value = Float.valueOf(ChangeOnlineValueHor.this.ET_Value.getText().toString());
            } catch (NumberFormatException e) {
            }
            ChangeOnlineValueHor.this.F_Diff = ChangeOnlineValueHor.this.F_Max.floatValue() - ChangeOnlineValueHor.this.F_Min.floatValue();
            // Example: min 0, max 10, fine 0.5 gives 20 steps; value 3.2 lands on round(3.2 / 10 *
            // 20) = 6, plus makes it 7, and SetValue then shows 3.5.
            ChangeOnlineValueHor.this.MaxValue = Math.round(ChangeOnlineValueHor.this.F_Diff.floatValue() / ChangeOnlineValueHor.this.F_Fine.floatValue());
            ChangeOnlineValueHor.this.ProgressValue = Math.round((ChangeOnlineValueHor.this.F_Value.floatValue() - ChangeOnlineValueHor.this.F_Min.floatValue()) / ChangeOnlineValueHor.this.F_Diff.floatValue() * ChangeOnlineValueHor.this.MaxValue);
            if (view.getId() == R.id.IMG_Plus) {
                ChangeOnlineValueHor.this.ProgressValue++;
                // Clamped so plus at the top and minus at the bottom keep the value at the range
                // end.
                if (ChangeOnlineValueHor.this.ProgressValue > ChangeOnlineValueHor.this.MaxValue)
                    ChangeOnlineValueHor.this.ProgressValue = ChangeOnlineValueHor.this.MaxValue;
            } else if (view.getId() == R.id.IMG_Minus) {
                ChangeOnlineValueHor.this.ProgressValue--;
                if (ChangeOnlineValueHor.this.ProgressValue < 0)
                    ChangeOnlineValueHor.this.ProgressValue = 0;
            }
            // Max is set before progress because the bar clamps progress to its current max.
            ChangeOnlineValueHor.this.SB1.setMax(ChangeOnlineValueHor.this.MaxValue);
            ChangeOnlineValueHor.this.SB1.setProgress(ChangeOnlineValueHor.this.ProgressValue);
            ChangeOnlineValueHor.this.bol_Click = false;
        }
    };

    /**
     * With no listener set, changes only update the value field.
     */
    public void setListener(COHListener listener) {
        this.COHlistener = listener;
    }

    public ChangeOnlineValueHor(Context context) {
        super(context);
        init();
    }

    public ChangeOnlineValueHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangeOnlineValueHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and wires both buttons to the shared click listener and
     * the bar to the change listener.
     */
    private void init() {
        inflate(getContext(), R.layout.change_online_value_hor, this);
        this.COHlistener = null;
        this.TV_ValueName = this.findViewById(R.id.TV_ValueName);
        this.CKB_InDegrees = this.findViewById(R.id.CKB_InDegrees);
        this.IMG_Plus = this.findViewById(R.id.IMG_Plus);
        this.IMG_Minus = this.findViewById(R.id.IMG_Minus);
        this.IMG_Plus.setOnClickListener(this.ONClickListener);
        this.IMG_Minus.setOnClickListener(this.ONClickListener);
        this.ET_FineValue = this.findViewById(R.id.ET_FineValue);
        this.ET_Value = this.findViewById(R.id.ET_Value);
        this.ET_MinValue = this.findViewById(R.id.ET_MinValue);
        this.ET_MaxValue = this.findViewById(R.id.ET_MaxValue);
        this.SB1 = this.findViewById(R.id.SB1);
        this.SB1.setOnSeekBarChangeListener(this.OnSeekBarChangeLis);
    }

    /**
     * Example: progress 7 of 20 with min 0 and span 10 gives 0.35 and a value of 3.5.
     */
    void SetValue() {
        F_Percent = (float) this.ProgressValue / this.MaxValue;
        this.F_Value = this.F_Min + this.F_Diff * F_Percent;
        this.ET_Value.setText(this.DF.format(this.F_Value));
        // The listener receives radians when the value is entered in degrees
        if (this.CKB_InDegrees.isChecked())
            this.F_Value = (float) (this.F_Value.floatValue() * Math.PI) / 180.0F;
        if (this.COHlistener != null)
            this.COHlistener.SetValue(this.F_Value);
    }

    public void setValueName(String name) {
        this.TV_ValueName.setText(name);
    }

    /**
     * Values are parsed with Float.valueOf, so text that is not a number throws
     * NumberFormatException to the caller. Example: max "180", min "-180", value "90", fine "1"
     * gives 360 steps with progress 270. If that changes the bar's progress, the change listener
     * runs its drag path and reports the value to any listener.
     */
    public void setValues(String max, String min, String value, String fine, boolean inDegrees) {
        this.CKB_InDegrees.setChecked(inDegrees);
        this.ET_MaxValue.setText(max);
        this.ET_MinValue.setText(min);
        this.ET_Value.setText(value);
        this.ET_FineValue.setText(fine);
        this.F_Max = Float.valueOf(max);
        this.F_Min = Float.valueOf(min);
        this.F_Value = Float.valueOf(value);
        this.F_Fine = Float.valueOf(fine);
        this.F_Diff = this.F_Max.floatValue() - this.F_Min.floatValue();
        this.MaxValue = Math.round(this.F_Diff.floatValue() / this.F_Fine.floatValue());
        this.ProgressValue = Math.round((this.F_Value.floatValue() - this.F_Min.floatValue()) / this.F_Diff.floatValue() * this.MaxValue);
        this.SB1.setMax(this.MaxValue);
        this.SB1.setProgress(this.ProgressValue);
    }

    /**
     * Replaces the seek bar's layout params, which sets its width within the row.
     */
    public void setWidthOfSB(LinearLayout.LayoutParams params) {
        this.SB1.setLayoutParams(params);
    }

    /**
     * Receives each new value from SetValue, converted to radians when the degrees box is checked.
     */
    public static interface COHListener {
        void SetValue(Float value);
    }
}
