package com.BridaNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Formula keys. Each key hands the listener the text to insert (mXparser syntax, taken from the
 * key's android:tag) and the caret move after it; the edit keys hand "Del", "Clear" and "Exit".
 */
public class KeyBoard extends LinearLayout {

    private KeyBoardListener KeyBoardlistener;

    public interface KeyBoardListener {
        public void SetValue(String value, int Pos);
    }
    public void setListener(KeyBoardListener Lis) {
        KeyBoardlistener = Lis;
    }

    void SetValue(String value, int Pos){
        if(KeyBoardlistener != null)
            KeyBoardlistener.SetValue(value, Pos);
    }

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callers compare these three with ==, so they must be the literals.
            if (v.getId() == R.id.KEY_Del) {
                SetValue("Del", 0);
            }
            else if (v.getId() == R.id.KEY_Clear) {
                SetValue("Clear", 0);
            }
            else if (v.getId() == R.id.KEY_Exit) {
                SetValue("Exit", 0);
            }
            else {
                // A function such as "sin()" puts the caret back between its brackets.
                String STR = (String) v.getTag();
                SetValue(STR, STR.endsWith("()") ? -1 : 0);
            }
        }
    };

    public KeyBoard(@NonNull Context context) {
        super(context);
        init();
    }

    public KeyBoard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBoard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout's root holds one row per line of keys; every child of a row is a key.
     */
    private void init(){
        inflate(getContext(), R.layout.key_board, this);
        LinearLayout LIN_Keys = (LinearLayout) getChildAt(0);
        for (int i = 0; i < LIN_Keys.getChildCount(); i++) {
            LinearLayout Row = (LinearLayout) LIN_Keys.getChildAt(i);
            for (int j = 0; j < Row.getChildCount(); j++)
                Row.getChildAt(j).setOnClickListener(ONClickListener);
        }
    }
}
