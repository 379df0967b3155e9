/*
 * A subclass of Main that keeps the activity passed to init and the layout parameters passed to
 * SetLayoutParam.
 */
package com.BridaNix;

import android.app.Activity;
import android.widget.LinearLayout;

public class SubProgramAbbreviation extends Main
{
	Activity Act;
	LinearLayout.LayoutParams params;
	void SetLayoutParam(LinearLayout.LayoutParams params)
	{
		this.params = params;
	}
	void init(Activity act)
	{
		Act = act;
	}

	void GetValueCharacteristics()
	{
	}


	/**
	 * Overrides Main's EmptyResult with an empty body.
	 */
	@Override
	void EmptyResult()
	{

	}
}
