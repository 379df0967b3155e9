/*
 * Shows the header fields of a CFG file that the caller has already parsed and passed in through
 * the launching Intent. It lets the user assign the four current slots (Ia, Ib, Ic, In) and the
 * four voltage slots (Va, Vb, Vc, Vn) to analog channels using spinners, and returns the choice as
 * an activity result. onCreate applies theme and language, fills the text views, and appends a
 * "None" option to both channel lists. It then either applies default selections or restores an
 * earlier Pos array, depending on the FIRST extra. OK returns channel numbers and positions with
 * RESULT_OK; Cancel, Back and the error marker return RESULT_CANCELED.
 */
package com.BridaNix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SubProgramComtradeFileList extends AppCompatActivity {

    TextView TV_CFG_Path, TV_CFG_Name, TV_CFG_PostName, TV_CFG_DeviceID, TV_CFG_Frequency, TV_CFG_TimeStart, TV_CFG_TimeEnd, TV_CFG_DigitalNum, TV_CFG_AnalogNum, TV_CFG_SampleNumber, TV_CFG_SampleRate, TV_CFG_Duration, TV_CFG_PrimarySecondaryVoltage, TV_CFG_PrimarySecondaryCurrent, TV_CFG_VoltageRatio, TV_CFG_CurrentRatio, TV_CFG_ComtradeVer, TV_CFG_ComtradeType;
    Button BTN_CFG_OK, BTN_CFG_Cancel;

    Spinner SPN_CFG_Ia, SPN_CFG_Ib, SPN_CFG_Ic, SPN_CFG_In, SPN_CFG_Va, SPN_CFG_Vb, SPN_CFG_Vc, SPN_CFG_Vn;

    /**
     * Flag string copied from the caller: when it equals "TRUE", onCreate applies default spinner
     * selections, otherwise it restores Pos. Both cancel paths echo it back unchanged.
     */
    String First = "TRUE";
    /**
     * Eight spinner positions in the fixed order Ia, Ib, Ic, In, Va, Vb, Vc, Vn. onCreate replaces
     * this array with the Intent's copy, and BTN_CFG_OK rebuilds it.
     */
    int[] Pos = {0, 0, 0, 0, 0, 0, 0, 0};
    int Theme = 0;
    int Language = 0;

    /**
     * CurrentList and VoltageList are spinner labels, while CurrentNum and VoltageNum are parallel
     * lists: entry i of a Num list is the channel number returned when label i is picked. The
     * empty lists set here are replaced by the Intent's lists on the normal path.
     */
    List<String> VoltageList = new ArrayList<>();
    List<String> CurrentList = new ArrayList<>();
    List<Integer> VoltageNum = new ArrayList<>();
    List<Integer> CurrentNum = new ArrayList<>();

    Functions Func = new Functions();
    FileClass FC;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras arrive as strings and are parsed, so a missing or non-numeric value throws
        // NumberFormatException before any UI is built.
        Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));

        // Runs before super.onCreate and setContentView, so the layout inflated below can pick up
        // the chosen language and theme.
        Func.SetLanguageAndTheme(context, Language, Theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_program_comtrade_file_list);

        TV_CFG_Path = findViewById(R.id.TV_CFG_Path);
        TV_CFG_Name = findViewById(R.id.TV_CFG_Name);
        TV_CFG_PostName = findViewById(R.id.TV_CFG_PostName);
        TV_CFG_DeviceID = findViewById(R.id.TV_CFG_DeviceID);
        TV_CFG_Frequency = findViewById(R.id.TV_CFG_Frequency);
        TV_CFG_SampleRate = findViewById(R.id.TV_CFG_SampleRate);
        TV_CFG_SampleNumber = findViewById(R.id.TV_CFG_SampleNumber);
        TV_CFG_TimeStart = findViewById(R.id.TV_CFG_TimeStart);
        TV_CFG_TimeEnd = findViewById(R.id.TV_CFG_TimeEnd);
        TV_CFG_Duration = findViewById(R.id.TV_CFG_Duration);
        TV_CFG_CurrentRatio = findViewById(R.id.TV_CFG_CurrentRatio);
        TV_CFG_VoltageRatio = findViewById(R.id.TV_CFG_VoltageRatio);
        TV_CFG_AnalogNum = findViewById(R.id.TV_CFG_AnalogNum);
        TV_CFG_DigitalNum = findViewById(R.id.TV_CFG_DigitalNum);
        TV_CFG_PrimarySecondaryVoltage = findViewById(R.id.TV_CFG_PrimarySecondaryVoltage);
        TV_CFG_PrimarySecondaryCurrent = findViewById(R.id.TV_CFG_PrimarySecondaryCurrent);
        TV_CFG_ComtradeType = findViewById(R.id.TV_CFG_ComtradeType);
        TV_CFG_ComtradeVer = findViewById(R.id.TV_CFG_ComtradeVer);

        BTN_CFG_OK = findViewById(R.id.BTN_CFG_OK);
        // Both buttons share one listener, which tells them apart by view id.
        BTN_CFG_OK.setOnClickListener(ONClickListener);

        BTN_CFG_Cancel = findViewById(R.id.BTN_CFG_Cancel);
        BTN_CFG_Cancel.setOnClickListener(ONClickListener);

        SPN_CFG_Ia = findViewById(R.id.SPN_CFG_Ia);
        SPN_CFG_Ib = findViewById(R.id.SPN_CFG_Ib);
        SPN_CFG_Ic = findViewById(R.id.SPN_CFG_Ic);
        SPN_CFG_In = findViewById(R.id.SPN_CFG_In);

        SPN_CFG_Va = findViewById(R.id.SPN_CFG_Va);
        SPN_CFG_Vb = findViewById(R.id.SPN_CFG_Vb);
        SPN_CFG_Vc = findViewById(R.id.SPN_CFG_Vc);
        SPN_CFG_Vn = findViewById(R.id.SPN_CFG_Vn);

        String Title = getIntent().getStringExtra("TV_CFG_Name");
        // The caller puts a fixed marker value in the name extra to report a CFG file it could not
        // parse. In that case nothing is displayed: a toast is shown and the activity cancels at
        // once.
        if(Title.equals("!@#FIN#@!")){
            Intent returnIntent = new Intent();

            Toast.makeText(getBaseContext(), "There are some errors in the CFG file.", Toast.LENGTH_LONG).show();
            // Passes the incoming FIRST value back unchanged, so a failed file does not alter the
            // caller's first-run state.
            returnIntent.putExtra("FIRST", getIntent().getStringExtra("FIRST"));

            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
        else {
            TV_CFG_Path.setText(getIntent().getStringExtra("TV_CFG_Path"));
            TV_CFG_Name.setText(Title);
            TV_CFG_PostName.setText(getIntent().getStringExtra("TV_CFG_Substation"));
            TV_CFG_DeviceID.setText(getIntent().getStringExtra("TV_CFG_DeviceID"));
            TV_CFG_Frequency.setText(getIntent().getStringExtra("TV_CFG_Frequency"));
            TV_CFG_SampleNumber.setText(getIntent().getStringExtra("TV_CFG_SampleNumber"));
            TV_CFG_SampleRate.setText(getIntent().getStringExtra("TV_CFG_SampleRate"));
            TV_CFG_TimeStart.setText(getIntent().getStringExtra("TV_CFG_TimeStart"));
            TV_CFG_TimeEnd.setText(getIntent().getStringExtra("TV_CFG_TimeEnd"));
            TV_CFG_Duration.setText(getIntent().getStringExtra("TV_CFG_Duration"));
            TV_CFG_AnalogNum.setText(getIntent().getStringExtra("TV_CFG_AnalogNum"));
            TV_CFG_DigitalNum.setText(getIntent().getStringExtra("TV_CFG_DigitalNum"));
            TV_CFG_PrimarySecondaryVoltage.setText(getIntent().getStringExtra("TV_CFG_PrimarySecondaryVoltage"));
            TV_CFG_PrimarySecondaryCurrent.setText(getIntent().getStringExtra("TV_CFG_PrimarySecondaryCurrent"));
            TV_CFG_CurrentRatio.setText(getIntent().getStringExtra("TV_CFG_CurrentRatio"));
            TV_CFG_VoltageRatio.setText(getIntent().getStringExtra("TV_CFG_VoltageRatio"));
            TV_CFG_ComtradeType.setText(getIntent().getStringExtra("TV_CFG_ComtradeType"));
            TV_CFG_ComtradeVer.setText(getIntent().getStringExtra("TV_CFG_ComtradeVer"));

            // Label lists and number lists must stay in the same order, because BTN_CFG_OK uses a
            // spinner position as an index into the matching Num list.
            CurrentList = getIntent().getStringArrayListExtra("TV_CFG_CurrentList");
            VoltageList = getIntent().getStringArrayListExtra("TV_CFG_VoltageList");
            CurrentNum = getIntent().getIntegerArrayListExtra("TV_CFG_CurrentNum");
            VoltageNum = getIntent().getIntegerArrayListExtra("TV_CFG_VoltageNum");

            First = getIntent().getStringExtra("FIRST");
            Pos = getIntent().getIntArrayExtra("Pos");

            // "None" is appended only to the label lists, so its index equals the number of real
            // channels and has no entry in CurrentNum or VoltageNum.
            CurrentList.add("None");
            VoltageList.add("None");

            // One adapter is shared by the four spinners of each kind: they show the same list but
            // keep independent selections.
            ArrayAdapter adapterCurr = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CurrentList);
            ArrayAdapter adapterVolt = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, VoltageList);

            adapterCurr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapterVolt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            SPN_CFG_Ia.setAdapter(adapterCurr);
            SPN_CFG_Ib.setAdapter(adapterCurr);
            SPN_CFG_Ic.setAdapter(adapterCurr);
            SPN_CFG_In.setAdapter(adapterCurr);

            SPN_CFG_Va.setAdapter(adapterVolt);
            SPN_CFG_Vb.setAdapter(adapterVolt);
            SPN_CFG_Vc.setAdapter(adapterVolt);
            SPN_CFG_Vn.setAdapter(adapterVolt);

            // First-run defaults give slots the indexes 0, 1, 2, 3 when the list (including
            // "None") is long enough, and 0 otherwise. For example, with two current channels
            // CurrentList is [c1, c2, None] of size 3: Ia gets 0, Ib gets 1, Ic gets 2 ("None"),
            // and In falls back to 0.
            if (First.equals("TRUE")) {

                SPN_CFG_Ia.setSelection(0);
                if (CurrentList.size() > 1) {
                    SPN_CFG_Ib.setSelection(1);
                } else {
                    SPN_CFG_Ib.setSelection(0);
                }
                if (CurrentList.size() > 2) {
                    SPN_CFG_Ic.setSelection(2);
                } else {
                    SPN_CFG_Ic.setSelection(0);
                }
                if (CurrentList.size() > 3) {
                    SPN_CFG_In.setSelection(3);
                } else {
                    SPN_CFG_In.setSelection(0);
                }

                // Same default rule for the voltage spinners, applied to VoltageList with its
                // trailing "None".
                SPN_CFG_Va.setSelection(0);
                if (VoltageList.size() > 1) {
                    SPN_CFG_Vb.setSelection(1);
                } else {
                    SPN_CFG_Vb.setSelection(0);
                }
                if (VoltageList.size() > 2) {
                    SPN_CFG_Vc.setSelection(2);
                } else {
                    SPN_CFG_Vc.setSelection(0);
                }
                if (VoltageList.size() > 3) {
                    SPN_CFG_Vn.setSelection(3);
                } else {
                    SPN_CFG_Vn.setSelection(0);
                }
            } else {
                // Later launches restore the positions returned by an earlier OK, which the caller
                // passes back as the "Pos" extra.
                ImportPos(Pos);

            }
        }
    }

    /**
     * Needs at least 8 entries in the Pos order. Each value must be a valid index for its
     * spinner's list.
     */
    void ImportPos(int Pos[]) {

        // The order matches the Pos writes in BTN_CFG_OK, so a Pos array passed back round-trip
        // restores the same mapping.
        SPN_CFG_Ia.setSelection(Pos[0]);
        SPN_CFG_Ib.setSelection(Pos[1]);
        SPN_CFG_Ic.setSelection(Pos[2]);
        SPN_CFG_In.setSelection(Pos[3]);

        SPN_CFG_Va.setSelection(Pos[4]);
        SPN_CFG_Vb.setSelection(Pos[5]);
        SPN_CFG_Vc.setSelection(Pos[6]);
        SPN_CFG_Vn.setSelection(Pos[7]);

    }

    /**
     * Converts each spinner selection into a channel number, stores the raw positions, and returns
     * both with RESULT_OK.
     */
    void BTN_CFG_OK() {
        // Num holds one channel number per slot in Pos order, with -1 meaning the slot was set to
        // "None".
        int Num[] = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        Pos = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

        // The label is checked before indexing because "None" sits one past the last Num entry, so
        // calling get at that index would throw. For example, with CurrentNum [4, 5], Ib at
        // position 1 yields 5, while Ic on "None" at position 2 yields -1.
        if (SPN_CFG_Ia.getSelectedItem().equals("None")) {
            Num[0] = -1;
        } else {
            Num[0] = CurrentNum.get(SPN_CFG_Ia.getSelectedItemPosition());
        }
        if (SPN_CFG_Ib.getSelectedItem().equals("None")) {
            Num[1] = -1;
        } else {
            Num[1] = CurrentNum.get(SPN_CFG_Ib.getSelectedItemPosition());
        }
        if (SPN_CFG_Ic.getSelectedItem().equals("None")) {
            Num[2] = -1;
        } else {
            Num[2] = CurrentNum.get(SPN_CFG_Ic.getSelectedItemPosition());
        }
        if (SPN_CFG_In.getSelectedItem().equals("None")) {
            Num[3] = -1;
        } else {
            Num[3] = CurrentNum.get(SPN_CFG_In.getSelectedItemPosition());
        }

        if (SPN_CFG_Va.getSelectedItem().equals("None")) {
            Num[4] = -1;
        } else {
            Num[4] = VoltageNum.get(SPN_CFG_Va.getSelectedItemPosition());
        }
        if (SPN_CFG_Vb.getSelectedItem().equals("None")) {
            Num[5] = -1;
        } else {
            Num[5] = VoltageNum.get(SPN_CFG_Vb.getSelectedItemPosition());
        }
        if (SPN_CFG_Vc.getSelectedItem().equals("None")) {
            Num[6] = -1;
        } else {
            Num[6] = VoltageNum.get(SPN_CFG_Vc.getSelectedItemPosition());
        }
        if (SPN_CFG_Vn.getSelectedItem().equals("None")) {
            Num[7] = -1;
        } else {
            Num[7] = VoltageNum.get(SPN_CFG_Vn.getSelectedItemPosition());
        }

        // Positions are saved alongside the numbers so the next launch, with FIRST not equal to
        // "TRUE", can reselect them through ImportPos.
        Pos[0] = SPN_CFG_Ia.getSelectedItemPosition();
        Pos[1] = SPN_CFG_Ib.getSelectedItemPosition();
        Pos[2] = SPN_CFG_Ic.getSelectedItemPosition();
        Pos[3] = SPN_CFG_In.getSelectedItemPosition();

        Pos[4] = SPN_CFG_Va.getSelectedItemPosition();
        Pos[5] = SPN_CFG_Vb.getSelectedItemPosition();
        Pos[6] = SPN_CFG_Vc.getSelectedItemPosition();
        Pos[7] = SPN_CFG_Vn.getSelectedItemPosition();

        Intent returnIntent = new Intent();
        // The caller reads the "Value" and "Pos" extras. Unlike the cancel paths, this result
        // carries no FIRST extra.
        returnIntent.putExtra("Value", Num);
        returnIntent.putExtra("Pos", Pos);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel returns RESULT_CANCELED with FIRST unchanged, and leaves the caller's
            // previous mapping in place.
            if (view.getId() == R.id.BTN_CFG_Cancel) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FIRST", First);
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            } else if (view.getId() == R.id.BTN_CFG_OK) {
                BTN_CFG_OK();
            }
        }
    };

    /**
     * Back ends the screen the same way as Cancel, returning RESULT_CANCELED with FIRST echoed,
     * instead of finishing with no result data.
     */
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FIRST", First);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
