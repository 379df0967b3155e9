/*
 * Shows a titled row of up to ten buttons that work as a single-choice or multiple-choice
 * selector, and reports each change to one registered listener. init inflates the layout, looks up
 * the title and buttons, loads a styled attribute array for text colors, and sends every button
 * press to one shared click listener. That listener updates bol_State (one flag per button) and
 * INT_Select (the 1-based number of the last chosen button), repaints the buttons and calls
 * SetValue, which passes a number on to the RadioButtonCusListener when one is set. Callers set
 * the view up with SetMode, SetTitle and SetButton. ActiveButton and ActiveButtonWithoutAction
 * repaint the buttons from bol_State as it stands, and only the first of them reports values.
 * SetStyle resets all ten buttons to the unselected look and runs before any selected look is
 * applied.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

//按鈕選項用的自訂欄位
//int_Mode = 0 或 1 為單選 (1 可再按一次取消選取) , int_Mode = 2 為可多選


public class RadioButtonCus  extends LinearLayout {
    Activity Act;
    /**
     * Styled attributes read from the AppTheme_NoActionBar_C style through the Colors styleable.
     * The text color at index 41 is always paired with the rbc_selected background, and index 42
     * with rbc_unselect, so these two indices must stay in step with that styleable's order.
     */
    TypedArray                  TA;

    /**
     * Beyond the modes named above, onClick treats any value other than 0 or 1 like 2 when a
     * button is selected. A second press clears a button only in modes 1 and 2; in any other mode
     * it does nothing.
     */
    int int_Mode =0;                                    //模式
    /**
     * Index i is the flag for BTN_(i+1). The array must keep exactly ten entries, because every
     * click branch and both Active methods index it directly from 0 to 9. Being package-private,
     * it can be filled by code in the same package before ActiveButton or
     * ActiveButtonWithoutAction is called.
     */
    boolean[] bol_State =   {false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false};                     //個別按鈕狀態 (false=無選取 , true=選取)
    /**
     * Only clicks set this; the Active methods leave it alone. In single-choice modes the click
     * handler uses INT_Select - 1 to find and clear the earlier chosen flag, so the value must
     * stay 0 or within 1 to 10. Presses in mode 2 also store the pressed button's number, but
     * clearing a button in mode 2 leaves the value as it was.
     */
    int INT_Select = 0;                                 //單顆按鈕狀態 (當模式為非可多選時)                    0=無選取 , 1=選取1 ...以此類推到10

    /**
     * Callback through which the view reports every change; SetValue is the only caller.
     */
    public interface           RadioButtonCusListener {
        /**
         * Receives 1 to 10 for the chosen button in single-choice modes and 0 when mode 1 clears
         * the choice. It receives -1 after any change in multiple-choice mode, where the receiver
         * must read bol_State for the details.
         */
        public abstract void  SetValue(int Value);
    }
    /**
     * Holds at most one listener. init sets it to null, and SetValue skips the call while it stays
     * null.
     */
    private RadioButtonCusListener RadioButtonCuslistener;
    /**
     * Replaces any earlier listener; passing null stops all reports.
     */
    public void setListener(RadioButtonCusListener Listen) {
        this.RadioButtonCuslistener = Listen;
    }

    /**
     * Each constructor runs init after the superclass setup, so the buttons and TA exist before
     * any public method can be called.
     */
    public RadioButtonCus(Context context) {
        super(context);
        init();
    }

    /**
     * Used when the view is inflated from XML. attrs reach only LinearLayout; this class reads no
     * attributes of its own from them.
     */
    public RadioButtonCus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Same setup with a default style attribute, which again reaches only LinearLayout.
     */
    public RadioButtonCus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the view once. inflate adds the radio_button_cus layout as children of this view, so
     * the findViewById calls that follow search those children. The button lookups must come
     * before the listeners are attached, and TA must be loaded before any style call, because
     * SetStyle and the click handlers read colors from it. No style is applied here, so until the
     * first click or Active call the buttons look as the layout defines them.
     */
    private void init() {
        inflate(getContext(), R.layout.radio_button_cus, this);                //取得主畫面
        // Starts with no listener. Clicks made before setListener still change the state and the
        // looks but report nothing.
        RadioButtonCuslistener=null;

        TV_Title =  findViewById(R.id.TV_Title);

        // Loads the color array that the selected and unselected text colors are read from; see
        // the TA field for the two indices used.
        TA = this.getContext().obtainStyledAttributes(R.style.AppTheme_NoActionBar_C, R.styleable.Colors);

        // All ten ids must exist in radio_button_cus; if one is missing, findViewById returns null
        // and the setOnClickListener calls below throw a NullPointerException.
        BTN_1=  findViewById(R.id.BTN_1);
        BTN_2=  findViewById(R.id.BTN_2);
        BTN_3=  findViewById(R.id.BTN_3);
        BTN_4=  findViewById(R.id.BTN_4);
        BTN_5=  findViewById(R.id.BTN_5);
        BTN_6=  findViewById(R.id.BTN_6);
        BTN_7=  findViewById(R.id.BTN_7);
        BTN_8=  findViewById(R.id.BTN_8);
        BTN_9=  findViewById(R.id.BTN_9);
        BTN_10= findViewById(R.id.BTN_10);

        // One shared listener serves all ten buttons and tells them apart by view id.
        BTN_1.setOnClickListener(BTN_Lis);
        BTN_2.setOnClickListener(BTN_Lis);
        BTN_3.setOnClickListener(BTN_Lis);
        BTN_4.setOnClickListener(BTN_Lis);
        BTN_5.setOnClickListener(BTN_Lis);
        BTN_6.setOnClickListener(BTN_Lis);
        BTN_7.setOnClickListener(BTN_Lis);
        BTN_8.setOnClickListener(BTN_Lis);
        BTN_9.setOnClickListener(BTN_Lis);
        BTN_10.setOnClickListener(BTN_Lis);
    }
    //激活按鈕
    void ActiveButton() {
        // Repaints every button from bol_State and reports the result. SetStyle runs first so that
        // a cleared flag also shows as unselected. In any mode other than 2, the listener is
        // called once per set flag, from BTN_1 to BTN_10. With flags 2 and 5 set it receives 2 and
        // then 5, and with no flag set it receives nothing. INT_Select is not updated here.
        SetStyle();
        if (bol_State[0])
        {
            BTN_1.setBackgroundResource(R.drawable.rbc_selected);
            BTN_1.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(1);}
        }
        if (bol_State[1])
        {
            BTN_2.setBackgroundResource(R.drawable.rbc_selected);
            BTN_2.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(2);}
        }
        if (bol_State[2])
        {
            BTN_3.setBackgroundResource(R.drawable.rbc_selected);
            BTN_3.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(3);}
        }
        if (bol_State[3])
        {
            BTN_4.setBackgroundResource(R.drawable.rbc_selected);
            BTN_4.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(4);}
        }
        if (bol_State[4])
        {
            BTN_5.setBackgroundResource(R.drawable.rbc_selected);
            BTN_5.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(5);}
        }
        if (bol_State[5])
        {
            BTN_6.setBackgroundResource(R.drawable.rbc_selected);
            BTN_6.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(6);}
        }
        if (bol_State[6])
        {
            BTN_7.setBackgroundResource(R.drawable.rbc_selected);
            BTN_7.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(7);}
        }
        if (bol_State[7])
        {
            BTN_8.setBackgroundResource(R.drawable.rbc_selected);
            BTN_8.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(8);}
        }
        if (bol_State[8])
        {
            BTN_9.setBackgroundResource(R.drawable.rbc_selected);
            BTN_9.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(9);}
        }
        if (bol_State[9])
        {
            BTN_10.setBackgroundResource(R.drawable.rbc_selected);
            BTN_10.setTextColor(TA.getColorStateList(41));
            if (int_Mode != 2) {SetValue(10);}
        }
        // Mode 2 gets a single summary call after all buttons are painted, even when no flag is
        // set.
        if (int_Mode == 2){SetValue(-1);}
    }
    //激活按鈕 不要有Action的
    void ActiveButtonWithoutAction() {
        // Gives the same looks as ActiveButton but never calls SetValue, whatever the mode, and
        // also leaves INT_Select unchanged.
        SetStyle();
        if (bol_State[0])
        {
            BTN_1.setBackgroundResource(R.drawable.rbc_selected);
            BTN_1.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[1])
        {
            BTN_2.setBackgroundResource(R.drawable.rbc_selected);
            BTN_2.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[2])
        {
            BTN_3.setBackgroundResource(R.drawable.rbc_selected);
            BTN_3.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[3])
        {
            BTN_4.setBackgroundResource(R.drawable.rbc_selected);
            BTN_4.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[4])
        {
            BTN_5.setBackgroundResource(R.drawable.rbc_selected);
            BTN_5.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[5])
        {
            BTN_6.setBackgroundResource(R.drawable.rbc_selected);
            BTN_6.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[6])
        {
            BTN_7.setBackgroundResource(R.drawable.rbc_selected);
            BTN_7.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[7])
        {
            BTN_8.setBackgroundResource(R.drawable.rbc_selected);
            BTN_8.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[8])
        {
            BTN_9.setBackgroundResource(R.drawable.rbc_selected);
            BTN_9.setTextColor(TA.getColorStateList(41));
        }
        if (bol_State[9])
        {
            BTN_10.setBackgroundResource(R.drawable.rbc_selected);
            BTN_10.setTextColor(TA.getColorStateList(41));
        }
    }
    //輸出按鈕的資訊
    void SetValue(int Value){
        // Skips the call when no listener is registered. Every reporting path in this class goes
        // through this check.
        if (RadioButtonCuslistener != null) {RadioButtonCuslistener.SetValue(Value);}
    }
    //設定模式
    public void SetMode(int Value){
        // Only stores the mode. It does not repaint or reset bol_State or INT_Select, so flags
        // chosen under one mode stay set after a switch, and the next click follows the new mode's
        // rules.
        this.int_Mode=Value;
    }

    //代表這個按鈕組代表甚麼
    TextView TV_Title;
    //設置標題
    public void SetTitle(Boolean BoolVisible,String Title){
        // The text is set in both cases. false hides the title with GONE so it takes no space, and
        // true shows it. BoolVisible is a Boolean object, so a null value throws a
        // NullPointerException when it is unboxed for the comparison.
        TV_Title.setText(Title);
        if (BoolVisible==false)
        {TV_Title.setVisibility(View.GONE);}
        else
        {TV_Title.setVisibility(View.VISIBLE);}
    }

    //有多少顆按鈕在這裡
    Button   BTN_1;
    /**
     * BTN_1 to BTN_10 pair with bol_State[0] to bol_State[9] and report the numbers 1 to 10.
     */
    Button   BTN_2;
    Button   BTN_3;
    Button   BTN_4;
    Button   BTN_5;
    Button   BTN_6;
    Button   BTN_7;
    Button   BTN_8;
    Button   BTN_9;
    Button   BTN_10;
    //設置按鈕數量
    public void SetButton(int Count,String Text_BTN_1,String Text_BTN_2,String Text_BTN_3,String Text_BTN_4,String Text_BTN_5,String Text_BTN_6,String Text_BTN_7,String Text_BTN_8,String Text_BTN_9,String Text_BTN_10){

        // All ten texts are set whatever Count is, including those of buttons this call does not
        // make visible.
        BTN_1.setText(Text_BTN_1);
        BTN_2.setText(Text_BTN_2);
        BTN_3.setText(Text_BTN_3);
        BTN_4.setText(Text_BTN_4);
        BTN_5.setText(Text_BTN_5);
        BTN_6.setText(Text_BTN_6);
        BTN_7.setText(Text_BTN_7);
        BTN_8.setText(Text_BTN_8);
        BTN_9.setText(Text_BTN_9);
        BTN_10.setText(Text_BTN_10);

        int I;
        for (I=0;I<Count;I++){
            if(I==0){BTN_1.setVisibility(View.VISIBLE);}
            else if(I==1){BTN_2.setVisibility(View.VISIBLE);}
            else if(I==2){BTN_3.setVisibility(View.VISIBLE);}
            else if(I==3){BTN_4.setVisibility(View.VISIBLE);}
            else if(I==4){BTN_5.setVisibility(View.VISIBLE);}
            else if(I==5){BTN_6.setVisibility(View.VISIBLE);}
            else if(I==6){BTN_7.setVisibility(View.VISIBLE);}
            else if(I==7){BTN_8.setVisibility(View.VISIBLE);}
            else if(I==8){BTN_9.setVisibility(View.VISIBLE);}
            else if(I==9){BTN_10.setVisibility(View.VISIBLE);}
        }

    }

    //按了甚麼按鈕
    private View.OnClickListener BTN_Lis = new View.OnClickListener() {
        // Handles a press by first finding which button fired it; each of the ten branches applies
        // the same rules with its own index i and number i+1. Pressing a selected button clears it
        // in mode 1 (all looks reset, report 0) or in mode 2 (only that button repainted, report
        // -1), and does nothing in other modes. Pressing an unselected button in mode 0 or 1 makes
        // it the only choice; in any other mode it is added to the choices.
        public void onClick(View v) {
            // Compares by id, so a view other than the ten buttons matches no branch and changes
            // nothing.
            if (v.getId() == R.id.BTN_1) {
                //原先是True的情況
                if (bol_State[0] == true) {
                    // SetStyle repaints all ten buttons as unselected while only this flag is
                    // cleared. INT_Select drops to 0, so the next pick has no earlier flag to
                    // clear.
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[0] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        // Mode 2 repaints only this button, leaves the other chosen buttons as
                        // they are, and reports -1.
                        BTN_1.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_1.setTextColor(TA.getColorStateList(42));
                        bol_State[0] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        // Single choice: SetStyle clears every look before this button is painted
                        // as selected.
                        SetStyle();
                        BTN_1.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_1.setTextColor(TA.getColorStateList(41));
                        bol_State[0] = true;
                        // Clears the earlier choice's flag through INT_Select. For example, with
                        // INT_Select 4, a press on BTN_1 sets bol_State[0] true and bol_State[3]
                        // false, then sets INT_Select to 1 and reports 1. With INT_Select 0 there
                        // is nothing to clear, and the guard keeps the index from becoming -1.
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 1;
                        SetValue(1);
                    } else {
                        // Multiple choice: SetStyle is not called, so other chosen buttons keep
                        // their looks. INT_Select still records the latest pick, but the listener
                        // only hears -1.
                        BTN_1.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_1.setTextColor(TA.getColorStateList(41));
                        bol_State[0] = true;
                        INT_Select = 1;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_2) {
                //原先是True的情況
                if (bol_State[1] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[1] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_2.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_2.setTextColor(TA.getColorStateList(42));
                        bol_State[1] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_2.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_2.setTextColor(TA.getColorStateList(41));
                        bol_State[1] = true;
                        if (INT_Select != 0) {
                            // With INT_Select 1, this clears bol_State[0] before BTN_2 becomes the
                            // choice numbered 2.
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 2;
                        SetValue(2);
                    } else {
                        BTN_2.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_2.setTextColor(TA.getColorStateList(41));
                        bol_State[1] = true;
                        INT_Select = 2;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_3) {
                //原先是True的情況
                if (bol_State[2] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[2] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_3.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_3.setTextColor(TA.getColorStateList(42));
                        bol_State[2] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_3.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_3.setTextColor(TA.getColorStateList(41));
                        bol_State[2] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 3;
                        // Reports 3, the 1-based number of BTN_3, which matches the INT_Select
                        // just stored.
                        SetValue(3);
                    } else {
                        BTN_3.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_3.setTextColor(TA.getColorStateList(41));
                        bol_State[2] = true;
                        INT_Select = 3;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_4) {
                //原先是True的情況
                if (bol_State[3] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[3] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        // Only this button changes look; SetStyle is skipped here so the other
                        // mode 2 choices stay painted.
                        BTN_4.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_4.setTextColor(TA.getColorStateList(42));
                        bol_State[3] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_4.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_4.setTextColor(TA.getColorStateList(41));
                        bol_State[3] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 4;
                        // For example, with INT_Select 9, a press here clears bol_State[8], sets
                        // bol_State[3], and both stores and reports 4.
                        SetValue(4);
                    } else {
                        BTN_4.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_4.setTextColor(TA.getColorStateList(41));
                        bol_State[3] = true;
                        INT_Select = 4;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_5) {
                //原先是True的情況
                if (bol_State[4] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[4] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_5.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_5.setTextColor(TA.getColorStateList(42));
                        bol_State[4] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_5.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_5.setTextColor(TA.getColorStateList(41));
                        bol_State[4] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 5;
                        SetValue(5);
                    } else {
                        BTN_5.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_5.setTextColor(TA.getColorStateList(41));
                        bol_State[4] = true;
                        INT_Select = 5;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_6) {
                //原先是True的情況
                if (bol_State[5] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[5] = false;
                        INT_Select = 0;
                        // Reports 0 rather than 6, telling the listener that mode 1 now has no
                        // choice at all.
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_6.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_6.setTextColor(TA.getColorStateList(42));
                        bol_State[5] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_6.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_6.setTextColor(TA.getColorStateList(41));
                        bol_State[5] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 6;
                        // Reports 6, the same number just stored in INT_Select, so the listener
                        // and the field agree after a single-choice press.
                        SetValue(6);
                    } else {
                        BTN_6.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_6.setTextColor(TA.getColorStateList(41));
                        bol_State[5] = true;
                        INT_Select = 6;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_7) {
                //原先是True的情況
                if (bol_State[6] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[6] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_7.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_7.setTextColor(TA.getColorStateList(42));
                        bol_State[6] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_7.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_7.setTextColor(TA.getColorStateList(41));
                        bol_State[6] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 7;
                        SetValue(7);
                    } else {
                        BTN_7.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_7.setTextColor(TA.getColorStateList(41));
                        bol_State[6] = true;
                        INT_Select = 7;
                        // -1 says only that the set changed; the listener must read bol_State to
                        // learn that index 6 is now set.
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_8) {
                //原先是True的情況
                if (bol_State[7] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[7] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_8.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_8.setTextColor(TA.getColorStateList(42));
                        bol_State[7] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_8.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_8.setTextColor(TA.getColorStateList(41));
                        bol_State[7] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 8;
                        // BTN_8 reports 8, one more than its bol_State index 7.
                        SetValue(8);
                    } else {
                        BTN_8.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_8.setTextColor(TA.getColorStateList(41));
                        bol_State[7] = true;
                        INT_Select = 8;
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_9) {
                //原先是True的情況
                if (bol_State[8] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[8] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_9.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_9.setTextColor(TA.getColorStateList(42));
                        bol_State[8] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_9.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_9.setTextColor(TA.getColorStateList(41));
                        bol_State[8] = true;
                        if (INT_Select != 0) {
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 9;
                        SetValue(9);
                    } else {
                        BTN_9.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_9.setTextColor(TA.getColorStateList(41));
                        bol_State[8] = true;
                        INT_Select = 9;
                        // As in every multiple-choice branch, INT_Select is updated to 9 but only
                        // -1 is reported.
                        SetValue(-1);
                    }
                }
            } else if (v.getId() == R.id.BTN_10) {
                //原先是True的情況
                if (bol_State[9] == true) {
                    if (int_Mode == 1) {
                        SetStyle();
                        bol_State[9] = false;
                        INT_Select = 0;
                        SetValue(0);
                    } else if (int_Mode == 2) {
                        BTN_10.setBackgroundResource(R.drawable.rbc_unselect);
                        BTN_10.setTextColor(TA.getColorStateList(42));
                        bol_State[9] = false;
                        SetValue(-1);
                    }
                }
                //現在是False的情況
                else {
                    if (int_Mode == 0 || int_Mode == 1) {
                        SetStyle();
                        BTN_10.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_10.setTextColor(TA.getColorStateList(41));
                        bol_State[9] = true;
                        if (INT_Select != 0) {
                            // With INT_Select 10 already set, this branch is never reached for
                            // BTN_10, because that button's own flag would be true and the press
                            // would go to the clearing branch above.
                            bol_State[INT_Select - 1] = false;
                        }
                        INT_Select = 10;
                        // The highest number any button reports; it is also the largest value
                        // INT_Select can hold.
                        SetValue(10);
                    } else {
                        BTN_10.setBackgroundResource(R.drawable.rbc_selected);
                        BTN_10.setTextColor(TA.getColorStateList(41));
                        bol_State[9] = true;
                        INT_Select = 10;
                        SetValue(-1);
                    }
                }
            }
        }
    };
    //取得主視窗
    public void SetAct(Activity Act){
        // Only stores the Activity reference in Act.
        this.Act=Act;
    }
    //設置物件風格
    void SetStyle(){
        // Resets all ten buttons to the rbc_unselect background and text color 42 without touching
        // bol_State, INT_Select or visibility. Callers that want a selection shown must paint it
        // afterwards, as onClick and both Active methods do.
        BTN_1.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_1.setTextColor(TA.getColorStateList(42));
        BTN_2.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_2.setTextColor(TA.getColorStateList(42));
        BTN_3.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_3.setTextColor(TA.getColorStateList(42));
        BTN_4.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_4.setTextColor(TA.getColorStateList(42));
        BTN_5.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_5.setTextColor(TA.getColorStateList(42));
        BTN_6.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_6.setTextColor(TA.getColorStateList(42));
        BTN_7.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_7.setTextColor(TA.getColorStateList(42));
        BTN_8.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_8.setTextColor(TA.getColorStateList(42));
        BTN_9.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_9.setTextColor(TA.getColorStateList(42));
        BTN_10.setBackgroundResource(R.drawable.rbc_unselect);
        BTN_10.setTextColor(TA.getColorStateList(42));
    }
}
