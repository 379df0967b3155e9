/*
 * A compound view with a name label, a seek bar and plus and minus icons, reporting each progress
 * change to an optional SPMListener. A click steps ProgressValue by a two-hundredth of MaxValue,
 * clamps it, and pushes it into the seek bar. The seek bar's change callback then stores the value
 * and notifies the listener, so clicks and drags report through the same path. setPRM replaces the
 * range and position and updates the bar the same way.
 */
package com.BridaNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SpinnerPlusMinus extends LinearLayout 
{

	ImageView IMG_SPM_Plus, IMG_SPM_Minus;
	SeekBar SB_SPM;
	TextView TV_SPM_Name;
	private SPMListener SPMlistener;
	
	boolean bol_Click = false;
	
	/**
	 * These defaults apply until setPRM is called. With a maximum of 1000, each click moves 5
	 * steps.
	 */
	int ProgressValue = 500;
	int MaxValue = 1000;
	float Len = 10000f;
	float Scale = 100f;
	DecimalFormat DF = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
	
	public interface SPMListener
	{
		public void SetValue(int Value);
	}
	
	public void setListener(SPMListener listener)
	{
		SPMlistener = listener;
	}
	
	private SeekBar.OnSeekBarChangeListener OnSeekBarChangeLis = new SeekBar.OnSeekBarChangeListener()
    {

		// Both branches notify the listener when one is set. The click branch also clears
		// bol_Click.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			ProgressValue = progress;
			
			if (bol_Click)
			{
				if (SPMlistener != null)SPMlistener.SetValue(progress);
				bol_Click = false;
			}
			else if (SPMlistener != null)SPMlistener.SetValue(progress);
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{
			
		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
			
		}
    	
    };

    private OnClickListener ONClickListener = new OnClickListener()
    {
		public void onClick(View v)
    	{
    		bol_Click = true;
    		
    		if (v.getId() == R.id.IMG_SPM_Minus)
    		{
    			// Integer division: MaxValue 1000 gives a step of 5, and any MaxValue below 200
    			// gives a step of 0.
    			ProgressValue = ProgressValue - MaxValue/200;
    			if (ProgressValue < 0) ProgressValue = 0;
    		}
    		else if (v.getId() == R.id.IMG_SPM_Plus)
    		{
    			ProgressValue = ProgressValue + MaxValue/200;
    			if (ProgressValue > MaxValue) ProgressValue = MaxValue;
    		}
    		
    		// The max is set before the progress so the new value is checked against the current
    		// range.
    		SB_SPM.setMax(MaxValue);
			SB_SPM.setProgress(ProgressValue);
    	}
    };
	
    public SpinnerPlusMinus(Context context)
	{
		super(context);
		init();
	}
	
	public SpinnerPlusMinus(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public SpinnerPlusMinus(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Shared by all three constructors. Until setListener is called the listener is null, and
	 * progress changes are only stored.
	 */
	private void init()
	{
		inflate(getContext(), R.layout.spinner_plus_minus, this);
		
		SPMlistener = null;

		TV_SPM_Name = (TextView) findViewById(R.id.TV_SPM_Name);
		
		IMG_SPM_Plus	= (ImageView) findViewById(R.id.IMG_SPM_Plus);
		IMG_SPM_Minus	= (ImageView) findViewById(R.id.IMG_SPM_Minus);
		IMG_SPM_Plus.setOnClickListener(ONClickListener);
		IMG_SPM_Minus.setOnClickListener(ONClickListener);
		
		SB_SPM = (SeekBar) findViewById(R.id.SB_SPM);
		SB_SPM.setOnSeekBarChangeListener(OnSeekBarChangeLis);

	}
	
	public void setName(String name)
	{
		TV_SPM_Name.setText(name);
	}
	
	/**
	 * If Progress differs from the bar's current value, setProgress fires onProgressChanged and so
	 * reports to any listener already set.
	 */
	public void setPRM(int Max, int Progress, float len, float scale)
	{
		MaxValue = Max;
		ProgressValue = Progress;
		Len = len;
		Scale = scale;
		
		SB_SPM.setMax(Max);
		SB_SPM.setProgress(Progress);
		
	}
}
