/*
 * Hosts a formula editor built from the formula_box layout, where a custom KeyBoard child types
 * into the ET_FX field while the system soft keyboard is kept hidden. Keys flow from KeyBoard's
 * listener into SetEditText, which inserts text or applies a command word at the caret. Focus on
 * ET_FX shows the KeyBoard, and losing focus hides it again. Plot and Clear pass the field's text
 * outward through SetValue, while Copy and Paste move text through a static string that every
 * instance shares.
 */
package com.BridaNix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FormulaBox extends LinearLayout {
    /**
     * Stays null until setListener is called, and SetValue checks for null, so button presses
     * before then do nothing.
     */
    private FormulaBoxListener FormulaBoxlistener;

    public interface FormulaBoxListener {
        public void SetValue(int Func, String Value);
    }
    public void setListener(FormulaBoxListener Lis) {
        FormulaBoxlistener = Lis;
    }    KeyBoard KeyBoard;
    Activity Act;
    /**
     * The event goes to the view's own onTouchEvent first, so caret placement and focus still
     * happen before the system keyboard is hidden. Returning true marks the event as handled.
     */
    View.OnTouchListener TouchLis = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.onTouchEvent(event);
            // Keep the system keyboard hidden; the custom KeyBoard is used instead
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
    };
    /**
     * The KeyBoard is visible only while ET_FX has focus. The "Exit" key clears that focus and so
     * hides the KeyBoard.
     */
    View.OnFocusChangeListener Focuslistener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.ET_FX) {
                if (hasFocus) {
                    KeyBoard.setVisibility(View.VISIBLE);
                } else {
                    KeyBoard.setVisibility(View.GONE);
                }
            }
        }
    };

    EditText ET_FX;
    TextView TV_FunctionName;
    Button BTN_Plot, BTN_Clear, BTN_Copy, BTN_Paste;
    /**
     * Because the field is static, text copied in one FormulaBox can be pasted into any other one.
     */
    static String STR;

    /**
     * Plot sends code 1 and Clear sends code 2, each with the current text. Clear leaves the field
     * itself untouched and leaves any clearing to the listener.
     */
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.BTN_Plot) {
                SetValue(1,ET_FX.getText().toString());
            }
            else if (v.getId() == R.id.BTN_Clear) {
                SetValue(2,ET_FX.getText().toString());
            }
            else if (v.getId() == R.id.BTN_Copy) {
                STR = ET_FX.getText().toString();
            }
            else if (v.getId() == R.id.BTN_Paste) {
                ET_FX.setText(STR);
            }
        }
    };

    public FormulaBox(@NonNull Context context) {
        super(context);
        init();
    }

    public FormulaBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormulaBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The KeyBoard callback is registered before ET_FX is looked up. This works because the
     * callback reads the ET_FX field only when a key is pressed, after init has finished.
     */
    private void init(){
        inflate(getContext(), R.layout.formula_box,this);
        FormulaBoxlistener = null;

        TV_FunctionName = findViewById(R.id.TV_FunctionName);
        KeyBoard = findViewById(R.id.KeyBoard);
        KeyBoard.setListener(new KeyBoard.KeyBoardListener() {
            @Override
            public void SetValue(String str, int Move) {
                SetEditText(ET_FX,str,Move);
            }
        });
        ET_FX = findViewById(R.id.ET_FX);
        ET_FX.setOnFocusChangeListener(Focuslistener);
        ET_FX.setOnTouchListener(TouchLis);
        BTN_Plot = findViewById(R.id.BTN_Plot);
        BTN_Plot.setOnClickListener(ONClickListener);
        BTN_Clear = findViewById(R.id.BTN_Clear);
        BTN_Clear.setOnClickListener(ONClickListener);
        BTN_Copy = findViewById(R.id.BTN_Copy);
        BTN_Copy.setOnClickListener(ONClickListener);
        BTN_Paste = findViewById(R.id.BTN_Paste);
        BTN_Paste.setOnClickListener(ONClickListener);
    }

    void SetEditText(EditText ET, String S, int Move) {
        if (S == "Del") {
            // Deletion is based on the selection start, and at position 0 nothing is removed.
            int LastCaretPos = ET.getSelectionStart();

            if (LastCaretPos > 0) {
                // For example, with "sin(x)" and the caret at 4, the range 3..4 "(" is removed,
                // giving "sinx)", and the caret moves to 3.
                ET.setText(ET.getText().delete(LastCaretPos - 1, LastCaretPos));
                ET.setSelection(LastCaretPos - 1);
            }
        } else if (S == "Clear") {
            ET.setText("");
        } else if (S == "Exit") {
            ET.clearFocus();
        } else {
            // After the insert the caret sits after the new text. Move then shifts it, clamped to
            // 0..length. For example, inserting "sin()" at 0 with Move -1 leaves the caret at 4,
            // between the parentheses.
            ET.getText().insert(ET.getSelectionStart(), S);
            int Last;
            Last = ET.getSelectionStart() + Move;
            if (Last < 0)
                Last = 0;

            ET.setSelection(Last > ET.length() ? ET.length() : Last);
        }
    }
    void SetValue(int Func, String Value){
        if(FormulaBoxlistener != null)
            FormulaBoxlistener.SetValue(Func,Value);
    }

    /**
     * Replaces both the displayed function name and the editable equation text.
     */
    public void SetData(String FunctionName, String Equation, int DataStartIndex){
        TV_FunctionName.setText(FunctionName);
        ET_FX.setText(Equation);
    }
    void GetValueCharacteristics(){
    }
}
