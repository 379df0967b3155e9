/*
 * Builds a plain-text fault-analysis report from values held by the line-characteristics,
 * current/voltage, impedance, location and COMTRADE sub-programs, then shows it in a TextView or
 * hands it to the Android share chooser. init must run first: it binds the two buttons and the
 * result view and attaches one shared click listener. When bol_Purchase is set, a Results click
 * asks the other sub-programs to recompute and then calls BTN_Results. That method converts the
 * line impedances to primary line totals and appends each report section to STR_Results. Share
 * rebuilds the same report before sending it. When bol_Purchase is clear, both buttons go to the
 * billing flow instead.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Names such as subProgramLineCharacteristics, DF3, PAG, bol_Test, SetAct and SetBilling are not
 * declared here, so they are members inherited from Main. This class reads their fields and never
 * writes them.
 */
public class SubProgramResults extends Main
{
	
	/**
	 * Receives the finished report; BTN_Share reads its text back rather than STR_Results, so it
	 * shares exactly what is on screen.
	 */
	TextView TV_Results;

	LinearLayout LIN_ResultsDES1;
	LinearLayout.LayoutParams params;
	/**
	 * Activity captured by init; used for view lookup, handed to SetAct before billing, and used
	 * to start the share chooser, so it is null until init runs.
	 */
	Activity Act;
	
	Button BTN_Results,BTN_Share;

	
	/**
	 * bol_Purchase starts false and gates both buttons; init turns it on when bol_Test is set.
	 */
	boolean bol_CalcError=true,bol_Purchase=false;
	/**
	 * Report buffer; BTN_Results reassigns it to the first heading at the start of every run, so
	 * text does not pile up across presses.
	 */
	String STR_Results = "";

	
void SetLayoutParam(LinearLayout.LayoutParams lp)
    {
    	params=lp;
    }
	  
	  /**
	   * The activity's layout must already contain these ids; otherwise findViewById returns null
	   * and the setOnClickListener calls throw.
	   */
	  void init(Activity act1)
		{
		  	Act=act1;
		  	
		  	BTN_Results = (Button)Act.findViewById(R.id.BTN_Results);
			BTN_Results.setOnClickListener(ONClickListener);
			BTN_Share = (Button)Act.findViewById(R.id.BTN_Share);
			BTN_Share.setOnClickListener(ONClickListener);
			
			LIN_ResultsDES1 = (LinearLayout)Act.findViewById(R.id.LIN_ResultsDES1);
			TV_Results = (TextView)Act.findViewById(R.id.TV_Results);
			
			// Test mode skips billing by marking the purchase as done.
			if (bol_Test) bol_Purchase=true;
			
		}

		/**
		 * One listener serves both buttons and tells them apart by view id; both checks run in
		 * turn, and each matches at most one button.
		 */
		private View.OnClickListener ONClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.BTN_Results)
				{
					if (bol_Purchase==true)
					{
						// Order matters: K0 and the current/voltage values are recomputed before
						// BTN_Results reads their fields, so the report never shows stale numbers.
						subProgramLineCharacteristics.BTN_CalcK0();
						subProgramCurrentVoltage.BTN_Calc();							
						BTN_Results();
					}
					else
					//Billing
					{
						// SetAct is called before SetBilling so the billing code has the current
						// activity.
						SetAct(Act);
						SetBilling();	
					}
				}
				
				if(v.getId() == R.id.BTN_Share)
				{
					if (bol_Purchase==true)
					{
						// BTN_Calc recomputes K0, RE and XE first, then the current/voltage
						// values.
						subProgramCurrentVoltage.BTN_Calc();
						// BTN_Share calls BTN_Results itself, so the report is rebuilt here as
						// well.
						BTN_Share();
					}
					else
					//Billing
					{
						SetAct(Act);
						SetBilling();	
					}
					

				}
				
			}
		};

/**
 * Works on local copies of the line values, turning them into primary line totals in rectangular
 * and polar form. It then appends sections in a fixed order: line data, primary and secondary
 * impedances, fault currents and voltages, K0/RE/XE and ratio calculations, per-loop fault
 * impedances, fault location, and COMTRADE positions.
 */
public void BTN_Results() {
		try {
		    Float FL_RR=0.0f;
		    Float FL_Length=0.0f;
		    Float FL_RZ1L=0.0f;
		    Float FL_XA1L=0.0f;
		    Float FL_RZ0L=0.0f;
		    Float FL_XA0L=0.0f;
		    Float FL_Z1ABS=0.0f;
		    Float FL_Z1A=0.0f;
		    Float FL_Z0ABS=0.0f;
		    Float FL_Z0A=0.0f;
		    
		    	// Copies the shared inputs into locals; every later rescaling changes only these
		    	// locals, never the sub-program fields.
		    	FL_RR=subProgramLineCharacteristics.FL_RR;
		    	FL_Length=subProgramLineCharacteristics.FL_Length;
		    	FL_RZ1L=subProgramLineCharacteristics.FL_RZ1;
		    	FL_XA1L=subProgramLineCharacteristics.FL_XA1;
		    	FL_RZ0L=subProgramLineCharacteristics.FL_RZ0;
		    	FL_XA0L=subProgramLineCharacteristics.FL_XA0;

	         //line characteristics
	    	STR_Results = "Line characteristics :";
	    	// secondary line data is scaled by the relay ratio
	    	Float FL_Ratio=1.0f;
	    	// With primary data FL_Ratio stays 1. With secondary data every line value below is
	    	// divided by FL_RR, e.g. R1 = 0.5 with FL_RR = 2 gives 0.25.
	    	if (subProgramLineCharacteristics.bol_Pri==true)
	    	{
	    		STR_Results += "\n\n  Data in primary value";
	    	}
	    	else
	    	{
	    		STR_Results += "\n\n  Data in secondary value";
	    		// 1/FL_RR is float division, so a relay ratio of 0 gives an infinite factor rather
	    		// than an exception.
	    		FL_Ratio=1/FL_RR;
	    	}
	    	
	    	// bol_Rec decides how the R and X fields are read: as rectangular parts when true, or
	    	// as magnitude and angle when false.
	    	if (subProgramLineCharacteristics.bol_Rec==true)
	    	{
	    	//rec
	    		STR_Results += "\n  Data in cartesian form";
	    		// These lines show the inputs exactly as entered, before any ratio or length
	    		// scaling.
	    		STR_Results += "\n\n  Z1 = R1 + (X1)i = "+DF3.format(FL_RZ1L)+" "+
	    			SDF3.format(FL_XA1L)+"i";
	    		STR_Results += "\n  Z0 = R0 + (X0)i = "+DF3.format(FL_RZ0L)+" "+
	    			SDF3.format(FL_XA0L)+"i";
	    		
	    		Float FL_RZ1L1=0.0f;
	    		  Float FL_XA1L1=0.0f;
	    		  Float FL_Z1ABS1=0.0f;
	    		  Float FL_Z1A1=0.0f;
	    		  Float FL_RZ0L1=0.0f;
	    		  Float FL_XA0L1=0.0f;
	    		  Float FL_Z0ABS1=0.0f;
	    		  Float FL_Z0A1=0.0f;
	    		  
	    		  // RecToPol supplies the magnitude (Abs) and angle of the unscaled Z1; Z0 is
	    		  // converted the same way below.
	    		  PhasorAndGraph.PolData PD1 = PAG.new PolData();
	    		  PD1=PAG.RecToPol(FL_RZ1L,FL_XA1L);
    			
    			  PhasorAndGraph.PolData PD0 = PAG.new PolData();
	    		  PD0=PAG.RecToPol(FL_RZ0L,FL_XA0L);
	    		
	    		// When bol_PerKM is false the inputs are taken as line totals and no length factor
	    		// is applied. When true they are per-km and multiplied by FL_Length, e.g. 0.1 ×
	    		// 50 km × 1 = 5.
	    		if (subProgramLineCharacteristics.bol_PerKM==false)
	    		{
	    			// Line-total inputs: only the ratio is applied.
	    			STR_Results += "\n  (Total impedance of line)";
	    			FL_RZ1L1=FL_RZ1L*FL_Ratio;
	    			FL_XA1L1=FL_XA1L*FL_Ratio;
	    			FL_Z1ABS1=PD1.Abs*FL_Ratio;
	    			// Scaling by a real factor changes magnitude only, so the angle is copied
	    			// unchanged.
	    			FL_Z1A1=PD1.Angle;
	    			
	    			FL_RZ0L1=FL_RZ0L*FL_Ratio;
	    			FL_XA0L1=FL_XA0L*FL_Ratio;
	    			FL_Z0ABS1=PD0.Abs*FL_Ratio;
	    			FL_Z0A1=PD0.Angle;
	    		}
	    		else
	    		{
	    			// Per-km inputs are multiplied by FL_Length, so after either branch the values
	    			// are whole-line totals.
	    			STR_Results += "\n  (Impedance in \u2126/KM)";
	    			FL_RZ1L1=FL_RZ1L*FL_Length*FL_Ratio;
	    			FL_XA1L1=FL_XA1L*FL_Length*FL_Ratio;
	    			FL_Z1ABS1=PD1.Abs*FL_Length*FL_Ratio;
	    			FL_Z1A1=PD1.Angle;
	    			
	    			FL_RZ0L1=FL_RZ0L*FL_Length*FL_Ratio;
	    			FL_XA0L1=FL_XA0L*FL_Length*FL_Ratio;
	    			FL_Z0ABS1=PD0.Abs*FL_Length*FL_Ratio;
	    			FL_Z0A1=PD0.Angle;
	    		}
	    		
	    		// From here on, all eight FL_ locals hold primary whole-line values, whichever
	    		// input form or unit was chosen.
	    		FL_RZ1L=FL_RZ1L1;
	    		FL_XA1L=FL_XA1L1;
	    		FL_Z1ABS=FL_Z1ABS1;
	    		FL_Z1A=FL_Z1A1;
	    		FL_RZ0L=FL_RZ0L1;
	    		FL_XA0L=FL_XA0L1;
	    		FL_Z0ABS=FL_Z0ABS1;
	    		FL_Z0A=FL_Z0A1;
	    		
	    	}
	    	else
	    	{
	    	//Pol: the R and X values hold magnitude and angle
	    		STR_Results += "\n  Data in polar form";
	    		// Magnitude uses DF3 and angle uses DF1, as in the other polar lines of the
	    		// report.
	    		STR_Results += "\n\n  Z1 = Z\u2220A = "+DF3.format(FL_RZ1L)+"\u2220"+DF1.format(FL_XA1L);
	    		STR_Results += "\n  Z0 = Z\u2220A = "+DF3.format(FL_RZ0L)+"\u2220"+DF1.format(FL_XA0L);
	    		
	    		Float FL_RZ1L1=0.0f;
	    		  Float FL_XA1L1=0.0f;
	    		  Float FL_Z1ABS1=0.0f;
	    		  Float FL_Z1A1=0.0f;
	    		  Float FL_RZ0L1=0.0f;
	    		  Float FL_XA0L1=0.0f;
	    		  Float FL_Z0ABS1=0.0f;
	    		  Float FL_Z0A1=0.0f;

	    		  
	    		  // PolToRec turns magnitude/angle into the R and X parts used for the cartesian
	    		  // output and the RE/XE lines.
	    		  PhasorAndGraph.RecData RD1 = PAG.new RecData();
	    		  RD1=PAG.PolToRec(FL_RZ1L,FL_XA1L);
    			
    			  PhasorAndGraph.RecData RD0 = PAG.new RecData();
	    		  RD0=PAG.PolToRec(FL_RZ0L,FL_XA0L);
	    		
	    		if (subProgramLineCharacteristics.bol_PerKM==false)
	    		{
	    			STR_Results += "\n  (Total impedance of line)";
	    			// In polar input the R field is the magnitude, so it is scaled directly.
	    			FL_Z1ABS1=FL_RZ1L*FL_Ratio;
	    			FL_Z0ABS1=FL_RZ0L*FL_Ratio;
	    			
	    			FL_RZ1L1=RD1.R*FL_Ratio;
	    			FL_XA1L1=RD1.X*FL_Ratio;
	    			 
	    			FL_RZ0L1=RD0.R*FL_Ratio;
	    			FL_XA0L1=RD0.X*FL_Ratio;
	    		}
	    		else
	    		{
	    			STR_Results += "\n  (Impedance in \u2126/KM)";
	    			FL_Z1ABS1=FL_RZ1L*FL_Length*FL_Ratio;
	    			FL_Z0ABS1=FL_RZ0L*FL_Length*FL_Ratio;
	    			
	    			FL_RZ1L1=RD1.R*FL_Length*FL_Ratio;
	    			FL_XA1L1=RD1.X*FL_Length*FL_Ratio;
	    			
	    			FL_RZ0L1=RD0.R*FL_Length*FL_Ratio;
	    			FL_XA0L1=RD0.X*FL_Length*FL_Ratio;
	    		}
	    		
    			// These must run before FL_XA1L and FL_XA0L are overwritten below; they copy the
    			// entered angles, and moving them later would store the X part as the angle.
    			FL_Z1A1=FL_XA1L;
    			FL_Z0A1=FL_XA0L;
	    		
    			
    			FL_RZ1L=FL_RZ1L1;
	    		FL_XA1L=FL_XA1L1;
	    		FL_Z1ABS=FL_Z1ABS1;
	    		FL_Z1A=FL_Z1A1;
	    		FL_RZ0L=FL_RZ0L1;
	    		FL_XA0L=FL_XA0L1;
	    		FL_Z0ABS=FL_Z0ABS1;
	    		FL_Z0A=FL_Z0A1;
	    	}
	    	
	    	// Length and the CT/PT values are concatenated as raw Float strings, not through DF3.
	    	STR_Results += "\n\n  Length = "+FL_Length+" KM";
	    	STR_Results += "\n\n  CT : "+subProgramLineCharacteristics.FL_CTPri+
	    		"/"+subProgramLineCharacteristics.FL_CTSec+" (A)";
	    	STR_Results += "\n  PT : "+subProgramLineCharacteristics.FL_PTPri+
	    		"/"+subProgramLineCharacteristics.FL_PTSec+" (V)";
	    	
	         //------------------------------
	    	STR_Results += "\n\nPrimaray :";
	    	
	    	// Per-km primary values are the totals divided by FL_Length; for example, 5 Ω over 50
	    	// km gives 0.1. A length of 0 yields Infinity or NaN in float arithmetic, not an
	    	// exception.
	    	STR_Results += "\n\n  (\u2126/KM) :";
    		STR_Results += "\n  Z1 = R1 + (X1)i = "+
    			DF3.format(FL_RZ1L/FL_Length)+" "+
    			SDF3.format(FL_XA1L/FL_Length)+
    			"i";
    		STR_Results += "\n  Z1 = Z\u2220A = "+
    			DF3.format(FL_Z1ABS/FL_Length)+"\u2220"+
    			DF1.format(FL_Z1A);
    		STR_Results += "\n  Z0 = R0 + (X0)i = "+
    			DF3.format(FL_RZ0L/FL_Length)+" "+
    			SDF3.format(FL_XA0L/FL_Length)+
    			"i";
    		STR_Results += "\n  Z0 = Z\u2220A = "+
    			DF3.format(FL_Z0ABS/FL_Length)+"\u2220"+
    			DF1.format(FL_Z0A);
    		
    		STR_Results += "\n\n  Total :";
    		STR_Results += "\n  Z1 = R1 + (X1)i = "+DF3.format(FL_RZ1L)+" "+
    			SDF3.format(FL_XA1L)+"i";
    		STR_Results += "\n  Z1 = Z\u2220A = "+DF3.format(FL_Z1ABS)+"\u2220"+DF1.format(FL_Z1A);
    		STR_Results += "\n  Z0 = R0 + (X0)i = "+DF3.format(FL_RZ0L)+" "+
    			SDF3.format(FL_XA0L)+"i";
    		STR_Results += "\n  Z0 = Z\u2220A = "+DF3.format(FL_Z0ABS)+"\u2220"+DF1.format(FL_Z0A);
	    	
	    	
	    	// Secondary values are the primary ones multiplied by FL_RR. A secondary R1 of 0.5
	    	// with FL_RR = 2 was divided to 0.25 above and prints here as 0.5 again.
	    	STR_Results += "\n\nSecondary :";
	    	
	    	STR_Results += "\n\n  (\u2126/KM) :";
	    	STR_Results += "\n  Z1 = R1 + (X1)i = "+
    			DF3.format(FL_RZ1L/FL_Length*FL_RR)+" "+
    			SDF3.format((FL_XA1L/FL_Length)*FL_RR)+
    			"i";
    		STR_Results += "\n  Z1 = Z\u2220A = "+
    			DF3.format((FL_Z1ABS/FL_Length)*FL_RR)+"\u2220"+
    			DF1.format(FL_Z1A);	
    		STR_Results += "\n  Z0 = R0 + (X0)i = "+
    			DF3.format((FL_RZ0L/FL_Length)*FL_RR)+" "+
    			SDF3.format((FL_XA0L/FL_Length)*FL_RR)+
    			"i";
    		STR_Results += "\n  Z0 = Z\u2220A = "+
    			DF3.format((FL_Z0ABS/FL_Length)*FL_RR)+"\u2220"+
    			DF1.format(FL_Z0A);
	    	
	    	STR_Results += "\n\n  Total :";
    		STR_Results += "\n  Z1 = R1 + (X1)i = "+
    			DF3.format(FL_RZ1L*FL_RR)+" "+
    			SDF3.format(FL_XA1L*FL_RR)+
    			"i";
    		STR_Results += "\n  Z1 = Z\u2220A = "+
    			DF3.format(FL_Z1ABS*FL_RR)+"\u2220"+
    			DF1.format(FL_Z1A);	
    		STR_Results += "\n  Z0 = R0 + (X0)i = "+
    			DF3.format(FL_RZ0L*FL_RR)+" "+
    			SDF3.format(FL_XA0L*FL_RR)+
    			"i";
    		STR_Results += "\n  Z0 = Z\u2220A = "+
    			DF3.format(FL_Z0ABS*FL_RR)+"\u2220"+
    			DF1.format(FL_Z0A);
	    		
	         
	    	//------
	         //Current Voltage
	         STR_Results += "\n\nCurrents and voltages of fault :";

	         // RBC_PriSecCV only selects the label; the fault values that follow are printed as
	         // they are, with no conversion.
	         if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]==true)
		    	{
		    		STR_Results += "\n\n  Data in primary value";
		    	}
		    	else
		    	{
		    		STR_Results += "\n\n  Data in secondary value";
		    	}

		         // Phase magnitudes and angles are taken from the edit-field text as typed; the
		         // sequence components below come from computed fields and pass through DF3/DF1.
		         STR_Results += "\n\n  Ia : "+subProgramCurrentVoltage.
		        	ET_IaABS.getText().toString()+
		         "\u2220"+subProgramCurrentVoltage.
		         ET_IaA.getText().toString();
		         
		         STR_Results += "\n  Ib : "+subProgramCurrentVoltage.
			        	ET_IbABS.getText().toString()+
			         "\u2220"+subProgramCurrentVoltage.
			         ET_IbA.getText().toString();
		         
		         STR_Results += "\n  Ic : "+subProgramCurrentVoltage.
			        	ET_IcABS.getText().toString()+
			         "\u2220"+subProgramCurrentVoltage.
			         ET_IcA.getText().toString();
		         
		         STR_Results += "\n  In : "+subProgramCurrentVoltage.
			        	ET_InABS.getText().toString()+
			         "\u2220"+subProgramCurrentVoltage.
			         ET_InA.getText().toString();
		         
		         
		         STR_Results += "\n\n  I1 : "+DF3.format(subProgramCurrentVoltage.FL_I1ABS)+
		         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_I1A);
		          
		         STR_Results += "\n  I2 : "+DF3.format(subProgramCurrentVoltage.FL_I2ABS)+
		         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_I2A);
		          
		         STR_Results += "\n  I0 : "+DF3.format(subProgramCurrentVoltage.FL_I0ABS)+
		         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_I0A);
		
		         
		         STR_Results += "\n\n  Va : "+
			        	subProgramCurrentVoltage.
			        	ET_VaABS.getText().toString()+
			         "\u2220"+subProgramCurrentVoltage.
			         ET_VaA.getText().toString();
			         
			         STR_Results += "\n  Vb : "+
				        	subProgramCurrentVoltage.
				        	ET_VbABS.getText().toString()+
				         "\u2220"+subProgramCurrentVoltage.
				         ET_VbA.getText().toString();
			         
			         STR_Results += "\n  Vc : "+
				        	subProgramCurrentVoltage.
				        	ET_VcABS.getText().toString()+
				         "\u2220"+subProgramCurrentVoltage.
				         ET_VcA.getText().toString();
			         
			         STR_Results += "\n  Vn : "+
				        	subProgramCurrentVoltage.
				        	ET_VnABS.getText().toString()+
				         "\u2220"+subProgramCurrentVoltage.
				         ET_VnA.getText().toString();
	
			         
			         STR_Results += "\n\n  V1 : "+DF3.format(subProgramCurrentVoltage.FL_V1ABS)+
			         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_V1A);
			          
			         STR_Results += "\n  V2 : "+DF3.format(subProgramCurrentVoltage.FL_V2ABS)+
			         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_V2A);
			          
			         STR_Results += "\n  V0 : "+DF3.format(subProgramCurrentVoltage.FL_V0ABS)+
			         "\u2220"+DF1.format(subProgramCurrentVoltage.FL_V0A);

	         STR_Results += "\n\nCalculations :";
	         
	         //K0
		         STR_Results += "\n\n  K0 = (Z0-Z1)/(3Z1)";
		         // The expression shows this method's primary totals, but the result after "=" is
		         // subProgramLineCharacteristics.FL_K0, computed elsewhere by BTN_CalcK0.
		         STR_Results += "\n  K0 = ("+DF3.format(FL_Z0ABS)+"\u2220"+DF3.format(FL_Z0A)+"-"+
		        	DF3.format(FL_Z1ABS)+"\u2220"+DF3.format(FL_Z1A)+")/"+
		         "\n  (3*"+DF3.format(FL_Z1ABS)+"\u2220"+DF3.format(FL_Z1A)+")";
		         STR_Results +=  " = "+
		        	DF3.format(subProgramLineCharacteristics.FL_K0)+
		         "\u2220"+DF3.format(subProgramLineCharacteristics.FL_K0Angle);
		         STR_Results += "\n  K0 = K0r + (K0x)i = "+DF3.format(subProgramLineCharacteristics.FL_K0r)+" "+
	    		 SDF3.format(subProgramLineCharacteristics.FL_K0x)+"i";

	         //RE
	         STR_Results += "\n\n  RE = (R0-R1)/(3R1)";
	         STR_Results += "\n  RE = ("+DF3.format(FL_RZ0L)+"-"+DF3.format(FL_RZ1L)+")/"+
	        	 "(3*"+DF3.format(FL_RZ1L)+")";
	         // RE and XE are appended by Float string conversion, at full precision rather than
	         // DF3's format.
	         STR_Results +=  " = "+subProgramLineCharacteristics.FL_RE;

	         //XE
	         STR_Results += "\n\n  XE = (X0-X1)/(3X1)";
	         STR_Results += "\n  XE = ("+DF3.format(FL_XA0L)+"-"+DF3.format(FL_XA1L)+")/"+
	        	 "(3*"+DF3.format(FL_XA1L)+")";
	         STR_Results +=  " = "+subProgramLineCharacteristics.FL_XE;
	         
	         //CT Ratio
	         STR_Results += "\n\n  CT Ratio = (CT Pri)/(CT Sec)";
	         // The CT, PT and relay ratios are printed from the stored fields, not recomputed from
	         // the shown primary and secondary values.
	         STR_Results += "\n  CT Ratio = ("+subProgramLineCharacteristics.FL_CTPri+
	        	 ")/("+subProgramLineCharacteristics.FL_CTSec+") = "+
	        	 subProgramLineCharacteristics.FL_CTR;

	         //PT Ratio
	         STR_Results += "\n\n  PT Ratio = (PT Pri)/(PT Sec)";
	         STR_Results += "\n  PT Ratio = ("+subProgramLineCharacteristics.FL_PTPri+
	        	 ")/("+subProgramLineCharacteristics.FL_PTSec+") = "+
	        	 subProgramLineCharacteristics.FL_PTR;

	         //Relay Ratio
	         STR_Results += "\n\n  Relay Ratio = (CT Ratio)/(VT Ratio)";
	         STR_Results += "\n  Relay Ratio = ("+subProgramLineCharacteristics.FL_CTR+
	        	 ")/("+subProgramLineCharacteristics.FL_PTR+") = "+
	        	 subProgramLineCharacteristics.FL_RR;
	         
	         //Impedance of fault
	         STR_Results += "\n\nImpedance of fault :";
	         
	         // Same label choice as the fault-data section, from the same radio state.
	         if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]==true)
		    	{
		    		STR_Results += "\n\n  Data in primary value";
		    	}
		    	else
		    	{
		    		STR_Results += "\n\n  Data in secondary value";
		    	}
	         
	         // From here to 482 the lines are fixed formula text; the numbers that follow each
	         // formula come from subProgramImpedance.
	         STR_Results += "\n  Zan = Va / Ia = ZL + ZE + RF";
	         
	         STR_Results += "\n  Zan = Ran + (Xan)i";
		     // Quotient operands here use the computed FL_ fields of subProgramCurrentVoltage, not
		     // the edit-field text shown earlier.
		     STR_Results += "\n  Zan = "+
		     DF3.format(subProgramCurrentVoltage.FL_VaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VaA)+
		     " / "+
		     DF3.format(subProgramCurrentVoltage.FL_IaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IaA);
		     STR_Results += "\n  Zan = "+
		     DF3.format(subProgramImpedance.FL_ZanZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZanA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZanR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZanX)+"i";
		     
		     STR_Results += "\n\n  ZL = RL + (XL)i";
		     STR_Results += "\n  ZE = K0 * ZL";
		     
		     STR_Results += "\n  RL = (R1/X1)*XL";
		     
		     // The expansion of ZL + K0·ZL + RF splits into the real part (Rcn) and the imaginary
		     // part (Xcn) that give XL and then RF.
		     STR_Results += "\n  Zan = "+
		     "RL + (XL)i + K0r*RL + (K0r*XL)i + \n"+
		     "  (K0x*RL)i - K0x*XL + RF";
		     
		     STR_Results += "\n  Xcn = XL + K0r*XL + K0x*(R1/X1)*XL";
		     STR_Results += "\n  XL = Xcn / (1+K0r+K0x*(R1/X1))";
		     STR_Results += "\n  Rcn = RL + K0r*RL - K0x*XL + RF";
		     STR_Results += "\n  RF = Rcn - (RL + K0r*RL - K0x*XL)";
		     
		     // Phase-a loop results: reactance, resistance and fault resistance, all read from
		     // subProgramImpedance.
		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_AnZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_AnZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_AnRF);
	         
	         // The b and c loops repeat the a-loop layout with their own voltage, current and
	         // result fields.
	         STR_Results += "\n\n  Zbn = Vb / Ib = ZL + ZE + RF";
	         STR_Results += "\n  Zbn = Rbn + (Xbn)i";
		     STR_Results += "\n  Zbn = "+
		     DF3.format(subProgramCurrentVoltage.FL_VbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VbA)+
		     " / "+
		     DF3.format(subProgramCurrentVoltage.FL_IbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IbA);
		     STR_Results += "\n  Zbn = "+
		     DF3.format(subProgramImpedance.FL_ZbnZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZbnA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZbnR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZbnX)+"i";

		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_BnZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_BnZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_BnRF);
		     
		     STR_Results += "\n\n  Zcn = Vc / Ic = ZL + ZE + RF";
		     STR_Results += "\n  Zcn = Rcn + (Xcn)i";
		     STR_Results += "\n  Zcn = "+
		     DF3.format(subProgramCurrentVoltage.FL_VcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VcA)+
		     " / "+
		     DF3.format(subProgramCurrentVoltage.FL_IcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IcA);
		     STR_Results += "\n  Zcn = "+
		     DF3.format(subProgramImpedance.FL_ZcnZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZcnA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZcnR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZcnX)+"i";

		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_CnZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_CnZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_CnRF);
		     
		     // The phase-to-phase loop uses the voltage and current differences, and RF/2 replaces
		     // the earth term.
		     STR_Results += "\n\n  Zab = (Va - Vb)/(Ia - Ib) = ZL + RF/2";  			  
		     STR_Results += "\n  ZL = RL + (XL)i"; 			  
		     STR_Results += "\n  Zab = RL + (XL)i + RF/2";
		     
		     STR_Results += "\n  Zab = Rab + (Xab)i";
		     STR_Results += "\n  XL = Xab";
		     STR_Results += "\n  Rab = RL + RF/2";
		     
		     STR_Results += "\n  RL = (R1/X1)*XL";
		     STR_Results += "\n  RF = (Rab - RL) * 2";
		     
		     STR_Results += "\n\n  Zab = "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_VaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VaA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_VbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VbA)+
		     ") /\n  "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_IaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IaA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_IbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IbA)+
		     ")";
		     
		     STR_Results += "\n  Zab = "+
		     DF3.format(subProgramImpedance.FL_ZabZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZabA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZabR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZabX)+"i";
		     
		     // The AB, BC and CA blocks print their own stored fields; nothing is computed in
		     // these sections.
		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_ABZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_ABZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_ABRF);
		     
		     //bc
		     STR_Results += "\n\n  Zbc = "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_VbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VbA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_VcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VcA)+
		     ") /\n  "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_IbABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IbA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_IcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IcA)+
		     ")";
		     
		     // Zbc and Zca follow the Zab layout with rotated phase pairs, b−c and c−a.
		     STR_Results += "\n  Zbc = "+
		     DF3.format(subProgramImpedance.FL_ZbcZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZbcA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZbcR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZbcX)+"i";
		     
		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_BCZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_BCZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_BCRF);
		     
		     //ca
		     STR_Results += "\n\n  Zca = "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_VcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VcA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_VaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_VaA)+
		     ") /\n  "+
		     "("+DF3.format(subProgramCurrentVoltage.FL_IcABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IcA)+
		     " - "+
		     DF3.format(subProgramCurrentVoltage.FL_IaABS)+"\u2220"+
		     DF3.format(subProgramCurrentVoltage.FL_IaA)+
		     ")";
		     
		     STR_Results += "\n  Zca = "+
		     DF3.format(subProgramImpedance.FL_ZcaZ)+"\u2220"+
		     DF1.format(subProgramImpedance.FL_ZcaA)+
		     " = "+
		     DF3.format(subProgramImpedance.FL_ZcaR)+" "+
		     SDF3.format(subProgramImpedance.FL_ZcaX)+"i";
		     
		     STR_Results += "\n\n  XL = "+
		     DF3.format(subProgramImpedance.FL_CAZLX);
		     STR_Results += "\n  RL = "+
		     DF3.format(subProgramImpedance.FL_CAZLR);
		     STR_Results += "\n  RF = "+
		     DF3.format(subProgramImpedance.FL_CARF);
	
	         
	         
	         //Location of fault
	         STR_Results += "\n\nLocation of fault :";
	         
	         // Fixed formula text; the location values come from subProgramLocation.
	         STR_Results += "\n\n  Location = (Length*XL)/X1";
	         STR_Results += "\n  Percent = (XL/X1)*100";
	         //-------------
	         if (subProgramLocation.RBC_KMP.bol_State[0]==true)
	         {
	        	 // RBC_KMP only chooses the unit label; both branches print the same six FL_Loc
	        	 // fields.
	        	 STR_Results += "\n\n  Location in KM";
	        	 
	        	 STR_Results += "\n\n  An = "+
	        	 DF3.format(subProgramLocation.FL_LocAn)+" KM";
	        	 STR_Results += "\n  Bn = "+
	        	 DF3.format(subProgramLocation.FL_LocBn)+" KM";
	        	 STR_Results += "\n  Cn = "+
	        	 DF3.format(subProgramLocation.FL_LocCn)+" KM";
	        	 
	        	 STR_Results += "\n  AB = "+
	        	 DF3.format(subProgramLocation.FL_LocAB)+" KM";
	        	 STR_Results += "\n  BC = "+
	        	 DF3.format(subProgramLocation.FL_LocBC)+" KM";
	        	 STR_Results += "\n  CA = "+
	        	 DF3.format(subProgramLocation.FL_LocCA)+" KM";
	         }
	         else
	         {
	        	 // Percent branch: same fields, labelled with %.
	        	 STR_Results += "\n\n  Location in Percent";
	        	 
	        	 STR_Results += "\n\n  An = "+
	        	 DF3.format(subProgramLocation.FL_LocAn)+" %";
	        	 STR_Results += "\n  Bn = "+
	        	 DF3.format(subProgramLocation.FL_LocBn)+" %";
	        	 STR_Results += "\n  Cn = "+
	        	 DF3.format(subProgramLocation.FL_LocCn)+" %";
	        	 
	        	 STR_Results += "\n  AB = "+
	        	 DF3.format(subProgramLocation.FL_LocAB)+" %";
	        	 STR_Results += "\n  BC = "+
	        	 DF3.format(subProgramLocation.FL_LocBC)+" %";
	        	 STR_Results += "\n  CA = "+
	        	 DF3.format(subProgramLocation.FL_LocCA)+" %";
	         }
	         //-------------
	         STR_Results += "\n\n  H1 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_H1_Current)+" Sec";

	         // The H positions come from the COMTRADE configuration object and are labelled in
	         // seconds.
	         STR_Results += "\n  H2 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_H2_Current)+" Sec";

	         // The span is computed here as H2 minus H1; for example, 0.120 and 0.100 give 0.020
	         // Sec.
	         STR_Results += "\n  H2 - H1 :"+
	         DF3.format(
	        	 subProgramComtradeFile.CFG1.FLOAT_H2_Current -
	        	 subProgramComtradeFile.CFG1.FLOAT_H1_Current)+" Sec";
	         //-------------
	         STR_Results += "\n\n  Current V1 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_V1_Current);

	         // Current and voltage V1/V2 positions are printed with their difference, again
	         // computed only here.
	         STR_Results += "\n  Current V2 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_V2_Current);

	         STR_Results += "\n  V2 - V1 :"+
	         DF3.format(
	        	 subProgramComtradeFile.CFG1.FLOAT_V2_Current -
	        	 subProgramComtradeFile.CFG1.FLOAT_V1_Current);
	         //-------------
	         STR_Results += "\n\n  Voltage V1 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_V1_Voltage);

	         STR_Results += "\n  Voltage V2 position :"+
	         DF3.format(subProgramComtradeFile.CFG1.FLOAT_V2_Voltage);

	         STR_Results += "\n  V2 - V1 :"+
	         DF3.format(
	        	 subProgramComtradeFile.CFG1.FLOAT_V2_Voltage -
	        	 subProgramComtradeFile.CFG1.FLOAT_V1_Voltage);
	         //-------------
	         
	         STR_Results += "\n";
	         
	        // setText runs last, so any exception above skips it: the view keeps its old text
	        // while STR_Results holds only the part built so far.
	        TV_Results.setText(STR_Results);
		} catch (Exception e) {}
	        }

	
/**
 * Rebuilds the report first so the shared text matches the latest values, then reads it back from
 * TV_Results.
 */
private void BTN_Share() {
		BTN_Results();
		
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);        
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here"); 
			// The report body is wrapped between two copies of the same store notice line.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "\nFault Locator app on Google Play\n"+
			"https://play.google.com/store/apps/details?id=com.BridaNix"+
			"\n\n"+TV_Results.getText().toString()+
					"\nFault Locator app on Google Play\n"+
					"https://play.google.com/store/apps/details?id=com.BridaNix"+"\n\n");
			
			// createChooser lets the user pick the target app; startActivity needs the Activity
			// set by init.
			Act.startActivity(Intent.createChooser(sendIntent,"Share via"));
	}
	
}
