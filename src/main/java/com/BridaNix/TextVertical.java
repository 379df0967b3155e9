/*
 * Draws the text a quarter turn round: onMeasure measures with the width and height specs swapped
 * and swaps the result back, and onDraw rotates the canvas before drawing the text layout.
 */
package com.BridaNix;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView turned a quarter turn anticlockwise, so its text reads bottom to top: a vertical
 * axis label.
 */
public class TextVertical extends AppCompatTextView {

    public TextVertical(Context context) {
        super(context);
    }

    public TextVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is laid out as if the view were already turned, so the parent's height limit
        // bounds its line length; swapping the measured size back makes the view as wide as the
        // text is tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint TP = getPaint();
        TP.setColor(getCurrentTextColor());
        TP.drawableState = getDrawableState();
        canvas.save();
        // Moving the origin to the bottom-left corner and turning by -90 degrees points the text's
        // x axis up the view, matching the swapped size; the padding offsets then apply in the
        // turned frame.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
