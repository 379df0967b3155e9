/*
 * A LinearLayout that inflates a title bar, with text, icon and arrow, above a content area that
 * can be shown or hidden. A tap on the title goes through SetMax or SetMin, which report the
 * requested state and the view's id through TitleClickViewListener but do not change the view
 * itself. Only setVisible switches BLN_Click, the background, the text and tint colours, the arrow
 * image and the content visibility. The listener, or another caller, must therefore call
 * setVisible for a tap to take effect, and setColors should run before it so the text colours are
 * set.
 */
package com.BridaNix;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** This class is responsible for configuration of menus that can be expanded and collapsed. */
public class TitleClickView extends LinearLayout {

    LinearLayout LYN_Title; //title layout
    LinearLayout LYN_Content; //hidden content
    TextView TV_TitleName; //the title text
    ImageView IMG_Arrow; // arrow beside the title
    ImageView IMG_Icon; //icon beside the title
    /**
     * The click handler reads this to decide whether a tap requests maximize or minimize; only
     * setVisible changes it.
     */
    Boolean BLN_Click = false; //whether the menu is minimized or maximized
    int TextColorSelect, TextColorDeSelect, Alpha;
    /**
     * Kept from init for the life of the view; setVisible reads tint colours from it at indices 10
     * and 11, with 0 as the fallback.
     */
    TypedArray TA;

    public void setListener(final TitleClickViewListener Listener) {
        TitleClickViewlistener = Listener;
    }

    /**
     * Stays null until setListener is called, and until then taps have no effect.
     */
    private TitleClickViewListener TitleClickViewlistener;
    public interface TitleClickViewListener { void SetValue(boolean BLN_Click , int ViewID); }

    void SetValue(boolean BLN_Click , int ViewID) {
        if (TitleClickViewlistener != null) { TitleClickViewlistener.SetValue(BLN_Click , ViewID); }
    }

    public TitleClickView(Context context) {
        super(context);
        init();
    }

    public TitleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so every instance inflates R.layout.titleclick into itself
     * before the child lookups run.
     */
    private void init() {
        inflate(getContext(), R.layout.titleclick, this);

        TA = getContext().obtainStyledAttributes(R.style.AppTheme_NoActionBar_C, R.styleable.Colors);

        LYN_Title = findViewById(R.id.LYN_Title);
        // Only the title row gets the click listener, so taps on the content area do not toggle
        // the view.
        LYN_Title.setOnClickListener(ONClickListener);

        LYN_Content = findViewById(R.id.LYN_Content);
        TV_TitleName = findViewById(R.id.TV_TitleName);
        IMG_Arrow = findViewById(R.id.IMG_Arrow);
        IMG_Icon = findViewById(R.id.IMG_Icon);
    }

    /**
     * minimizes the content.
     **/
    public void SetMin() {
        // Requests the collapsed state from the listener; nothing changes here until
        // setVisible(false) is called.
        SetValue(false,getId());
    }

    /**
     * maximizes the content.
     **/
    public void SetMax() {
        SetValue(true,getId());
    }

    private OnClickListener ONClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                // LYN_Title is the only view wired to this listener, and the current BLN_Click
                // decides that the opposite state is requested.
                case R.id.LYN_Title:
                    if (!BLN_Click) { SetMax(); }
                    else if (BLN_Click) { SetMin(); }
                    break;
            }
        }
    };

    /**
     * Sets the state of the title click view.
     *
     * @param Select true means maximize, and false means minimize.
     **/
    public void setVisible(boolean Select) {
        if (Select) {
            TypedValue t = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            // The background colour is resolved from a theme attribute on each call, so the
            // current theme applies on every toggle.
            theme.resolveAttribute(R.attr.TitleClick_BG_Selected, t, true);
            LYN_Title.setBackgroundColor(t.data);
            BLN_Click = true;

            TV_TitleName.setTextColor(TextColorSelect);
            IMG_Arrow.setImageResource(R.drawable.tc_up);
            // In each state the arrow and the icon share the same tint from TA.
            IMG_Arrow.setColorFilter(TA.getColor(10, 0));
            IMG_Icon.setColorFilter(TA.getColor(10, 0));
            LYN_Content.setVisibility(VISIBLE);

        } else if (!Select){
            TypedValue t = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.TitleClick_BG_UnSelected, t,true);
            LYN_Title.setBackgroundColor(t.data);
            BLN_Click = false;

            TV_TitleName.setTextColor(TextColorDeSelect);
            IMG_Arrow.setImageResource(R.drawable.tc_down);
            IMG_Arrow.setColorFilter(TA.getColor(11, 0));
            IMG_Icon.setColorFilter(TA.getColor(11, 0));
            // GONE rather than INVISIBLE, so the collapsed content takes no space.
            LYN_Content.setVisibility(GONE);
        }
    }

    public void setTitleImage(boolean Select) {
        if (Select) { IMG_Icon.setVisibility(VISIBLE); }
        else if (!Select) { IMG_Icon.setVisibility(GONE); }
    }

    /**
     * UB is the collapsed text colour and SB the expanded one; the title is painted with UB at
     * once, which matches only the collapsed state.
     */
    public void setColors(int UB, int SB, int A) {
        TextColorSelect = SB;
        TextColorDeSelect = UB;
        Alpha = A;
        TV_TitleName.setTextColor(UB);
    }

    public void setTextTitle(String Text) {
        TV_TitleName.setText(Text);
    }

    public void setImageID(int ID) {
        IMG_Icon.setImageResource(ID);
    }

    public void setTitleText(boolean Select) {
        if (Select) { TV_TitleName.setVisibility(VISIBLE); }
        else if (!Select) { TV_TitleName.setVisibility(GONE); }
    }

    /**
     * Sets the content of this title click view.
     *
     * @param content the content.
     */
    public void setContent(View content) {
        // Clearing first means this method leaves exactly one view in LYN_Content.
        LYN_Content.removeAllViews();
        LYN_Content.addView(content);
    }

    public void removeContent() {
        LYN_Content.removeAllViews();
    }
}
