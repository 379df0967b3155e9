/*
 * Shows the impedance settings and zone shapes sent by the calling activity, and lets the user map
 * shapes onto twelve spinners: six P zones and six E zones. onCreate reads the intent extras. If
 * the line angle holds the error marker, it cancels at once. Otherwise it fills the text views,
 * expands the zone list into one "zone:shape" entry per shape plus a trailing "None", and
 * preselects the spinners. A first visit gets a default pattern; later visits restore the
 * selections from the Pos array. OK returns the chosen positions, while Cancel and Back return the
 * FIRST flag.
 */
package com.BridaNix;

import android.app.Activity;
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

public class SubProgramGraphImpedanceList extends AppCompatActivity {

    //Global Variables
    int Theme = 0;
    int Language = 0;

    float LineAngle = 0;
    /**
     * A value of -1234 in this or the following fields makes onCreate show a blank text view
     * instead of the number.
     */
    float KL = -1234;
    float KLAngle = -1234;
    float RERL = -1234;
    float XEXL = -1234;
    /**
     * Compared with "TRUE" in onCreate to choose default selections over restored ones; returned
     * as it stands on Cancel and Back.
     */
    String First="TRUE";
    /**
     * Twelve spinner positions: P zones 1 to 6 in slots 0 to 5 and E zones 1 to 6 in slots 6 to
     * 11; ImportPos and BTN_RIO_OK both use this order.
     */
    int[] Pos={0,0,0,0,0,0,0,0,0,0,0,0};

    //UI Elemnts
    TextView TV_RIO_RERL;
    TextView TV_RIO_XEXL;
    TextView TV_RIO_KL;
    TextView TV_RIO_KLAngle;
    TextView TV_RIO_LineAngle;
    TextView TV_RIO_MultiZone;
    TextView TV_RIO_NumZone;
    TextView TV_RIO_NumShape;
    TextView TV_RIO_Path;
    Spinner SPN_RIO_Z1P;
    Spinner SPN_RIO_Z2P;
    Spinner SPN_RIO_Z3P;
    Spinner SPN_RIO_Z4P;
    Spinner SPN_RIO_Z5P;
    Spinner SPN_RIO_Z6P;
    Spinner SPN_RIO_Z1E;
    Spinner SPN_RIO_Z2E;
    Spinner SPN_RIO_Z3E;
    Spinner SPN_RIO_Z4E;
    Spinner SPN_RIO_Z5E;
    Spinner SPN_RIO_Z6E;
    Button BTN_RIO_OK;
    Button BTN_RIO_Cancel;

    List<String> ZoneList = new ArrayList<String>();
    List<String> ZoneListCorrect = new ArrayList<String>();
    List<Integer> ZoneNum = new ArrayList<Integer>();

    /**
     * Set in onCreate when any raw zone entry carries more than one shape.
     */
    boolean Multi_Zone = false; //False - Mono_Zone, True - Multi_Zone

    FileClass FC;
    Functions Func = new Functions();//Object for all in one functions
    Context context=this;//Common Object for all activities

    @Override
    //Called when the activity is first created.
    protected void onCreate(Bundle savedInstanceState) {
        //Language and Theme
        Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));

        // Runs before super.onCreate and setContentView, so these settings are applied before the
        // layout is inflated.
        Func.SetLanguageAndTheme(context,Language,Theme);
        //Language and Theme

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_program_graph_impedance_list);

        TV_RIO_RERL = findViewById(R.id.TV_RIO_RERL);
        TV_RIO_XEXL = findViewById(R.id.TV_RIO_XEXL);
        TV_RIO_KL = findViewById(R.id.TV_RIO_KL);
        TV_RIO_KLAngle = findViewById(R.id.TV_RIO_KLAngle);
        TV_RIO_LineAngle = findViewById(R.id.TV_RIO_LineAngle);
        TV_RIO_MultiZone = findViewById(R.id.TV_RIO_MultiZone);
        TV_RIO_NumZone = findViewById(R.id.TV_RIO_NumZone);
        TV_RIO_NumShape = findViewById(R.id.TV_RIO_NumShape);
        TV_RIO_Path = findViewById(R.id.TV_RIO_Path);
        SPN_RIO_Z1P = findViewById(R.id.SPN_RIO_Z1P);
        SPN_RIO_Z2P = findViewById(R.id.SPN_RIO_Z2P);
        SPN_RIO_Z3P = findViewById(R.id.SPN_RIO_Z3P);
        SPN_RIO_Z4P = findViewById(R.id.SPN_RIO_Z4P);
        SPN_RIO_Z5P = findViewById(R.id.SPN_RIO_Z5P);
        SPN_RIO_Z6P = findViewById(R.id.SPN_RIO_Z6P);
        SPN_RIO_Z1E = findViewById(R.id.SPN_RIO_Z1E);
        SPN_RIO_Z2E = findViewById(R.id.SPN_RIO_Z2E);
        SPN_RIO_Z3E = findViewById(R.id.SPN_RIO_Z3E);
        SPN_RIO_Z4E = findViewById(R.id.SPN_RIO_Z4E);
        SPN_RIO_Z5E = findViewById(R.id.SPN_RIO_Z5E);
        SPN_RIO_Z6E = findViewById(R.id.SPN_RIO_Z6E);
        BTN_RIO_OK = findViewById(R.id.BTN_RIO_OK);
        BTN_RIO_OK.setOnClickListener(ONClickListener);
        BTN_RIO_Cancel = findViewById(R.id.BTN_RIO_Cancel);
        BTN_RIO_Cancel.setOnClickListener(ONClickListener);
        //UI Elemnts

        //Get the data from the previous activity
        String line = getIntent().getStringExtra("TV_RIO_LineAngle");
        // When this marker string arrives instead of a number, the activity shows an error toast,
        // cancels with the caller's FIRST extra and closes without filling any view.
        if(line.equals("!@#FIN#@!")) {
            Intent intent = new Intent();
            Toast.makeText(getBaseContext(), "There are some errors in the RIO file.", Toast.LENGTH_LONG).show();
            intent.putExtra("FIRST", getIntent().getStringExtra("FIRST"));
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
        else{
            //Line Angle
            LineAngle = Float.valueOf(line);
            if(LineAngle != -1234)
                TV_RIO_LineAngle.setText(String.valueOf(LineAngle));
            else
                TV_RIO_LineAngle.setText("");

            //KL KLangle RE XE
            KL = Float.valueOf(getIntent().getStringExtra("TV_RIO_KL"));
            KLAngle = Float.valueOf(getIntent().getStringExtra("TV_RIO_KLAngle"));
            RERL = Float.valueOf(getIntent().getStringExtra("TV_RIO_RERL"));
            XEXL = Float.valueOf(getIntent().getStringExtra("TV_RIO_XEXL"));
            if(KL != -1234)
                TV_RIO_KL.setText(String.valueOf(KL));
            else
                TV_RIO_KL.setText("");
            if(KLAngle != -1234)
                TV_RIO_KLAngle.setText(String.valueOf(KLAngle));
            else
                TV_RIO_KLAngle.setText("");
            if(RERL != -1234)
                TV_RIO_RERL.setText(String.valueOf(RERL));
            else
                TV_RIO_RERL.setText("");
            if(XEXL != -1234)
                TV_RIO_XEXL.setText(String.valueOf(XEXL));
            else
                TV_RIO_XEXL.setText("");

            //Path
            TV_RIO_Path.setText(getIntent().getStringExtra("TV_RIO_Path"));

            //Zone List
            ZoneList = getIntent().getStringArrayListExtra("TV_RIO_ZoneList");
            First = getIntent().getStringExtra("FIRST");
            String[]temp;
            // Only read back through ImportPos, when First is not "TRUE".
            Pos = getIntent().getIntArrayExtra("Pos");
            // Arrange zone list
            for(int i=0;i<ZoneList.size();i++)
            {
                // Entries without "#@!" are skipped. For example "Z1#@!A!@#B" splits into "Z1" and
                // "A!@#B", giving the entries "Z1:A" and "Z1:B" and setting Multi_Zone because
                // there are two shapes.
                if(ZoneList.get(i).contains("#@!")) {
                    temp = ZoneList.get(i).split("#@!");
                    String[] shape = temp[1].split("!@#");
                    if (shape.length > 1) Multi_Zone = true;
                    for (int j = 0; j < shape.length; j++) {
                        ZoneListCorrect.add(temp[0] + ":" + shape[j]);
                    }
                }
            }

            // NumZone counts raw entries, including skipped ones; NumShape counts the expanded
            // entries before "None" is appended.
            TV_RIO_NumZone.setText(String.valueOf(ZoneList.size()));
            TV_RIO_NumShape.setText(String.valueOf(ZoneListCorrect.size()));

            //Fill the Spinners
            ZoneListCorrect.add("None");
            // One adapter is shared by all twelve spinners, so each offers the same list.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ZoneListCorrect);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SPN_RIO_Z1P.setAdapter(dataAdapter);
            SPN_RIO_Z2P.setAdapter(dataAdapter);
            SPN_RIO_Z3P.setAdapter(dataAdapter);
            SPN_RIO_Z4P.setAdapter(dataAdapter);
            SPN_RIO_Z5P.setAdapter(dataAdapter);
            SPN_RIO_Z6P.setAdapter(dataAdapter);
            SPN_RIO_Z1E.setAdapter(dataAdapter);
            SPN_RIO_Z2E.setAdapter(dataAdapter);
            SPN_RIO_Z3E.setAdapter(dataAdapter);
            SPN_RIO_Z4E.setAdapter(dataAdapter);
            SPN_RIO_Z5E.setAdapter(dataAdapter);
            SPN_RIO_Z6E.setAdapter(dataAdapter);
            int LAST = ZoneListCorrect.size()-1;
            SPN_RIO_Z5P.setSelection(LAST);
            SPN_RIO_Z5E.setSelection(LAST);
            SPN_RIO_Z6P.setSelection(LAST);
            SPN_RIO_Z6E.setSelection(LAST);
            //Fill the Spinners

            //Detect the Mono_Zone and Multi_Zone
            if(First.equals("TRUE")) {
                // Multi-zone: each zone takes two consecutive entries, P then E. With shapes A, B
                // and C, the list A, B, C, None gives Z1P=A, Z1E=B, Z2P=C and Z2E=None; only zones
                // 1 to 4 are set here.
                if (Multi_Zone) {
                    TV_RIO_MultiZone.setText("Yes");
                    if (ZoneListCorrect.size() > 0) SPN_RIO_Z1P.setSelection(0);
                    if (ZoneListCorrect.size() > 1) SPN_RIO_Z1E.setSelection(1);
                    if (ZoneListCorrect.size() > 2) SPN_RIO_Z2P.setSelection(2);
                    if (ZoneListCorrect.size() > 3) SPN_RIO_Z2E.setSelection(3);
                    if (ZoneListCorrect.size() > 4) SPN_RIO_Z3P.setSelection(4);
                    if (ZoneListCorrect.size() > 5) SPN_RIO_Z3E.setSelection(5);
                    if (ZoneListCorrect.size() > 6) SPN_RIO_Z4P.setSelection(6);
                    if (ZoneListCorrect.size() > 7) SPN_RIO_Z4E.setSelection(7);
                } else {
                    // Mono-zone: P and E of a zone share one entry. The size checks count the
                    // appended "None", so with shapes A and B, zones 1, 2 and 3 get A, B and None.
                    TV_RIO_MultiZone.setText("No");
                    if (ZoneListCorrect.size() > 0) {
                        SPN_RIO_Z1P.setSelection(0);
                        SPN_RIO_Z1E.setSelection(0);
                    }
                    if (ZoneListCorrect.size() > 1) {
                        SPN_RIO_Z2P.setSelection(1);
                        SPN_RIO_Z2E.setSelection(1);
                    }
                    if (ZoneListCorrect.size() > 2) {
                        SPN_RIO_Z3P.setSelection(2);
                        SPN_RIO_Z3E.setSelection(2);
                    }
                    if (ZoneListCorrect.size() > 3) {
                        SPN_RIO_Z4P.setSelection(3);
                        SPN_RIO_Z4E.setSelection(3);
                    }
                }
            }
            else{
                // Restores the twelve selections in the slot order described at Pos.
                ImportPos(Pos);
            }
            //Detect the Mono_Zone and Multi_Zone
        }
    }

    //Import Function
    void ImportPos(int[] Pos){
        SPN_RIO_Z1P.setSelection(Pos[0]);
        SPN_RIO_Z2P.setSelection(Pos[1]);
        SPN_RIO_Z3P.setSelection(Pos[2]);
        SPN_RIO_Z4P.setSelection(Pos[3]);
        SPN_RIO_Z5P.setSelection(Pos[4]);
        SPN_RIO_Z6P.setSelection(Pos[5]);
        SPN_RIO_Z1E.setSelection(Pos[6]);
        SPN_RIO_Z2E.setSelection(Pos[7]);
        SPN_RIO_Z3E.setSelection(Pos[8]);
        SPN_RIO_Z4E.setSelection(Pos[9]);
        SPN_RIO_Z5E.setSelection(Pos[10]);
        SPN_RIO_Z6E.setSelection(Pos[11]);
    }
    //Import Function

    void BTN_RIO_OK(){
        int[] Value = {0,0,0,0,0,0,0,0,0,0,0,0};
        // Replaces the array taken from the intent with a new one instead of writing into it.
        Pos = new int[]{0,0,0,0,0,0,0,0,0,0,0,0};

        Value[0]= SPN_RIO_Z1P.getSelectedItemPosition();
        Value[1]= SPN_RIO_Z2P.getSelectedItemPosition();
        Value[2]= SPN_RIO_Z3P.getSelectedItemPosition();
        Value[3]= SPN_RIO_Z4P.getSelectedItemPosition();
        Value[4]= SPN_RIO_Z5P.getSelectedItemPosition();
        Value[5]= SPN_RIO_Z6P.getSelectedItemPosition();
        Value[6]= SPN_RIO_Z1E.getSelectedItemPosition();
        Value[7]= SPN_RIO_Z2E.getSelectedItemPosition();
        Value[8]= SPN_RIO_Z3E.getSelectedItemPosition();
        Value[9]= SPN_RIO_Z4E.getSelectedItemPosition();
        Value[10]= SPN_RIO_Z5E.getSelectedItemPosition();
        Value[11]= SPN_RIO_Z6E.getSelectedItemPosition();

        Pos[0]= SPN_RIO_Z1P.getSelectedItemPosition();
        Pos[1]= SPN_RIO_Z2P.getSelectedItemPosition();
        Pos[2]= SPN_RIO_Z3P.getSelectedItemPosition();
        Pos[3]= SPN_RIO_Z4P.getSelectedItemPosition();
        Pos[4]= SPN_RIO_Z5P.getSelectedItemPosition();
        Pos[5]= SPN_RIO_Z6P.getSelectedItemPosition();
        Pos[6]= SPN_RIO_Z1E.getSelectedItemPosition();
        Pos[7]= SPN_RIO_Z2E.getSelectedItemPosition();
        Pos[8]= SPN_RIO_Z3E.getSelectedItemPosition();
        Pos[9]= SPN_RIO_Z4E.getSelectedItemPosition();
        Pos[10]= SPN_RIO_Z5E.getSelectedItemPosition();
        Pos[11]= SPN_RIO_Z6E.getSelectedItemPosition();

        Intent intent = new Intent();
        intent.putExtra("Value",Value);
        intent.putExtra("Pos",Pos);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    //Click Listeners
    private View.OnClickListener ONClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            // Cancel returns First as read from the intent, without any spinner positions.
            if(view.getId() == R.id.BTN_RIO_Cancel){
                Intent intent = new Intent();
                intent.putExtra("FIRST",First);
                setResult(Activity.RESULT_CANCELED,intent);
                finish();
            }
            else if(view.getId() == R.id.BTN_RIO_OK){
                BTN_RIO_OK();
            }
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("FIRST",First);
        setResult(Activity.RESULT_CANCELED,intent);
        finish();
    }
}
