/*
 * Edits a transmission line's positive- and zero-sequence impedances in an activity that receives
 * its values as string extras and returns them the same way. init reads the mode flags REC, PRI
 * and PERKM and the numeric fields from the launching intent. Three RadioButtonCus toggles rewrite
 * the impedance fields in place when the user switches between rectangular and polar form, primary
 * and secondary ohms, or per-km and total values. The bol_Rec, bol_Pri and bol_PerKM flags hold
 * the current mode and are shared by every conversion and by BTN_CalcK0, which derives the earth
 * compensation factor and the CT, PT and impedance ratios. OK returns everything with RESULT_OK,
 * while Cancel and Back return RESULT_CANCELED.
 */
package com.BridaNix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SubProgramLineCharacteristicsDialog extends AppCompatActivity {

	int Theme = 0;
	int Language = 0;
	/**
	 * Formats to at most three decimals with US symbols and no grouping. Text written back into
	 * the fields therefore always uses '.' as the decimal point, which Float.parseFloat accepts on
	 * the next read.
	 */
	DecimalFormat DF3 = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
	Functions Func = new Functions();
	Context context = this;
	PhasorAndGraph PAG = new PhasorAndGraph();

	TextView TV_RZ1, TV_RZ0, TV_XA1, TV_XA0, TV_Length, TV_RR, TV_CTR, TV_PTR;
	EditText ET_RZ1, ET_RZ0, ET_XA1, ET_XA0, ET_Length;
	EditText ET_CTPri, ET_CTSec, ET_PTPri, ET_PTSec;
	EditText ET_K0, ET_K0Angle, ET_RE, ET_XE;

	Button BTN_Line_OK, BTN_Line_Cancel, BTN_CalcK0;

	RadioButtonCus RBC_PolarRec, RBC_PriSec, RBC_PerKMTotal;

	CheckBox CKB_LineCharacteristic_ShowDescriptions;
	LinearLayout LIN_LineCharacteristicsDES1, LIN_LineCharacteristicsDES2;

	/**
	 * Boxed values stay null until their field parses. Unboxing a null in arithmetic throws
	 * NullPointerException, which the surrounding try blocks catch and record in bol_CalcError. A
	 * field that fails to parse keeps its previous value.
	 */
	Float FL_RZ1, FL_RZ0, FL_XA1, FL_XA0, FL_Length;
	Float FL_K0, FL_K0Angle, FL_K0r, FL_K0x, FL_RE, FL_XE;
	Float FL_CTR, FL_PTR, FL_RR, FL_PQ;
	Float FL_CTPri, FL_CTSec, FL_PTPri, FL_PTSec;

	/**
	 * Both flags start true and are cleared only when a read or calculation completes.
	 * bol_InputError also gates the toasts: the first unreadable field shows one and sets the
	 * flag, which silences the rest until a caller resets it.
	 */
	boolean bol_CalcError = true;
	boolean bol_InputError = true;
	/**
	 * Each converter checks these flags, so a toggle that picks the mode already shown changes
	 * nothing.
	 */
	boolean bol_Rec = true;
	boolean bol_Pri = true;
	boolean bol_PerKM = false; //Per KM OR Total

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Language and Theme must be integer strings in the launching intent, or parseInt throws.
		// They are applied before super.onCreate and setContentView, so the layout is inflated
		// afterwards.
		Language = Integer.parseInt(getIntent().getStringExtra("Language"));
		Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));
		Func.SetLanguageAndTheme(context, Language, Theme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_program_line_charactristics_dialog);

		init();
	}

	void init() {
		// Replaces the instance created at the field and passes it this activity before any
		// conversion uses it.
		PAG = new PhasorAndGraph();
		PAG.setMainActivity(this);

		CKB_LineCharacteristic_ShowDescriptions = findViewById(R.id.CKB_LineCharacteristic_ShowDescriptions);
		CKB_LineCharacteristic_ShowDescriptions.setOnClickListener(listener_CKB);
		LIN_LineCharacteristicsDES1 = findViewById(R.id.LIN_LineCharacteristicsDES1);
		LIN_LineCharacteristicsDES2 = findViewById(R.id.LIN_LineCharacteristicsDES2);

		TV_RZ1 = findViewById(R.id.TV_RZ1);
		TV_RZ0 = findViewById(R.id.TV_RZ0);
		TV_XA1 = findViewById(R.id.TV_XA1);
		TV_XA0 = findViewById(R.id.TV_XA0);
		TV_Length = findViewById(R.id.TV_Length);
		TV_RR = findViewById(R.id.TV_RR);
		TV_CTR = findViewById(R.id.TV_CTR);
		TV_PTR = findViewById(R.id.TV_PTR);

		ET_RZ1 = findViewById(R.id.ET_RZ1);
		ET_RZ0 = findViewById(R.id.ET_RZ0);
		ET_XA1 = findViewById(R.id.ET_XA1);
		ET_XA0 = findViewById(R.id.ET_XA0);
		ET_Length = findViewById(R.id.ET_Length);
		ET_CTPri = findViewById(R.id.ET_CTPri);
		ET_CTSec = findViewById(R.id.ET_CTSec);
		ET_PTPri = findViewById(R.id.ET_PTPri);
		ET_PTSec = findViewById(R.id.ET_PTSec);
		ET_K0 = findViewById(R.id.ET_K0);
		ET_K0Angle = findViewById(R.id.ET_K0Angle);
		ET_RE = findViewById(R.id.ET_RE);
		ET_XE = findViewById(R.id.ET_XE);

		BTN_CalcK0 = findViewById(R.id.BTN_CalcK0);
		BTN_CalcK0.setOnClickListener(ONClickListener);
		BTN_Line_OK = findViewById(R.id.BTN_Line_OK);
		BTN_Line_OK.setOnClickListener(ONClickListener);
		BTN_Line_Cancel = findViewById(R.id.BTN_Line_Cancel);
		BTN_Line_Cancel.setOnClickListener(ONClickListener);

		RBC_PolarRec = findViewById(R.id.RBC_PolarRec);
		RBC_PolarRec.SetAct(this);
		RBC_PolarRec.SetTitle(true, "Cartesian or Polar : ");
		RBC_PolarRec.SetButton(2, "Car", "Polar", "φ", "α", "θ"
			, "R", "X", "A", "B", "D");
		// Defaults to the first button, Cartesian. The REC extra read further down overrides this.
		RBC_PolarRec.SetMode(0);
		RBC_PolarRec.bol_State[0] = true;
		bol_Rec = true;
		RBC_PolarRec.INT_Select = 1;
		RBC_PolarRec.ActiveButton();
		RBC_PolarRec.setListener(new RadioButtonCus.RadioButtonCusListener() {
			// selected is 1 for the first button and 2 for the second. The labels and bol_Rec
			// change before the try, so they follow the chosen mode even when the conversion
			// throws. Going to Cartesian turns magnitude and angle (degrees, per the labels) into
			// R and X, for example 5 at 53.13° becomes R 3 and X 4.
			public void SetValue(int selected) {
				if (selected == 1 && !bol_Rec) {
					TV_RZ1.setText("R1 (Ω)");
					TV_RZ0.setText("R0 (Ω)");
					TV_XA1.setText("X1 (Ω)");
					TV_XA0.setText("X0 (Ω)");
					bol_Rec = true;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						PhasorAndGraph.RecData RData = PAG.PolToRec(FL_RZ1, FL_XA1);
						ET_RZ1.setText(DF3.format(RData.R));
						ET_XA1.setText(DF3.format(RData.X));
						RData = PAG.PolToRec(FL_RZ0, FL_XA0);
						ET_RZ0.setText(DF3.format(RData.R));
						ET_XA0.setText(DF3.format(RData.X));
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				} else if (selected == 2 && bol_Rec) {
					TV_RZ1.setText("Z1 (Ω)");
					TV_RZ0.setText("Z0 (Ω)");
					TV_XA1.setText("∠ (Deg)");
					TV_XA0.setText("∠ (Deg)");
					bol_Rec = false;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						PhasorAndGraph.PolData PData = PAG.RecToPol(FL_RZ1, FL_XA1);
						ET_RZ1.setText(DF3.format(PData.Abs));
						ET_XA1.setText(DF3.format(PData.Angle));
						PData = PAG.RecToPol(FL_RZ0, FL_XA0);
						ET_RZ0.setText(DF3.format(PData.Abs));
						ET_XA0.setText(DF3.format(PData.Angle));
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				};
			}
		});

		RBC_PriSec = findViewById(R.id.RBC_PriSec);
		RBC_PriSec.SetAct(this);
		RBC_PriSec.SetTitle(true, "Primary or Secondary : ");
		RBC_PriSec.SetButton(2, "Pri", "Sec", "φ", "α", "θ"
			, "R", "X", "A", "B", "D");
		RBC_PriSec.SetMode(0);
		RBC_PriSec.bol_State[0] = true;
		bol_Pri = true;
		RBC_PriSec.INT_Select = 1;
		RBC_PriSec.ActiveButton();
		RBC_PriSec.setListener(new RadioButtonCus.RadioButtonCusListener() {
			public void SetValue(int selected) {
				if (selected == 1 && !bol_Pri) {
					bol_Pri = true;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						GetInputData_CTPT();
						// RR is CTR over PTR, and secondary ohms are primary ohms times RR, so
						// returning to primary divides. With CT 600/1 and PT 132000/110, CTR is
						// 600, PTR is 1200 and RR is 0.5, so 10 Ω secondary becomes 20 Ω primary.
						Float RR = ((FL_CTPri / FL_CTSec) / (FL_PTPri / FL_PTSec));
						ET_RZ1.setText(DF3.format(FL_RZ1 / RR));
						ET_RZ0.setText(DF3.format(FL_RZ0 / RR));
						// In polar form the second field holds an angle, which a ratio leaves
						// unchanged, so only magnitudes are scaled.
						if (bol_Rec) {
							ET_XA1.setText(DF3.format(FL_XA1 / RR));
							ET_XA0.setText(DF3.format(FL_XA0 / RR));
						};
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				} else if (selected == 2 && bol_Pri) {
					bol_Pri = false;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						GetInputData_CTPT();
						// Primary to secondary multiplies by RR, so 20 Ω primary at RR 0.5 gives
						// 10 Ω.
						Float RR = ((FL_CTPri / FL_CTSec) / (FL_PTPri / FL_PTSec));
						ET_RZ1.setText(DF3.format(FL_RZ1 * RR));
						ET_RZ0.setText(DF3.format(FL_RZ0 * RR));
						if (bol_Rec) {
							ET_XA1.setText(DF3.format(FL_XA1 * RR));
							ET_XA0.setText(DF3.format(FL_XA0 * RR));
						};
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				};
			}
		});

		RBC_PerKMTotal = findViewById(R.id.RBC_PerKMTotal);
		RBC_PerKMTotal.SetAct(this);
		RBC_PerKMTotal.SetTitle(true, "Impedance of line :");
		RBC_PerKMTotal.SetButton(2, "Total", "(Ω/KM)", "φ", "α", "θ"
			, "R", "X", "A", "B", "D");
		RBC_PerKMTotal.SetMode(0);
		// Unlike the other two toggles, this one defaults to its second button, per km.
		RBC_PerKMTotal.bol_State[1] = true;
		bol_PerKM = true;
		RBC_PerKMTotal.INT_Select = 2;
		RBC_PerKMTotal.ActiveButton();
		RBC_PerKMTotal.setListener(new RadioButtonCus.RadioButtonCusListener() {
			public void SetValue(int selected) {
				// Going to Total multiplies each per-km value by the length, so 0.1 Ω/km over 50
				// km gives 5 Ω. As with the ratio, angles in polar form are left alone.
				if (selected == 1 && bol_PerKM) {
					bol_PerKM = false;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						GetInputData_LineLen();
						ET_RZ1.setText(DF3.format(FL_RZ1 * FL_Length));
						ET_RZ0.setText(DF3.format(FL_RZ0 * FL_Length));
						if (bol_Rec) {
							ET_XA1.setText(DF3.format(FL_XA1 * FL_Length));
							ET_XA0.setText(DF3.format(FL_XA0 * FL_Length));
						};
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				} else if (selected == 2 && !bol_PerKM) {
					bol_PerKM = true;
					try {
						bol_InputError = false;
						GetInputData_LineChar();
						GetInputData_LineLen();
						// Total back to per km divides by the length. A zero length gives infinity
						// or NaN from float division rather than an exception.
						ET_RZ1.setText(DF3.format(FL_RZ1 / FL_Length));
						ET_RZ0.setText(DF3.format(FL_RZ0 / FL_Length));
						if (bol_Rec) {
							ET_XA1.setText(DF3.format(FL_XA1 / FL_Length));
							ET_XA0.setText(DF3.format(FL_XA0 / FL_Length));
						};
						bol_CalcError = false;
					} catch (Exception e) {
						bol_CalcError = true;
					};
				};
			}
		});

		// REC, PRI and PERKM must be present, or equals is called on null and throws. Each branch
		// sets the flag, the widget's state array and INT_Select together so they agree, replacing
		// the defaults set above.
		if (getIntent().getStringExtra("REC").equals("TRUE")) {
			TV_RZ1.setText("R1 (Ω)");
			TV_RZ0.setText("R0 (Ω)");
			TV_XA1.setText("X1 (Ω)");
			TV_XA0.setText("X0 (Ω)");
			bol_Rec = true;
			RBC_PolarRec.bol_State[0] = true;
			RBC_PolarRec.bol_State[1] = false;
			RBC_PolarRec.INT_Select = 1;
			RBC_PolarRec.ActiveButtonWithoutAction();
		} else {
			TV_RZ1.setText("Z1 (Ω)");
			TV_RZ0.setText("Z0 (Ω)");
			TV_XA1.setText("∠ (Deg)");
			TV_XA0.setText("∠ (Deg)");
			bol_Rec = false;
			RBC_PolarRec.bol_State[0] = false;
			RBC_PolarRec.bol_State[1] = true;
			RBC_PolarRec.INT_Select = 2;
			RBC_PolarRec.ActiveButtonWithoutAction();
		};
		if (getIntent().getStringExtra("PRI").equals("TRUE")) {
			bol_Pri = true;
			RBC_PriSec.bol_State[0] = true;
			RBC_PriSec.bol_State[1] = false;
			RBC_PriSec.INT_Select = 1;
			RBC_PriSec.ActiveButtonWithoutAction();
		} else {
			bol_Pri = false;
			RBC_PriSec.bol_State[0] = false;
			RBC_PriSec.bol_State[1] = true;
			RBC_PriSec.INT_Select = 2;
			RBC_PriSec.ActiveButtonWithoutAction();
		};
		if (getIntent().getStringExtra("PERKM").equals("TRUE")) {
			bol_PerKM = true;
			RBC_PerKMTotal.bol_State[1] = true;
			RBC_PerKMTotal.bol_State[0] = false;
			RBC_PerKMTotal.INT_Select = 2;
			RBC_PerKMTotal.ActiveButtonWithoutAction();
		} else {
			bol_PerKM = false;
			RBC_PerKMTotal.bol_State[1] = false;
			RBC_PerKMTotal.bol_State[0] = true;
			RBC_PerKMTotal.INT_Select = 1;
			RBC_PerKMTotal.ActiveButtonWithoutAction();
		};

		// Field text is copied from the extras as given. Nothing is parsed until a toggle,
		// BTN_CalcK0 or OK reads it.
		ET_RZ1.setText(getIntent().getStringExtra("FL_RZ1"));
		ET_XA1.setText(getIntent().getStringExtra("FL_XA1"));
		ET_RZ0.setText(getIntent().getStringExtra("FL_RZ0"));
		ET_XA0.setText(getIntent().getStringExtra("FL_XA0"));
		ET_Length.setText(getIntent().getStringExtra("FL_Length"));

		ET_CTPri.setText(getIntent().getStringExtra("FL_CTPri"));
		ET_CTSec.setText(getIntent().getStringExtra("FL_CTSec"));
		ET_PTPri.setText(getIntent().getStringExtra("FL_PTPri"));
		ET_PTSec.setText(getIntent().getStringExtra("FL_PTSec"));

		ET_K0.setText(getIntent().getStringExtra("FL_K0"));
		ET_K0Angle.setText(getIntent().getStringExtra("FL_K0Angle"));
		ET_RE.setText(getIntent().getStringExtra("FL_RE"));
		ET_XE.setText(getIntent().getStringExtra("FL_XE"));

		// The ratio labels show whatever the caller stored until BTN_CalcK0 recomputes them.
		TV_RR.setText(getIntent().getStringExtra("FL_RR"));
		TV_CTR.setText(getIntent().getStringExtra("FL_CTR"));
		TV_PTR.setText(getIntent().getStringExtra("FL_PTR"));

	}

	/**
	 * Parses the four impedance fields independently, so one bad entry does not stop the others.
	 * Only the first failure since the caller last cleared bol_InputError shows a toast, which is
	 * why callers clear it first.
	 */
	void GetInputData_LineChar() {
		try {
			FL_RZ1 = Float.parseFloat(ET_RZ1.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
			Toast.makeText(getBaseContext(), "Please enter the line characteristic", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_RZ0 = Float.parseFloat(ET_RZ0.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
			Toast.makeText(getBaseContext(), "Please enter the line characteristic", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_XA1 = Float.parseFloat(ET_XA1.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
			Toast.makeText(getBaseContext(), "Please enter the line characteristic", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_XA0 = Float.parseFloat(ET_XA0.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
			Toast.makeText(getBaseContext(), "Please enter the line characteristic", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
	};
	/**
	 * Reads the length on its own, since only the per-km toggle and OK need it.
	 */
	void GetInputData_LineLen() {
		try {
			FL_Length = Float.parseFloat(ET_Length.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
			Toast.makeText(getBaseContext(), "Please enter the line length", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
	};
	/**
	 * Reads the four CT and PT ratings, with a toast naming the first one that fails.
	 */
	void GetInputData_CTPT() {
		try {
			FL_CTPri = Float.parseFloat(ET_CTPri.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
				Toast.makeText(getBaseContext(), "Please enter CT primary", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_CTSec = Float.parseFloat(ET_CTSec.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
				Toast.makeText(getBaseContext(), "Please enter CT secondary", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_PTPri = Float.parseFloat(ET_PTPri.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
				Toast.makeText(getBaseContext(), "Please enter PT primary", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
		try {
			FL_PTSec = Float.parseFloat(ET_PTSec.getText().toString());
		} catch (Exception e) {
			if (!bol_InputError)
				Toast.makeText(getBaseContext(), "Please enter PT secondary", Toast.LENGTH_SHORT).show();
			bol_InputError = true;
		};
	};

	/**
	 * BTN_CalcK0 runs before the result is built, so K0, RE/XE and the ratios reflect the current
	 * fields. A field that cannot be read, or a failed calculation, keeps the dialog open with its
	 * toast. Every value goes back as a string, and the mode flags go back as "TRUE" or "FALSE",
	 * matching the extras read in init.
	 */
	void BTN_Line_OK() {
		GetInputData_LineChar();
		BTN_CalcK0();
		// The length is read after BTN_CalcK0 has cleared bol_InputError, so an unreadable length
		// still blocks the result.
		GetInputData_LineLen();
		if (bol_InputError || bol_CalcError) return;
		Intent intent = new Intent();
		if (bol_Rec) {
			intent.putExtra("REC", "TRUE");
		} else {
			intent.putExtra("REC", "FALSE");
		};
		if (bol_Pri) {
			intent.putExtra("PRI", "TRUE");
		} else {
			intent.putExtra("PRI", "FALSE");
		};
		if (bol_PerKM) {
			intent.putExtra("PERKM", "TRUE");
		} else {
			intent.putExtra("PERKM", "FALSE");
		};

		intent.putExtra("FL_RZ1", String.valueOf(FL_RZ1));
		intent.putExtra("FL_XA1", String.valueOf(FL_XA1));
		intent.putExtra("FL_RZ0", String.valueOf(FL_RZ0));
		intent.putExtra("FL_XA0", String.valueOf(FL_XA0));
		intent.putExtra("FL_Length", String.valueOf(FL_Length));

		intent.putExtra("FL_CTPri", String.valueOf(FL_CTPri));
		intent.putExtra("FL_CTSec", String.valueOf(FL_CTSec));
		intent.putExtra("FL_PTPri", String.valueOf(FL_PTPri));
		intent.putExtra("FL_PTSec", String.valueOf(FL_PTSec));

		intent.putExtra("FL_K0", String.valueOf(FL_K0));
		intent.putExtra("FL_K0Angle", String.valueOf(FL_K0Angle));
		intent.putExtra("FL_RE", String.valueOf(FL_RE));
		intent.putExtra("FL_XE", String.valueOf(FL_XE));

		// The ratios go back unrounded through String.valueOf, while the labels showed them to
		// three decimals.
		intent.putExtra("FL_RR", String.valueOf(FL_RR));
		intent.putExtra("FL_CTR", String.valueOf(FL_CTR));
		intent.putExtra("FL_PTR", String.valueOf(FL_PTR));
		setResult(RESULT_OK, intent);

		finish();

	};

	/**
	 * Computes K0 = (Z0 − Z1) / (3·Z1) as a complex ratio, plus the separate real and imaginary
	 * ratios RE and XE, then the CT, PT and impedance ratios. Polar inputs are first turned into R
	 * and X, so both branches work on rectangular differences.
	 */
	void BTN_CalcK0() {
		try {
			bol_InputError = false;
			GetInputData_LineChar();
			PhasorAndGraph.PolData K0Pol = PAG.new PolData();
			PhasorAndGraph.PolData Z1Pol = PAG.new PolData();
			PhasorAndGraph.RecData K0Rec = PAG.new RecData();
			PhasorAndGraph.RecData Z1Rec = PAG.new RecData();
			if (bol_Rec) {
				// Example with R1 1, X1 3, R0 4, X0 9: Z0 − Z1 is 3+j6 (6.708 at 63.43°) and 3·Z1
				// is 3+j9 (9.487 at 71.57°). K0 is therefore 0.707 at −8.13°.
				K0Pol = PAG.RecToPol((FL_RZ0 - FL_RZ1), (FL_XA0 - FL_XA1));
				Z1Pol = PAG.RecToPol((FL_RZ1 * 3), (FL_XA1 * 3));
				FL_K0 = K0Pol.Abs / Z1Pol.Abs;
				FL_K0Angle = K0Pol.Angle - Z1Pol.Angle;
				K0Rec = PAG.PolToRec(FL_K0, FL_K0Angle);
				FL_K0r = K0Rec.R;
				FL_K0x = K0Rec.X;
				ET_K0.setText(DF3.format(FL_K0));
				ET_K0Angle.setText(DF3.format(FL_K0Angle));
				// RE and XE divide resistances and reactances separately, unlike K0. In the
				// example above, RE = 3/3 = 1 and XE = 6/9 ≈ 0.667.
				FL_RE = (FL_RZ0 - FL_RZ1) / (FL_RZ1 * 3);
				FL_XE = (FL_XA0 - FL_XA1) / (FL_XA1 * 3);
				ET_RE.setText(DF3.format(FL_RE));
				ET_XE.setText(DF3.format(FL_XE));
			} else {
				Z1Rec = PAG.PolToRec(FL_RZ1, FL_XA1);
				K0Rec = PAG.PolToRec(FL_RZ0, FL_XA0);
				K0Pol = PAG.RecToPol((K0Rec.R - Z1Rec.R), (K0Rec.X - Z1Rec.X));
				Z1Pol = PAG.RecToPol((Z1Rec.R * 3), (Z1Rec.X * 3));
				FL_K0 = K0Pol.Abs / Z1Pol.Abs;
				FL_K0Angle = K0Pol.Angle - Z1Pol.Angle;
				FL_RE = (K0Rec.R - Z1Rec.R) / (Z1Rec.R * 3);
				FL_XE = (K0Rec.X - Z1Rec.X) / (Z1Rec.X * 3);
				ET_K0.setText(DF3.format(FL_K0));
				ET_K0Angle.setText(DF3.format(FL_K0Angle));
				ET_RE.setText(DF3.format(FL_RE));
				ET_XE.setText(DF3.format(FL_XE));
			};
			// The ratios are computed only after the K0 part succeeds. An exception above skips
			// them and leaves their labels unchanged.
			GetInputData_CTPT();
			Calc_CTR_PTR_RR();
			SetOutput_CTR_PTR_RR();
			bol_CalcError = false;
		} catch (Exception e) {
			bol_CalcError = true;
		};
	};

	void Calc_CTR_PTR_RR() {
		try {
			// CTR and PTR are primary over secondary ratings, and RR = CTR / PTR is the factor
			// that turns primary ohms into secondary ohms, as the Pri/Sec toggle uses it. The only
			// exception this float arithmetic can raise is from unboxing a null rating.
			FL_CTR = (FL_CTPri / FL_CTSec);
			FL_PTR = (FL_PTPri / FL_PTSec);
			FL_RR = (FL_CTR / FL_PTR);
			FL_PQ = FL_CTR * FL_PTR;
			bol_CalcError = false;
		} catch (Exception e) {
			bol_CalcError = true;
		};
	};

	void SetOutput_CTR_PTR_RR() {
		// If a ratio is still null, floatValue throws here. Inside BTN_CalcK0 that lands in its
		// catch and sets bol_CalcError.
		TV_CTR.setText(DF3.format(FL_CTR.floatValue()));
		TV_PTR.setText(DF3.format(FL_PTR.floatValue()));
		TV_RR.setText(DF3.format(FL_RR.floatValue()));
	};

	private View.OnClickListener listener_CKB = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// GONE hides the description blocks and also removes their space from the layout.
			if (v.getId() == R.id.CKB_LineCharacteristic_ShowDescriptions) {
				if (((CheckBox) v).isChecked()) {
					LIN_LineCharacteristicsDES1.setVisibility(View.VISIBLE);
					LIN_LineCharacteristicsDES2.setVisibility(View.VISIBLE);
				} else {
					LIN_LineCharacteristicsDES1.setVisibility(View.GONE);
					LIN_LineCharacteristicsDES2.setVisibility(View.GONE);
				};
			};

		}
	};

	private View.OnClickListener ONClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.BTN_CalcK0) {
				BTN_CalcK0();
			} else if (v.getId() == R.id.BTN_Line_Cancel) {
				// Cancel and Back both return RESULT_CANCELED with no extras, so the caller
				// receives none of the edited values.
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			} else if (v.getId() == R.id.BTN_Line_OK) {
				BTN_Line_OK();
			};
		}
	};

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}

}
