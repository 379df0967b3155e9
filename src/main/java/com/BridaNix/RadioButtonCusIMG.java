/*
 * A custom LinearLayout that shows a title and ten image buttons, and turns clicks on them into a
 * selection whose rules depend on int_Mode. Mode 0 moves a single selection and ignores clicks on
 * the image already selected. Mode 1 does the same but lets a second click clear the selection.
 * Mode 2 toggles each image on its own. The shared click listener keeps per-image flags in
 * bol_State and the last picked position in INT_Select, recolors images from the theme colors in
 * TA, and reports through SetValue to the registered RadioButtonCusListener. init only inflates
 * and wires the view, so SetMode, SetTitle and SetImage configure it afterwards, and ActiveButton
 * repaints the images from bol_State and reports again.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reported positions run from 1 to 10, matching IMGCus_1 to IMGCus_10 and bol_State indices 0 to
 * 9.
 */
public class RadioButtonCusIMG extends LinearLayout {
    /**
     * Receives 1 to 10 when a position becomes selected in modes 0 and 1, 0 when mode 1 clears the
     * selection, and -1 after any change in mode 2, where the value carries no position.
     */
    public interface RadioButtonCusListener { // 创建监听器
        void SetValue(final int Value);
    }

    /**
     * Null until setListener is called; SetValue skips notification while it is null, so clicks
     * before registration are not reported.
     */
    private RadioButtonCusListener RadioButtonCuslistener;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(RadioButtonCusListener listener) {
        RadioButtonCuslistener = listener;
    }

    Activity Act;
    TextView TV_Title_IMG;
    /**
     * Color table filled in init; indices 39 and 41 paint a selected image's background and tint,
     * 40 and 42 an unselected one, and 0 is the fallback when an entry is missing.
     */
    TypedArray TA;
    /**
     * Read at each click and in ActiveButton, so a change through SetMode applies from the next
     * event without resetting bol_State.
     */
    int int_Mode = 0 ;
    /**
     * Selection flag per image, with index 0 for IMGCus_1 through index 9 for IMGCus_10; mode 2
     * allows any number of flags to be set, while mode 0 and 1 clicks keep only the one named by
     * INT_Select.
     */
    boolean[] bol_State = new boolean[]{false,false,false,false,false,false,false,false,false,false};
    /**
     * 1-based position of the last image selected, 0 for none; modes 0 and 1 clear
     * bol_State[INT_Select-1], so it must stay in 0 to 10 for that index to be valid.
     */
    int INT_Select = 0;
    /**
     * Ten images in layout order; IMGCus_n pairs with bol_State[n-1] and is reported as position
     * n.
     */
    ImageView IMGCus_1,IMGCus_2,IMGCus_3,IMGCus_4,IMGCus_5,IMGCus_6,IMGCus_7,IMGCus_8,IMGCus_9,IMGCus_10;

    //region 构造函数
    public RadioButtonCusIMG(Context context) {
        // Each constructor calls init after super, so the child views exist before any setter
        // runs.
        super(context);
        init();
    }

    public RadioButtonCusIMG(Context context, AttributeSet attrs, int defStyle) {
        // attrs only reach the LinearLayout superclass; init reads no custom attributes from it.
        super(context, attrs, defStyle);
        init();
    }

    public RadioButtonCusIMG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Inflates the layout into this view, then looks up the title and ten images by id; every
     * later method dereferences these fields, so the layout must contain all eleven ids.
     */
    private void init() {
        inflate(getContext(), R.layout.radio_button_cus_img, this);
        RadioButtonCuslistener = null;
        TV_Title_IMG = findViewById(R.id.TV_Title_IMG);
        // Reads the Colors attributes from a fixed style resource rather than from attrs, so XML
        // attributes set on this view do not change the colors.
        TA = getContext().obtainStyledAttributes(R.style.AppTheme_NoActionBar_C, R.styleable.Colors);

        IMGCus_1 = findViewById(R.id.IMGCus_1);
        IMGCus_2 = findViewById(R.id.IMGCus_2);
        IMGCus_3 = findViewById(R.id.IMGCus_3);
        IMGCus_4 = findViewById(R.id.IMGCus_4);
        IMGCus_5 = findViewById(R.id.IMGCus_5);
        IMGCus_6 = findViewById(R.id.IMGCus_6);
        IMGCus_7 = findViewById(R.id.IMGCus_7);
        IMGCus_8 = findViewById(R.id.IMGCus_8);
        IMGCus_9 = findViewById(R.id.IMGCus_9);
        IMGCus_10 = findViewById(R.id.IMGCus_10);

        // All ten images share one listener, which tells them apart by view id.
        IMGCus_1.setOnClickListener(IMGCus_Lis);
        IMGCus_2.setOnClickListener(IMGCus_Lis);
        IMGCus_3.setOnClickListener(IMGCus_Lis);
        IMGCus_4.setOnClickListener(IMGCus_Lis);
        IMGCus_5.setOnClickListener(IMGCus_Lis);
        IMGCus_6.setOnClickListener(IMGCus_Lis);
        IMGCus_7.setOnClickListener(IMGCus_Lis);
        IMGCus_8.setOnClickListener(IMGCus_Lis);
        IMGCus_9.setOnClickListener(IMGCus_Lis);
        IMGCus_10.setOnClickListener(IMGCus_Lis);

    }
    //endregion
    void ActiveButton(){
        // Unpaints all ten first, so images whose flag is false lose any earlier selected look
        // before the flagged ones are repainted.
        SetStyle();

        if (bol_State[0]==true){
            IMGCus_1.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_1.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(1);
            }
        }
        if (bol_State[1]==true){
            IMGCus_2.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_2.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(2);
            }
        }
        if (bol_State[2]==true){
            IMGCus_3.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_3.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(3);
            }
        }
        if (bol_State[3]==true){
            IMGCus_4.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_4.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(4);
            }
        }
        if (bol_State[4]==true){
            IMGCus_5.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_5.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(5);
            }
        }
        if (bol_State[5]==true){
            IMGCus_6.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_6.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(6);
            }
        }
        if (bol_State[6]==true){
            IMGCus_7.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_7.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(7);
            }
        }
        if (bol_State[7]==true){
            IMGCus_8.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_8.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(8);
            }
        }
        if (bol_State[8]==true){
            IMGCus_9.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_9.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(9);
            }
        }
        if (bol_State[9]==true){
            IMGCus_10.setBackgroundColor(TA.getColor(39, 0));
            IMGCus_10.setColorFilter(TA.getColor(41, 0));
            if (int_Mode !=2){
                SetValue(10);
            }
        }

        // Mode 2 reports only once, after all ten flags are checked, since -1 names no position.
        if (int_Mode ==2){
            SetValue(-1);
        }
    }

    /**
     * Single point of notification: every state change in the click handler and in ActiveButton
     * passes through here, and the null check turns calls made before setListener into no-ops.
     */
    void SetValue(int Value){
        if (RadioButtonCuslistener !=null){
            RadioButtonCuslistener.SetValue(Value);
        }
    }

    /**
     * Handles clicks on all ten images, with one branch per id running the same logic for its own
     * flag index k and position k+1. On a selected image, mode 1 unpaints all images, clears the
     * flag and INT_Select, and reports 0; mode 2 unpaints only that image and reports -1; mode 0
     * does nothing. On an unselected image, modes 0 and 1 unpaint all, select this one, drop the
     * previous flag and report the position; other modes select it alongside the rest and report
     * -1.
     */
    private OnClickListener IMGCus_Lis = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branch for flag index 0 and position 1; the nine branches below differ only in those
            // two numbers and the image they paint.
            if (v.getId()==R.id.IMGCus_1){
                if (bol_State[0]==true){
                    // There is no branch for mode 0, so clicking the selected image in mode 0
                    // leaves everything unchanged and reports nothing.
                    if (int_Mode == 1){
                        // SetStyle unpaints all ten images, not just this one, before the flag is
                        // cleared.
                        SetStyle();
                        bol_State[0] =false;
                        // Resetting to 0 marks no selection, so the next select click skips
                        // clearing a previous flag.
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        // Only this image is repainted, so other images selected in mode 2 keep
                        // their look; INT_Select is left as it was.
                        IMGCus_1.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_1.setColorFilter(TA.getColor(42, 0));
                        bol_State[0] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        // SetStyle removes the previous selection's colors, which clearing its
                        // flag below does not do.
                        SetStyle();
                        IMGCus_1.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_1.setColorFilter(TA.getColor(41, 0));
                        bol_State[0] =true;
                        // Clears the old flag by position: with INT_Select 4, index 3 is cleared
                        // before INT_Select becomes 1. The check skips the clear when nothing was
                        // selected, which avoids index -1.
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 1;
                        SetValue(1);
                    }
                    else{
                        // Any mode other than 0 or 1 lands here: the image is added to the
                        // selection without SetStyle or clearing others, and INT_Select still
                        // records this position.
                        IMGCus_1.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_1.setColorFilter(TA.getColor(41, 0));
                        bol_State[0] =true;
                        INT_Select = 1;
                        // -1 tells the listener that something changed without naming a position,
                        // since several may be selected.
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_2){
                // Position 2 at flag index 1, with the same rules as the IMGCus_1 branch.
                if (bol_State[1]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[1] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_2.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_2.setColorFilter(TA.getColor(42, 0));
                        bol_State[1] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_2.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_2.setColorFilter(TA.getColor(41, 0));
                        bol_State[1] =true;
                        if (INT_Select != 0){
                            // INT_Select-1 turns the stored 1-based position into the array index
                            // of the flag to clear.
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 2;
                        SetValue(2);
                    }
                    else{
                        IMGCus_2.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_2.setColorFilter(TA.getColor(41, 0));
                        bol_State[1] =true;
                        INT_Select = 2;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_3){
                // Position 3 at flag index 2.
                if (bol_State[2]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[2] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_3.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_3.setColorFilter(TA.getColor(42, 0));
                        bol_State[2] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_3.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_3.setColorFilter(TA.getColor(41, 0));
                        bol_State[2] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 3;
                        SetValue(3);
                    }else{
                        IMGCus_3.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_3.setColorFilter(TA.getColor(41, 0));
                        bol_State[2] =true;
                        INT_Select = 3;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_4){
                // Position 4 at flag index 3.
                if (bol_State[3]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[3] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_4.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_4.setColorFilter(TA.getColor(42, 0));
                        bol_State[3] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_4.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_4.setColorFilter(TA.getColor(41, 0));
                        bol_State[3] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 4;
                        SetValue(4);
                    }
                    else{
                        IMGCus_4.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_4.setColorFilter(TA.getColor(41, 0));
                        bol_State[3] =true;
                        INT_Select = 4;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_5){
                // Position 5 at flag index 4.
                if (bol_State[4]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[4] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_5.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_5.setColorFilter(TA.getColor(42, 0));
                        bol_State[4] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_5.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_5.setColorFilter(TA.getColor(41, 0));
                        bol_State[4] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 5;
                        SetValue(5);
                    }
                    else{
                        IMGCus_5.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_5.setColorFilter(TA.getColor(41, 0));
                        bol_State[4] =true;
                        INT_Select = 5;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_6){
                // Position 6 at flag index 5.
                if (bol_State[5]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[5] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_6.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_6.setColorFilter(TA.getColor(42, 0));
                        bol_State[5] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_6.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_6.setColorFilter(TA.getColor(41, 0));
                        bol_State[5] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 6;
                        SetValue(6);
                    }
                    else{
                        IMGCus_6.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_6.setColorFilter(TA.getColor(41, 0));
                        bol_State[5] =true;
                        INT_Select = 6;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_7){
                // Position 7 at flag index 6.
                if (bol_State[6]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[6] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_7.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_7.setColorFilter(TA.getColor(42, 0));
                        bol_State[6] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_7.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_7.setColorFilter(TA.getColor(41, 0));
                        bol_State[6] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 7;
                        SetValue(7);
                    }
                    else{
                        IMGCus_7.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_7.setColorFilter(TA.getColor(41, 0));
                        bol_State[6] =true;
                        INT_Select = 7;
                        SetValue(-1);
                    }
                }
            }
            else if (v.getId()==R.id.IMGCus_8){
                // Position 8 at flag index 7.
                if (bol_State[7]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[7] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_8.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_8.setColorFilter(TA.getColor(42, 0));
                        bol_State[7] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_8.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_8.setColorFilter(TA.getColor(41, 0));
                        bol_State[7] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 8;
                        SetValue(8);
                    }
                    else{
                        IMGCus_8.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_8.setColorFilter(TA.getColor(41, 0));
                        bol_State[7] =true;
                        INT_Select = 8;
                        SetValue(-1);
                    }
                }
            }

            else if (v.getId()==R.id.IMGCus_9){
                // Position 9 at flag index 8.
                if (bol_State[8]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[8] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_9.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_9.setColorFilter(TA.getColor(42, 0));
                        bol_State[8] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_9.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_9.setColorFilter(TA.getColor(41, 0));
                        bol_State[8] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        // With INT_Select at 9, the next mode 0 or 1 select click elsewhere clears
                        // flag index 8.
                        INT_Select = 9;
                        SetValue(9);
                    }
                    else{
                        IMGCus_9.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_9.setColorFilter(TA.getColor(41, 0));
                        bol_State[8] =true;
                        INT_Select = 9;
                        SetValue(-1);
                    }
                }
            }
            else if (v.getId()==R.id.IMGCus_10){
                // Position 10 at flag index 9, the last valid array index.
                if (bol_State[9]==true){
                    if (int_Mode == 1){
                        SetStyle();
                        bol_State[9] =false;
                        INT_Select = 0;
                        SetValue(0);
                    }
                    else if (int_Mode == 2){
                        IMGCus_10.setBackgroundColor(TA.getColor(40, 0));
                        IMGCus_10.setColorFilter(TA.getColor(42, 0));
                        bol_State[9] =false;
                        SetValue(-1);
                    }
                }
                else{
                    if (int_Mode == 0 || int_Mode == 1){
                        SetStyle();
                        IMGCus_10.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_10.setColorFilter(TA.getColor(41, 0));
                        bol_State[9] =true;
                        if (INT_Select != 0){
                            bol_State[INT_Select-1] =false;
                        }
                        INT_Select = 10;
                        SetValue(10);
                    }
                    else{
                        IMGCus_10.setBackgroundColor(TA.getColor(39, 0));
                        IMGCus_10.setColorFilter(TA.getColor(41, 0));
                        bol_State[9] =true;
                        INT_Select = 10;
                        // In mode 2 the listener gets -1 here too, while INT_Select still records
                        // position 10.
                        SetValue(-1);
                    }
                }
            }
        }
    };

    /**
     * Existing flags and colors are kept, so call ActiveButton afterwards to repaint and report
     * under the new mode.
     */
    public void SetMode(int Value){
        int_Mode = Value;
    }

    /**
     * The text is set even when the title is hidden; Bvisual must not be null, because comparing
     * it with true unboxes it.
     */
    public void SetTitle(Boolean Bvisual,String Title){
        TV_Title_IMG.setText(Title);
        if (Bvisual==true) {
            TV_Title_IMG.setVisibility(VISIBLE);
        }else
            TV_Title_IMG.setVisibility(GONE);
    }

    /**
     * Assigns all ten drawables whatever Count is, then makes the first Count images visible:
     * Count 3 shows IMGCus_1 to IMGCus_3. Images past Count are not hidden here and keep their
     * current visibility. A Count of 0 or less makes none visible, and above 10 the extra passes
     * match no branch.
     */
    public void SetImage(int Count,int a, int b, int c, int d, int e, int f,int g, int h, int i, int j) {
        IMGCus_1.setImageResource(a);
        IMGCus_2.setImageResource(b);
        IMGCus_3.setImageResource(c);
        IMGCus_4.setImageResource(d);
        IMGCus_5.setImageResource(e);
        IMGCus_6.setImageResource(f);
        IMGCus_7.setImageResource(g);
        IMGCus_8.setImageResource(h);
        IMGCus_9.setImageResource(i);
        IMGCus_10.setImageResource(j);
        for (int i1 =0;i1<Count;i1++){
            if (i1==0) {
                IMGCus_1.setVisibility(VISIBLE);
            }else if (i1 ==1){
                IMGCus_2.setVisibility(VISIBLE);
            }else if (i1 ==2){
                IMGCus_3.setVisibility(VISIBLE);
            }else if (i1 ==3){
                IMGCus_4.setVisibility(VISIBLE);
            }else if (i1 ==4){
                IMGCus_5.setVisibility(VISIBLE);
            }
            else if (i1 ==5){
                IMGCus_6.setVisibility(VISIBLE);
            }
            else if (i1 ==6){
                IMGCus_7.setVisibility(VISIBLE);
            }
            else if (i1 ==7){
                IMGCus_8.setVisibility(VISIBLE);
            }
            else if (i1 ==8){
                IMGCus_9.setVisibility(VISIBLE);
            }
            else if (i1 ==9){
                IMGCus_10.setVisibility(VISIBLE);
            }

        }

    }
    public void SetAct(Activity activity){
        Act = activity;

    }
    /**
     * Paints all ten images with the unselected background 40 and tint 42 without touching
     * bol_State or INT_Select, so callers update the flags themselves.
     */
    void SetStyle() {
        IMGCus_1.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_2.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_3.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_4.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_5.setBackgroundColor(TA.getColor(40, 0));

        IMGCus_6.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_7.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_8.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_9.setBackgroundColor(TA.getColor(40, 0));
        IMGCus_10.setBackgroundColor(TA.getColor(40, 0));


        IMGCus_1.setColorFilter(TA.getColor(42, 0));
        IMGCus_2.setColorFilter(TA.getColor(42, 0));
        IMGCus_3.setColorFilter(TA.getColor(42, 0));
        IMGCus_4.setColorFilter(TA.getColor(42, 0));
        IMGCus_5.setColorFilter(TA.getColor(42, 0));

        IMGCus_6.setColorFilter(TA.getColor(42, 0));
        IMGCus_7.setColorFilter(TA.getColor(42, 0));
        IMGCus_8.setColorFilter(TA.getColor(42, 0));
        IMGCus_9.setColorFilter(TA.getColor(42, 0));
        IMGCus_10.setColorFilter(TA.getColor(42, 0));
    }

}
