/*
 * Finds COMTRADE recordings on external storage and parses the chosen .cfg header and its .dat
 * samples. It then feeds the result to a CFG plot view and to the sibling sub-programs for tables,
 * vectors, impedances and fault location. init must run first, because it binds the views and
 * listeners that every later method writes to. The flow is: BTN_OpenComtradeFile and Search_Dir
 * fill Files; OpenCFGFile parses one entry through Function_CFG and starts the details screen;
 * OpenDATFile then turns the matching .dat into per-channel DataPoint arrays through Function_DAT.
 * Header fields, channel lists and bol_CalcError are state shared between these steps, and each
 * new header read replaces them.
 */
package com.BridaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.series.DataPoint;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class SubProgramComtradeFile extends Main{
    /**
     * The analog plot view bound in init. Function_DAT hands it the sample arrays, axis ranges and
     * CT/VT ratios, and its listener pushes computed values back into subProgramCurrentVoltage and
     * the active section.
     */
    CFG CFG1;
    /**
     * Height control whose listener grows or shrinks CFG1's scroll area by 10 pixels per event.
     */
    HeightMinMaxView HMM1;
    /**
     * Outcome of the last Function_CFG or Function_DAT run. It starts true and is set false only
     * at the very end of a run that completed. OpenCFGFile uses it to choose between sending the
     * full header and sending the marker intent.
     */
    boolean bol_CalcError=true;
    /**
     * PERMISSION_REQUEST_CODE is the code used both when requesting storage access and when
     * matching the answer. The other constant is not used in this class.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE=0;
    TextView TV_CFGPathFile,TV_1,TV_2,TV_SectionName;
    CheckBox CKB_ComtradeFile_ShowDescriptions,CKB_ComtradeFile_CurrentVoltage_ShowDescriptions,CKB_ComtradeFile_Impedance_ShowDescriptions,CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions,CKB_ComtradeFile_Location_ShowDescriptions;
    Button BTN_ShowDetails,BTN_OpenComtradeFile,BTN_LineCharacteristics;
    LinearLayout LIN_AdvancedContent,LIN_ComtradeFileDES1,LIN_CurrentVoltage,LIN_Graph,LIN_Impedance,LIN_GraphImpedance,LIN_Location,LIN_Advanced;
    RadioButtonCusIMG RBCIMG_Sections;
    String STR_CFGFileName,STR_CFGPath;
    String line;
    String[] separated;
    /**
     * Unit factor applied to every current sample. Function_CFG sets it from the first current
     * channel's unit: 0.001 for MA, 1 for A, 1000 for KA. Any other unit leaves the value from the
     * previous file, which starts at 1.
     */
    float CF=1.0f;
    /**
     * Same as CF for voltage samples: 0.001 for MV, 1 for V, 1000 for KV, taken from the first
     * voltage channel's unit.
     */
    float VF=1.0f;
    /**
     * Eight entries sent under the key Pos with every intent to SubProgramComtradeFileList. This
     * class only forwards them and never changes them.
     */
    int[] Pos={0,0,0,0,0,0,0,0};
    float FL_Frequency;
    /**
     * int_SampleNumber and FL_SampleRate come from the rate lines of the .cfg. Function_DAT sizes
     * each DataPoint array to int_SampleNumber and, when FL_SampleRate is non-zero, spaces samples
     * by 1/FL_SampleRate seconds.
     */
    int int_SampleNumber;
    float FL_SampleRate;
    /**
     * Cursor position given to CFG1.Pos after a load. Function_DAT overwrites it with its
     * argument, and OpenDATFile passes the current value back in, so the cursor carries over from
     * one load to the next.
     */
    int PosOfCursorH1=500000;
    LinearLayout.LayoutParams params;
    /**
     * Index into Files of the last file opened by OpenCFGFile.
     */
    int int_SelectedItem=0;
    /**
     * Header text of the last parsed .cfg. Function_CFG resets each of these strings to empty
     * before reading, so a failed parse never mixes old and new header values.
     */
    String STR_PostName="";
    String STR_DeviceID="";
    String STR_TypeDate="";
    String STR_Type="";
    String STR_ValueTypeVoltage="";
    String STR_ValueTypeCurrent="";
    String STR_Date1="";
    String STR_Date2="";
    String STR_Time1="";
    String STR_Time2="";
    String STR_CurrentRatio2="";
    String STR_VoltageRatio2="";
    Activity Act;
    Spinner SPN_CFG_PrimarySecondaryData2;
    File file;
    float[] Value,ValueNull,ValueSequences;
    /**
     * One comma-split line per analog channel, in file order, so a channel number from CurrentNum,
     * VoltageNum or Detect indexes it directly. Field 1 is the name, 4 the unit, 10 and 11 the
     * ratio values and 12 the primary/secondary flag.
     */
    List<String[]> AnologDatas=new ArrayList<String[]>();
    /**
     * Parallel to AnologDatas. Element 0 is field 5 and element 1 is field 6, and every sample is
     * converted as raw*[0]+[1] before the unit factor is applied.
     */
    List<float[]> AnologDatasFloat=new ArrayList<float[]>();
    /**
     * Channel names, with matching channel numbers in VoltageNum and CurrentNum, split by unit. A
     * channel whose unit has neither A nor V appears in both the current and the voltage lists.
     */
    List <String> VoltageList=new ArrayList<String>();
    List <String> CurrentList=new ArrayList<String>();
    List <Integer> VoltageNum=new ArrayList<Integer>();
    List <Integer> CurrentNum=new ArrayList<Integer>();
    /**
     * int_Num is the count of sampling-rate lines. int_AnalogNum and int_DigitalNum set how many
     * channel lines Function_CFG reads and how large a binary record is in Function_DAT.
     */
    int int_Num,int_AnalogNum,int_DigitalNum,int_TotalNum;
    /**
     * Every .cfg found by Search_Dir, sorted. OpenCFGFile picks one by index, so the index must
     * come from the same scan that filled this list.
     */
    List<File> Files=new ArrayList<File>();
    /**
     * Must be called before init, since init passes params to CFG1's setParamsCurrent and
     * setParamsVoltage. Function_DAT passes the same params again on every load.
     */
    void SetLayoutParam(LinearLayout.LayoutParams LayoutParams){
        params=LayoutParams;
    }
    /**
     * Binds every view and listener this class uses. The other methods dereference CFG1, the
     * spinner, the text views and the section panels without checks, so they assume init has run
     * on the same activity.
     */
    void init(Activity ActivityInput){
        Act=ActivityInput;
        CKB_ComtradeFile_ShowDescriptions=(CheckBox) ActivityInput.findViewById(R.id.CKB_ComtradeFile_ShowDescriptions);
        CKB_ComtradeFile_ShowDescriptions.setOnClickListener(listener_CKB);
        CKB_ComtradeFile_CurrentVoltage_ShowDescriptions=(CheckBox) ActivityInput.findViewById(R.id.CKB_ComtradeFile_CurrentVoltage_ShowDescriptions);
        CKB_ComtradeFile_CurrentVoltage_ShowDescriptions.setOnClickListener(listener_CKB);
        CKB_ComtradeFile_Impedance_ShowDescriptions=(CheckBox) ActivityInput.findViewById(R.id.CKB_ComtradeFile_Impedance_ShowDescriptions);
        CKB_ComtradeFile_Impedance_ShowDescriptions.setOnClickListener(listener_CKB);
        CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions=(CheckBox) ActivityInput.findViewById(R.id.CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions);
        CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions.setOnClickListener(listener_CKB);
        CKB_ComtradeFile_Location_ShowDescriptions=(CheckBox) ActivityInput.findViewById(R.id.CKB_ComtradeFile_Location_ShowDescriptions);
        CKB_ComtradeFile_Location_ShowDescriptions.setOnClickListener(listener_CKB);
        LIN_ComtradeFileDES1=(LinearLayout) ActivityInput.findViewById(R.id.LIN_ComtradeFileDES1);
        TV_CFGPathFile=(TextView) ActivityInput.findViewById(R.id.TV_CFGPathFile);
        SPN_CFG_PrimarySecondaryData2=(Spinner) ActivityInput.findViewById(R.id.SPN_CFG_PrimarySecondaryData2);
        // Position 0 shows secondary values and position 1 primary ones. BTN_CalcK0 runs first and
        // the CT and VT ratios are copied into CFG1 before CalcInst_RMS_IMP2, which scales with
        // them.
        SPN_CFG_PrimarySecondaryData2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subProgramLineCharacteristics.BTN_CalcK0();
                CFG1.CTP=subProgramLineCharacteristics.FL_CTPri;
                CFG1.CTS=subProgramLineCharacteristics.FL_CTSec;
                CFG1.VTP=subProgramLineCharacteristics.FL_PTPri;
                CFG1.VTS=subProgramLineCharacteristics.FL_PTSec;
                    if(position==0) {
                        CFG1.VoltagePrimary = false;
                        CFG1.CurrentPrimary = false;
                        // The current/voltage screen's primary/secondary buttons are synced
                        // through ActiveButtonWithoutAction, so their own action does not fire and
                        // the recalculation runs once, here.
                        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]=false;
                        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1]=true;
                        subProgramCurrentVoltage.RBC_PriSecCV.INT_Select=2;
                        subProgramCurrentVoltage.RBC_PriSecCV.ActiveButtonWithoutAction();
                        CFG1.CalcInst_RMS_IMP2();
                    }
                    else if(position==1){
                        CFG1.VoltagePrimary=true;
                        CFG1.CurrentPrimary=true;
                        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1]=false;
                        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]=true;
                        subProgramCurrentVoltage.RBC_PriSecCV.INT_Select=1;
                        subProgramCurrentVoltage.RBC_PriSecCV.ActiveButtonWithoutAction();
                        CFG1.CalcInst_RMS_IMP2();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        BTN_ShowDetails = (Button) ActivityInput.findViewById(R.id.BTN_CFGShowDetails);
        BTN_ShowDetails.setOnClickListener(ONClickListener);
        BTN_LineCharacteristics= (Button) ActivityInput.findViewById(R.id.BTN_LineCharacteristics);
        BTN_LineCharacteristics.setOnClickListener(ONClickListener);
        CFG1= (CFG) ActivityInput.findViewById(R.id.CFG1);
        // Placeholder ranges, 0 to 0 horizontally and -1 to 1 vertically, until a .dat load sets
        // real ones from the data.
        CFG1.setParamsCurrent(Color.BLACK,50,0.0f,0.0f,-1.0f,1.0f,Color.BLACK,params);
        CFG1.setParamsVoltage(Color.BLACK,50,0.0f,0.0f,-1.0f,1.0f,Color.BLACK,params);
        // Default labels for the eight plotted channels. Function_DAT replaces each one with the
        // detected channel name when that channel is present.
        CFG1.setStringAnalog1("Ia","","");
        CFG1.setStringAnalog2("Ib","","");
        CFG1.setStringAnalog3("Ic","","");
        CFG1.setStringAnalog4("In","","");
        CFG1.setStringAnalog5("Va","","");
        CFG1.setStringAnalog6("Vb","","");
        CFG1.setStringAnalog7("Vc","","");
        CFG1.setStringAnalog8("Vn","","");
        // Called when CFG1 has new values. With bol_Calculation true, indices 0 to 11 hold ABS and
        // A pairs for Ia, Ib, Ic, Va, Vb and Vc in that order. With it false, the stored values
        // are kept and only the derived values and the view are refreshed.
        CFG1.setListener(new CFG.CFGListener() {
            @Override
            public void SetValue(float[] Value,boolean bol_Calculation) {
                if(bol_Calculation){
                    subProgramCurrentVoltage.FL_IaABS=Value[0];
                    subProgramCurrentVoltage.FL_IaA=Value[1];
                    subProgramCurrentVoltage.FL_IbABS=Value[2];
                    subProgramCurrentVoltage.FL_IbA=Value[3];
                    subProgramCurrentVoltage.FL_IcABS=Value[4];
                    subProgramCurrentVoltage.FL_IcA=Value[5];

                    subProgramCurrentVoltage.FL_VaABS=Value[6];
                    subProgramCurrentVoltage.FL_VaA=Value[7];
                    subProgramCurrentVoltage.FL_VbABS=Value[8];
                    subProgramCurrentVoltage.FL_VbA=Value[9];
                    subProgramCurrentVoltage.FL_VcABS=Value[10];
                    subProgramCurrentVoltage.FL_VcA=Value[11];
                }
                // In, Vn and the maxima are derived from the phase values set above, so they run
                // before the section refresh that displays them.
                subProgramCurrentVoltage.BTN_CalcIn_Calculation();
                subProgramCurrentVoltage.BTN_CalcVn_Calculation();
                subProgramCurrentVoltage.BTN_CalcMax();
                // Only the section whose state is set is refreshed. bol_State indices 0 to 4 are
                // Tables, Vector, Impedance, Trajectory and Location, and the first true one wins.
                if(RBCIMG_Sections.bol_State[0]){
                    Section_Table();
                }else if(RBCIMG_Sections.bol_State[1]){
                    Section_VectorGroup();
                }else if(RBCIMG_Sections.bol_State[2]){
                    Section_Impedance();
                }else if(RBCIMG_Sections.bol_State[3]){
                    Section_Trajectory();
                }else if(RBCIMG_Sections.bol_State[4]){
                    Section_Location();
                }
            }
        });
        CFG1.SetAct(ActivityInput);
        // Starting height of the plot's scroll area, the same 520 pixels TV_1 restores. This local
        // params shadows the field and leaves it unchanged.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 520); //Value is in pixels
        CFG1.NestedScrollViewAnalog.setLayoutParams(params);
        BTN_OpenComtradeFile = (Button) ActivityInput.findViewById(R.id.BTN_OpenComtradeFile);
        BTN_OpenComtradeFile.setOnClickListener(ONClickListener);
        LIN_AdvancedContent=(LinearLayout) ActivityInput.findViewById(R.id.LIN_AdvancedContent);
        LIN_AdvancedContent.setOrientation(LinearLayout.VERTICAL);
        LIN_CurrentVoltage=(LinearLayout) ActivityInput.findViewById(R.id.LIN_CurrentVoltage);
        LIN_Graph=(LinearLayout) ActivityInput.findViewById(R.id.LIN_Graph);
        LIN_Impedance=(LinearLayout) ActivityInput.findViewById(R.id.LIN_Impedance);
        LIN_GraphImpedance=(LinearLayout) ActivityInput.findViewById(R.id.LIN_GraphImpedance);
        LIN_Location=(LinearLayout) ActivityInput.findViewById(R.id.LIN_Location);

        HMM1=(HeightMinMaxView) ActivityInput.findViewById(R.id.HMM1);
        // Status false grows the scroll area by 10 pixels. Status true shrinks it by 10 while the
        // height is above 50, so 55 goes to 45 and then stops. The height read is the current
        // laid-out one, so repeated events accumulate.
        HMM1.setListener(new HeightMinMaxView.HeightMinMaxViewListener() {
            @Override
            public void SetValue(boolean Status) {
                int int_Height=CFG1.NestedScrollViewAnalog.getHeight();
                if(Status==false){
                    int_Height=int_Height+10;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, int_Height); //Value is in pixels
                    CFG1.NestedScrollViewAnalog.setLayoutParams(params);

                }else if(Status==true){
                    if(int_Height>50){
                        int_Height=int_Height-10;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, int_Height); //Value is in pixels
                        CFG1.NestedScrollViewAnalog.setLayoutParams(params);
                    }
                }
            }
        });
        LIN_Advanced=(LinearLayout) ActivityInput.findViewById(R.id.LIN_Advanced);
        TV_SectionName=(TextView) ActivityInput.findViewById(R.id.TV_SectionName);
        TV_1= (TextView) ActivityInput.findViewById(R.id.TV_1);
        TV_1.setOnClickListener(ONClickListener);
        TV_2= (TextView) ActivityInput.findViewById(R.id.TV_2);
        TV_2.setOnClickListener(ONClickListener);
        RBCIMG_Sections=(RadioButtonCusIMG) ActivityInput.findViewById(R.id.RBCIMG_Sections);
        RBCIMG_Sections.SetAct(ActivityInput);
        RBCIMG_Sections.SetTitle(false,"Sections : ");
        // The first argument is the count of buttons in use, 5, so only the first five drawables
        // are shown. The remaining arguments repeat the location image.
        RBCIMG_Sections.SetImage(5,R.drawable.tables,R.drawable.vector,R.drawable.ohm,R.drawable.plot,R.drawable.location,R.drawable.location,R.drawable.location,R.drawable.location,R.drawable.location,R.drawable.location);
        RBCIMG_Sections.SetMode(0);
        // Tables is preselected to match INT_Select 1. The listener is attached afterwards, so
        // this initial state does not run it.
        RBCIMG_Sections.bol_State[0]=true;
        RBCIMG_Sections.bol_State[1]=false;
        RBCIMG_Sections.bol_State[2]=false;
        RBCIMG_Sections.bol_State[3]=false;
        RBCIMG_Sections.bol_State[4]=false;
        RBCIMG_Sections.INT_Select =1;
        RBCIMG_Sections.ActiveButton();
        RBCIMG_Sections.setListener(new RadioButtonCusIMG.RadioButtonCusListener() {
            @Override
            public void SetValue(int int_Value) {
                LIN_CurrentVoltage.setVisibility(View.GONE);
                LIN_Graph.setVisibility(View.GONE);
                LIN_Impedance.setVisibility(View.GONE);
                LIN_GraphImpedance.setVisibility(View.GONE);
                LIN_Location.setVisibility(View.GONE);
                // An exception from a section, for example one opened with no data loaded, is
                // dropped. The panel then stays visible but is not refreshed.
                try {
                    if (int_Value == 1) {
                        TV_SectionName.setText("Tables");
                        LIN_CurrentVoltage.setVisibility(View.VISIBLE);
                        Section_Table();
                    } else if (int_Value == 2) {
                        TV_SectionName.setText("Vector Diagram");
                        LIN_Graph.setVisibility(View.VISIBLE);
                        subProgramGraph.BTN_Optimize();

                    } else if (int_Value == 3) {
                        TV_SectionName.setText("Fault Impledances");
                        LIN_Impedance.setVisibility(View.VISIBLE);
                        Section_Impedance();
                    }else if (int_Value == 4) {
                        TV_SectionName.setText("Impedance Trajectory");
                        LIN_GraphImpedance.setVisibility(View.VISIBLE);
                        // The trajectory plots need fresh impedances, so BTN_CalcImpedance runs
                        // before both optimize calls.
                        subProgramImpedance.BTN_CalcImpedance();
                        subProgramGraphImpedance.BTN_OptimizeImpedance2();
                        subProgramGraphImpedance.BTN_OptimizeImpedance3();
                    }else if (int_Value == 5) {
                        TV_SectionName.setText("Fault Location");
                        LIN_Location.setVisibility(View.VISIBLE);
                        Section_Location();
                    }
                }catch (Exception e){

                }
            }
        });
        // The context menu opened by view.showContextMenu after a scan belongs to this button.
        ActivityInput.registerForContextMenu(BTN_OpenComtradeFile);
    }
    /**
     * Each description checkbox shows or hides the explanatory panels of one section. The first
     * branch goes through the shared subProgramComtradeFile reference rather than this.
     */
    private View.OnClickListener listener_CKB=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.CKB_ComtradeFile_ShowDescriptions){
                if(((CheckBox)view).isChecked()){
                    subProgramComtradeFile.LIN_ComtradeFileDES1.setVisibility(View.VISIBLE);
                }else{
                    subProgramComtradeFile.LIN_ComtradeFileDES1.setVisibility(View.GONE);
                }
            }else if(view.getId()==R.id.CKB_ComtradeFile_CurrentVoltage_ShowDescriptions){
                if(((CheckBox)view).isChecked()){
                    subProgramCurrentVoltage.TV_CurrentVoltageDES1.setVisibility(View.VISIBLE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES1.setVisibility(View.VISIBLE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES2.setVisibility(View.VISIBLE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES3.setVisibility(View.VISIBLE);
                }else{
                    subProgramCurrentVoltage.TV_CurrentVoltageDES1.setVisibility(View.GONE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES1.setVisibility(View.GONE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES2.setVisibility(View.GONE);
                    subProgramCurrentVoltage.LIN_CurrentVoltageDES3.setVisibility(View.GONE);
                }
            }else if(view.getId()==R.id.CKB_ComtradeFile_Impedance_ShowDescriptions){
                if(((CheckBox)view).isChecked()){
                    subProgramImpedance.LIN_ImpedanceDES1.setVisibility(View.VISIBLE);
                    subProgramImpedance.LIN_ImpedanceDES2.setVisibility(View.VISIBLE);
                    subProgramImpedance.LIN_ImpedanceDES3.setVisibility(View.VISIBLE);
                }else{
                    subProgramImpedance.LIN_ImpedanceDES1.setVisibility(View.GONE);
                    subProgramImpedance.LIN_ImpedanceDES2.setVisibility(View.GONE);
                    subProgramImpedance.LIN_ImpedanceDES3.setVisibility(View.GONE);
                }
            }else if(view.getId()==R.id.CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions){
                if(((CheckBox)view).isChecked()){
                    subProgramGraphImpedance.LIN_GraphImpedanceDES1.setVisibility(View.VISIBLE);
                }else{
                    subProgramGraphImpedance.LIN_GraphImpedanceDES1.setVisibility(View.GONE);
                }
            }else if(view.getId()==R.id.CKB_ComtradeFile_Location_ShowDescriptions){
                if(((CheckBox)view).isChecked()){
                    subProgramLocation.LIN_LocationDES1.setVisibility(View.VISIBLE);
                    subProgramLocation.LIN_LocationDES2.setVisibility(View.VISIBLE);
                }else{
                    subProgramLocation.LIN_LocationDES1.setVisibility(View.GONE);
                    subProgramLocation.LIN_LocationDES2.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Handles the open, details, height and line-characteristics controls, matched by view id.
     */
    private View.OnClickListener ONClickListener=new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if(view.getId() == R.id.BTN_OpenComtradeFile) {
                // Scanning runs only when subProgramResults.bol_Purchase is set. Otherwise a toast
                // is shown and billing is started through SetAct and SetBilling.
                if (subProgramResults.bol_Purchase) {
                    progressDialog = new ProgressDialog(Act);
                    progressDialog.setMessage("Please wait ...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // Posting with zero delay lets the click handler return, so the dialog can
                    // appear before the scan; the scan still runs on this thread. The context menu
                    // opens only after Files has been filled, and the dialog is dismissed last.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BTN_OpenComtradeFile();
                            view.showContextMenu();
                            progressDialog.dismiss();
                        }
                    }, 0);
                } else {
                    Toast.makeText(Act, "Please purchase premium for full access", Toast.LENGTH_LONG).show();
                    SetAct(Act);
                    SetBilling();
                }
            }else if(view.getId()==R.id.BTN_CFGShowDetails){
                try{
                // Reopens the details screen with the header of the last parsed file and FIRST set
                // to FALSE. Request code 1991 is the same one OpenCFGFile uses, so both results
                // arrive in the same place.
                Intent Inn = new Intent(Act, SubProgramComtradeFileList.class);
                Inn.putExtra("Theme",String.valueOf(Theme));
                Inn.putExtra("Language",String.valueOf(Language));
                Inn.putExtra("TV_CFG_Path",STR_CFGPath);
                Inn.putExtra("TV_CFG_Name",STR_CFGFileName);
                Inn.putExtra("TV_CFG_Substation",STR_PostName);
                Inn.putExtra("TV_CFG_DeviceID",STR_DeviceID);
                Inn.putExtra("TV_CFG_Frequency",String.valueOf(FL_Frequency));
                Inn.putExtra("TV_CFG_SampleNumber",String.valueOf(int_SampleNumber));
                Inn.putExtra("TV_CFG_SampleRate",String.valueOf(FL_SampleRate));
                Inn.putExtra("TV_CFG_TimeStart",STR_Date1+" "+STR_Time1);
                Inn.putExtra("TV_CFG_TimeEnd",STR_Date2+" "+STR_Time2);
                // Duration here counts intervals between samples: 2000 samples at 1000 per second
                // give 1999/1000 = 1.999 before DF3 formatting.
                Inn.putExtra("TV_CFG_Duration",DF3.format((int_SampleNumber-1)*1.0f/FL_SampleRate)+" Sec");
                Inn.putExtra("TV_CFG_AnalogNum",String.valueOf(int_AnalogNum));
                Inn.putExtra("TV_CFG_DigitalNum",String.valueOf(int_DigitalNum));
                Inn.putExtra("TV_CFG_CurrentRatio",STR_CurrentRatio2);
                Inn.putExtra("TV_CFG_VoltageRatio",STR_VoltageRatio2);
                Inn.putExtra("TV_CFG_PrimarySecondaryVoltage",STR_ValueTypeVoltage);
                Inn.putExtra("TV_CFG_PrimarySecondaryCurrent",STR_ValueTypeCurrent);
                Inn.putExtra("TV_CFG_ComtradeType",STR_Type);
                Inn.putExtra("TV_CFG_ComtradeVer",STR_TypeDate);
                // The ArrayList fields are cast to Serializable so they fit putExtra.
                Inn.putExtra("TV_CFG_CurrentList",(Serializable) CurrentList);
                Inn.putExtra("TV_CFG_VoltageList",(Serializable) VoltageList);
                Inn.putExtra("TV_CFG_CurrentNum",(Serializable) CurrentNum);
                Inn.putExtra("TV_CFG_VoltageNum",(Serializable) VoltageNum);
                /***************** Position *******************/
                    Inn.putExtra("FIRST","FALSE");
                Inn.putExtra("Pos", Pos);
                /***********************************************/
                Act.startActivityForResult(Inn, 1991);
                }catch (Exception e){

                }
            }
            // A separate if chain from the one above. TV_1 and TV_2 set the scroll area straight
            // to 520 or 1040 pixels, discarding any HMM1 resizing.
            if(view.getId()==R.id.TV_1){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 520); //Value is in pixels
                CFG1.NestedScrollViewAnalog.setLayoutParams(params);
            }else if(view.getId()==R.id.TV_2){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1040); //Value is in pixels
                CFG1.NestedScrollViewAnalog.setLayoutParams(params);
            }else if(view.getId()==R.id.BTN_LineCharacteristics){
            // Booleans travel as TRUE/FALSE strings and numbers as String.valueOf text, so the
            // dialog must parse them back. Request code 1993 identifies its result.
            Intent Inn = new Intent(Act, SubProgramLineCharacteristicsDialog.class);
            Inn.putExtra("Theme",String.valueOf(Theme));
            Inn.putExtra("Language",String.valueOf(Language));
            if(subProgramLineCharacteristics.bol_Rec){
                Inn.putExtra("REC", "TRUE");
            }else{
                Inn.putExtra("REC","FALSE");
            }
            if(subProgramLineCharacteristics.bol_Pri){
                Inn.putExtra("PRI", "TRUE");
            }else{
                Inn.putExtra("PRI","FALSE");
            }
            if(subProgramLineCharacteristics.bol_PerKM){
                Inn.putExtra("PERKM", "TRUE");
            }else{
                Inn.putExtra("PERKM","FALSE");
            }
            Inn.putExtra("FL_RZ1", String.valueOf(subProgramLineCharacteristics.FL_RZ1));
            Inn.putExtra("FL_XA1", String.valueOf(subProgramLineCharacteristics.FL_XA1));
            Inn.putExtra("FL_RZ0", String.valueOf(subProgramLineCharacteristics.FL_RZ0));
            Inn.putExtra("FL_XA0", String.valueOf(subProgramLineCharacteristics.FL_XA0));
            Inn.putExtra("FL_Length",String.valueOf(subProgramLineCharacteristics.FL_Length));
            Inn.putExtra("FL_CTPri",String.valueOf(subProgramLineCharacteristics.FL_CTPri));
            Inn.putExtra("FL_CTSec",String.valueOf(subProgramLineCharacteristics.FL_CTSec));
            Inn.putExtra("FL_PTPri",String.valueOf(subProgramLineCharacteristics.FL_PTPri));
            Inn.putExtra("FL_PTSec",String.valueOf(subProgramLineCharacteristics.FL_PTSec));
            Inn.putExtra("FL_K0",String.valueOf(subProgramLineCharacteristics.FL_K0));
            Inn.putExtra("FL_K0Angle",String.valueOf(subProgramLineCharacteristics.FL_K0Angle));
            Inn.putExtra("FL_RE",String.valueOf(subProgramLineCharacteristics.FL_RE));
            Inn.putExtra("FL_XE",String.valueOf(subProgramLineCharacteristics.FL_XE));
            Inn.putExtra("FL_RR",String.valueOf(subProgramLineCharacteristics.FL_RR));
            Inn.putExtra("FL_CTR",String.valueOf(subProgramLineCharacteristics.FL_CTR));
            Inn.putExtra("FL_PTR",String.valueOf(subProgramLineCharacteristics.FL_PTR));
            Act.startActivityForResult(Inn, 1993);
            }
        }
    };
    /**
     * Only PERMISSION_REQUEST_CODE is handled. When access is granted, the whole external storage
     * is scanned into Files. Files is not cleared here, since BTN_OpenComtradeFile cleared it
     * before requesting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File DirPath=new File(Environment.getExternalStorageDirectory(), "");
                    Toast.makeText(Act,"permission",Toast.LENGTH_LONG).show();
                    Search_Dir(DirPath);
                } else {
                    Toast.makeText(Act,"no permission",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Rebuilds Files from scratch. Nothing is scanned when storage is not mounted. On Android 6
     * and later without permission, the scan is left to onRequestPermissionsResult, so Files is
     * still empty when this method returns.
     */
    void BTN_OpenComtradeFile(){
        Files.clear();
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(checkPermission()){
                    File DirPath=new File(Environment.getExternalStorageDirectory(), "");
                    Search_Dir(DirPath);
                }else{
                    requestPermission();
                }
            }else{
                File DirPath=new File(Environment.getExternalStorageDirectory(), "");
                Search_Dir(DirPath);
            }
        }
    }
    /**
     * Depth-first walk that adds files ending in .cfg, in any letter case. listFiles returns null
     * for unreadable paths, and those are skipped. A sort runs after each directory, and the
     * top-level call's final sort orders the whole list.
     */
    void Search_Dir(File dir){
        File[] FileList = dir.listFiles();
        if(FileList != null){
            for(int i=0;i<FileList.length;i++){
                if(FileList[i].isDirectory()){
                    Search_Dir(FileList[i]);
                }else{
                    if(FileList[i].getName().toLowerCase().endsWith(".cfg")){
                        Files.add(FileList[i]);
                    }
                }
            }
            Collections.sort(Files, new SortFileName());
        }
    }
    /**
     * Checks only READ_EXTERNAL_STORAGE, against Act, the activity given to init.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(Act, READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Uses PERMISSION_REQUEST_CODE so the answer lands in the case handled by
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        // When a rationale should be shown, as after a denial, the toast explains it first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Act, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(Act, "This app has not permission to access files. If you want you can give it the permission", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(Act, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * int_Value must be a valid index into Files from the current scan. After parsing, the details
     * screen always opens. On success it gets the full header; on failure it gets only a fixed
     * marker name in place of the header fields, plus Theme, Language, FIRST and Pos.
     */
    public void OpenCFGFile(int int_Value){
        int_SelectedItem=int_Value;
        file=Files.get(int_Value);
        Function_CFG(file);
        if (bol_CalcError==false){
            Intent Inn = new Intent(Act, SubProgramComtradeFileList.class);
            Inn.putExtra("Theme",String.valueOf(Theme));
            Inn.putExtra("Language",String.valueOf(Language));
            Inn.putExtra("TV_CFG_Path",STR_CFGPath);
            Inn.putExtra("TV_CFG_Name",STR_CFGFileName);
            Inn.putExtra("TV_CFG_Substation",STR_PostName);
            Inn.putExtra("TV_CFG_DeviceID",STR_DeviceID);
            Inn.putExtra("TV_CFG_Frequency",String.valueOf(FL_Frequency));
            Inn.putExtra("TV_CFG_SampleNumber",String.valueOf(int_SampleNumber));
            Inn.putExtra("TV_CFG_SampleRate",String.valueOf(FL_SampleRate));
            Inn.putExtra("TV_CFG_TimeStart",STR_Date1+" "+STR_Time1);
            Inn.putExtra("TV_CFG_TimeEnd",STR_Date2+" "+STR_Time2);
            // Duration here divides the sample count by the rate: 2000 samples at 1000 per second
            // give 2.000 before DF3 formatting.
            Inn.putExtra("TV_CFG_Duration",DF3.format((int_SampleNumber)*1.0f/FL_SampleRate)+" Sec");
            Inn.putExtra("TV_CFG_AnalogNum",String.valueOf(int_AnalogNum));
            Inn.putExtra("TV_CFG_DigitalNum",String.valueOf(int_DigitalNum));
            Inn.putExtra("TV_CFG_CurrentRatio",STR_CurrentRatio2);
            Inn.putExtra("TV_CFG_VoltageRatio",STR_VoltageRatio2);
            Inn.putExtra("TV_CFG_PrimarySecondaryVoltage",STR_ValueTypeVoltage);
            Inn.putExtra("TV_CFG_PrimarySecondaryCurrent",STR_ValueTypeCurrent);
            Inn.putExtra("TV_CFG_ComtradeType",STR_Type);
            Inn.putExtra("TV_CFG_ComtradeVer",STR_TypeDate);
            Inn.putExtra("TV_CFG_CurrentList",(Serializable) CurrentList);
            Inn.putExtra("TV_CFG_VoltageList",(Serializable) VoltageList);
            Inn.putExtra("TV_CFG_CurrentNum",(Serializable) CurrentNum);
            Inn.putExtra("TV_CFG_VoltageNum",(Serializable) VoltageNum);
            Inn.putExtra("FIRST","TRUE");
            /***************** Position *******************/
            Inn.putExtra("Pos", Pos);
            /***********************************************/
            Act.startActivityForResult(Inn, 1991);
        }
        else{
            Intent Inn = new Intent(Act, SubProgramComtradeFileList.class);
            Inn.putExtra("Theme",String.valueOf(Theme));
            Inn.putExtra("Language",String.valueOf(Language));
            Inn.putExtra("TV_CFG_Name","!@#FIN#@!");
            Inn.putExtra("FIRST","TRUE");
            /***************** Position *******************/
            Inn.putExtra("Pos", Pos);
            /***********************************************/
            Act.startActivityForResult(Inn, 1991);
        }
    }
    /******************************************************************* .CFG *******************************************************************/
    void Function_CFG(File selectedFile){
        // Reads the .cfg line by line in a fixed order: station line, channel counts, one line per
        // analog channel, digital lines (skipped), frequency, rate count, rate lines, two
        // date/time lines and the data type. Any early return or exception leaves bol_CalcError
        // true.
        BufferedReader br=null;
        try {
            STR_PostName="";
            STR_DeviceID="";
            STR_TypeDate="";
            STR_Type="";
            STR_ValueTypeVoltage="";
            STR_ValueTypeCurrent="";
            STR_Date1="";
            STR_Date2="";
            STR_Time1="";
            STR_Time2="";
            STR_CurrentRatio2="";
            STR_VoltageRatio2="";
            this.file=selectedFile;
            AnologDatas.clear();
            AnologDatasFloat.clear();
            CurrentList.clear();
            VoltageList.clear();
            CurrentNum.clear();
            VoltageNum.clear();
            STR_CFGFileName = selectedFile.getName();
            STR_CFGPath = selectedFile.getParent();
            STR_Type = "";
            br = new BufferedReader(new FileReader(selectedFile));
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                // Two or three fields are accepted. Two means the revision field is absent, and
                // STR_TypeDate becomes 1991; that value later switches off reading of the ratio
                // and primary/secondary fields.
                boolean bol_BadFieldCount=(separated.length==0)|(separated.length==1)|(separated.length>3);
                if (bol_BadFieldCount) {
                    bol_CalcError=true;
                    return;
                } else {
                    STR_PostName = separated[0];
                    STR_DeviceID = separated[1];
                    if(separated.length==3) {
                        STR_TypeDate = separated[2];
                    }else{
                        STR_TypeDate="1991";
                    }
                }
            }
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                if (separated.length != 3) {
                    bol_CalcError=true;
                    return;
                } else {
                    // The line has the form total,nA,nD. The last character is stripped before
                    // parsing, so 12,8A,4D gives 12, 8 and 4. A field that does not end in the
                    // expected letter is taken as the other count.
                    int_TotalNum = Integer.parseInt(separated[0].trim());
                    if (separated[1] != null) {
                        if (separated[1].toUpperCase().endsWith("A")) {
                            int_AnalogNum = Integer.parseInt(separated[1].substring(0, separated[1].length() - 1).trim());
                        } else {
                            int_DigitalNum = Integer.parseInt(separated[1].substring(0, separated[1].length() - 1).trim());
                        }
                    }
                    if (separated[2] != null) {
                        if (separated[2].toUpperCase().endsWith("D")) {
                            int_DigitalNum = Integer.parseInt(separated[2].substring(0, separated[2].length() - 1).trim());
                        } else {
                            int_AnalogNum = Integer.parseInt(separated[2].substring(0, separated[2].length() - 1).trim());
                        }
                    }
                }
            }
            for (int i=0;i<int_AnalogNum;i++) {
                line = br.readLine();
                if (line != null) {
                    separated = line.split(",");
                    // Unit field 4 decides the kind: a unit containing A is current; otherwise one
                    // containing V is voltage; otherwise the channel goes in both lists. The loop
                    // index i is recorded, not a number read from the file.
                    if (separated[4].toUpperCase().contains("A")) {
                        CurrentList.add(separated[1]);
                        CurrentNum.add(i);
                    } else if(separated[4].toUpperCase().contains("V")) {
                        VoltageList.add(separated[1]);
                        VoltageNum.add(i);
                    }
                    else {
                        CurrentList.add(separated[1]);
                        CurrentNum.add(i);
                        VoltageList.add(separated[1]);
                        VoltageNum.add(i);
                    }
                    AnologDatas.add(separated);
                    // Fields 5 and 6 are stored as floats, so a channel line needs at least 7
                    // fields. A short line or a non-numeric value throws into the catch below,
                    // which marks the file as bad.
                    float[] Values=new float[2];
                    for (int j=0;j<2;j++){
                        Values[j]=Float.valueOf(separated[j+5]);
                    }
                    AnologDatasFloat.add(Values);
                }
            }
            // Only the first current channel's unit sets CF. It is compared exactly after trimming
            // and upper-casing, so kA and KA both give 1000.
            if(CurrentNum.size()>0){
                if(AnologDatas.get(CurrentNum.get(0))[4].trim().toUpperCase().equals("MA")){
                    CF=0.001f;
                }else if(AnologDatas.get(CurrentNum.get(0))[4].trim().toUpperCase().equals("A")){
                    CF=1.0f;
                }else if(AnologDatas.get(CurrentNum.get(0))[4].trim().toUpperCase().equals("KA")){
                    CF=1000.0f;
                }
            }
            if(VoltageNum.size()>0) {
                if (AnologDatas.get(VoltageNum.get(0))[4].trim().toUpperCase().equals("MV")) {
                    VF = 0.001f;
                } else if (AnologDatas.get(VoltageNum.get(0))[4].trim().toUpperCase().equals("V")) {
                    VF = 1.0f;
                } else if (AnologDatas.get(VoltageNum.get(0))[4].trim().toUpperCase().equals("KV")) {
                    VF = 1000.0f;
                }
            }
            // Digital channel lines are read only to move past them.
            for (int i=0;i<int_DigitalNum;i++) {
                line = br.readLine();
            }
            // Field 0 is the line frequency, later used as 1/FL_Frequency for CFG1.MainTime.
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                FL_Frequency = Float.valueOf(separated[0].trim());
            }
            line = br.readLine();
            // int_Num rate lines follow (one when it is 0). A file declaring several rates uses
            // its first rate, and the last line's end sample as the sample count.
            if (line != null) {
                separated = line.split(",");
                int_Num = Integer.parseInt(separated[0].trim());
            }
            // The first rate line gives the rate and the end sample, such as 1000,2000. Any other
            // field count sets both to zero. A rate of 0 with a count, as in 0,2000, keeps the
            // count and makes Function_DAT space samples by the file's timestamps instead.
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                if(separated.length==2) {
                    FL_SampleRate = Float.parseFloat(separated[0].trim());
                    int_SampleNumber = Integer.parseInt(separated[1].trim());
                }else{
                    FL_SampleRate = 0;
                    int_SampleNumber = 0;
                }
            }
            // For example, 1000,2000 followed by 500,3000 leaves FL_SampleRate at 1000 and
            // int_SampleNumber at 3000.
            for (int i=1;i<int_Num;i++) {
                line = br.readLine();
                separated = line.split(",");
                int_SampleNumber = Integer.parseInt(separated[1].trim());
            }
            // The first date/time line fills STR_Date1 and STR_Time1, and the second fills
            // STR_Date2 and STR_Time2. The details screen joins each pair with a space.
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                STR_Date1 = separated[0];
                STR_Time1 = separated[1];
            }
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                STR_Date2 = separated[0];
                STR_Time2 = separated[1];
            }
            // Field 0 names the .dat encoding, which Function_DAT matches as ASCII, BINARY,
            // BINARY32 or FLOAT32.
            line = br.readLine();
            if (line != null) {
                separated = line.split(",");
                STR_Type = separated[0];
            }
            br.close();
            // Field 12 is read only for non-1991 files. A value containing S marks secondary,
            // anything else primary. The first voltage channel and the first current channel
            // decide for their whole group.
            if(!STR_TypeDate.equals("1991")) {
                if (VoltageNum.size() > 0) {
                    if (AnologDatas.get(VoltageNum.get(0))[12].toUpperCase().contains("S")) {
                        STR_ValueTypeVoltage = "Secondary";
                        CFG1.VoltagePrimary = false;
                    } else {
                        STR_ValueTypeVoltage = "Primary";
                        CFG1.VoltagePrimary = true;
                    }
                }
                if (CurrentNum.size() > 0) {
                    if (AnologDatas.get(CurrentNum.get(0))[12].toUpperCase().contains("S")) {
                        STR_ValueTypeCurrent = "Secondary";
                        CFG1.CurrentPrimary = false;
                    } else {
                        STR_ValueTypeCurrent = "Primary";
                        CFG1.CurrentPrimary = true;
                    }
                }
            }else{
                STR_ValueTypeVoltage = "None";
                STR_ValueTypeCurrent = "None";
            }
            // Reached only when every read above succeeded. An early return or an exception
            // leaves bol_CalcError true.
            bol_CalcError=false;
        }catch(Exception e){
            bol_CalcError=true;
        }finally{
            // The reader is closed on every path, early returns and exceptions included.
            try { if(br!=null) br.close(); }catch(Exception e){}
        }
    }
    /******************************************************************* .DAT *******************************************************************/
    void Function_DAT(File DATFile,int[] Detect,int PosOfCursorH) {
        // Detect holds eight channel indices into AnologDatas, in the order Ia, Ib, Ic, In, Va,
        // Vb, Vc, Vn, with -1 for a missing channel. Function_CFG must have parsed the matching
        // header first, because channel fields, CF, VF, counts and STR_Type all come from it.
        PosOfCursorH1=PosOfCursorH;
        EmptyResult();
        TV_CFGPathFile.setText(STR_CFGFileName);
        // These two blocks set the spinner and both CFG1 flags. The current block runs second, so
        // the current type decides the final state.
        if(STR_ValueTypeVoltage.equals("Secondary")){
            SPN_CFG_PrimarySecondaryData2.setSelection(0);
            CFG1.VoltagePrimary=false;
            CFG1.CurrentPrimary=false;
        }else{
            SPN_CFG_PrimarySecondaryData2.setSelection(1);
            CFG1.VoltagePrimary=true;
            CFG1.CurrentPrimary=true;
        }
        if(STR_ValueTypeCurrent.equals("Secondary")){
            SPN_CFG_PrimarySecondaryData2.setSelection(0);
            CFG1.CurrentPrimary=false;
            CFG1.VoltagePrimary=false;
        }else{
            SPN_CFG_PrimarySecondaryData2.setSelection(1);
            CFG1.CurrentPrimary=true;
            CFG1.VoltagePrimary=true;
        }
        // Labels take the channel name from field 1, so a channel named IL1 gives Ia : IL1. A
        // missing channel keeps its previous label.
        if(Detect[0]!=-1){
            CFG1.setStringAnalog1("Ia : "+AnologDatas.get(Detect[0])[1],"A","Sec");
        }
        if(Detect[1]!=-1){
            CFG1.setStringAnalog2("Ib : "+AnologDatas.get(Detect[1])[1],"A","Sec");
        }
        if(Detect[2]!=-1){
            CFG1.setStringAnalog3("Ic : "+AnologDatas.get(Detect[2])[1],"A","Sec");
        }
        if(Detect[3]!=-1){
            CFG1.setStringAnalog4("In : "+AnologDatas.get(Detect[3])[1],"A","Sec");
        }
        if(Detect[4]!=-1){
            CFG1.setStringAnalog5("Va : "+AnologDatas.get(Detect[4])[1],"V","Sec");
        }
        if(Detect[5]!=-1){
            CFG1.setStringAnalog6("Vb : "+AnologDatas.get(Detect[5])[1],"V","Sec");
        }
        if(Detect[6]!=-1){
            CFG1.setStringAnalog7("Vc : "+AnologDatas.get(Detect[6])[1],"V","Sec");
        }
        if(Detect[7]!=-1){
            CFG1.setStringAnalog8("Vn : "+AnologDatas.get(Detect[7])[1],"V","Sec");
        }

        // The move-to-zero options are all cleared and the plot is set to its first SinRMS button,
        // so every load starts from the same view.
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[0]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[1]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[2]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[3]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[4]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[5]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[6]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[7]=false;
        subProgramCurrentVoltage.RBC_MoveToZero.INT_Select=0;
        subProgramCurrentVoltage.RBC_MoveToZero.ActiveButton();
        CFG1.RBC_SinRMS.INT_Select =1;
        CFG1.RBC_SinRMS.bol_State[0]=true;
        CFG1.RBC_SinRMS.bol_State[1]=false;
        CFG1.RBC_SinRMS.ActiveButton();
        // Primary and None both select the primary button, so 1991 files are shown as primary.
        if(STR_ValueTypeVoltage.equals("Primary") | STR_ValueTypeVoltage.equals("None")){
            subProgramCurrentVoltage.bol_PriCV=true;
            subProgramCurrentVoltage.RBC_PriSecCV.INT_Select=1;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]=true;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1]=false;
            subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();
        }else if(STR_ValueTypeVoltage.equals("Secondary")){
            subProgramCurrentVoltage.bol_PriCV=false;
            subProgramCurrentVoltage.RBC_PriSecCV.INT_Select=2;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0]=false;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1]=true;
            subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();
        }

        // Input datas
        float[] MaxCurrent={0},MaxVoltage={0},Value1={0};
        // Width in bytes of one analog value in a binary record.
        int BytesPerValue;
        DataPoint[]   DP_Array_LineIa=new DataPoint[0];
        DataPoint[]   DP_Array_LineIb=new DataPoint[0];
        DataPoint[]   DP_Array_LineIc=new DataPoint[0];
        DataPoint[]   DP_Array_LineIn=new DataPoint[0];
        DataPoint[]   DP_Array_LineVa=new DataPoint[0];
        DataPoint[]   DP_Array_LineVb=new DataPoint[0];
        DataPoint[]   DP_Array_LineVc=new DataPoint[0];
        DataPoint[]   DP_Array_LineVn=new DataPoint[0];
        BufferedReader br_TimeSample=null;
        BufferedReader br_Sample=null;
        try {
            // Ratios are read only for non-1991 files. The first present current channel, in Ia,
            // Ib, Ic, In order, supplies fields 10 and 11 to both subProgramLineCharacteristics
            // and CFG1; the first present voltage channel does the same for the VT ratio. Fields
            // of 1000 and 1 give STR_CurrentRatio2 of 1000:1 through DF0.
            if(!STR_TypeDate.equals("1991")) {
                if (Detect[0] != -1) {
                    subProgramLineCharacteristics.FL_CTPri = Float.valueOf(AnologDatas.get(Detect[0])[10]);
                    subProgramLineCharacteristics.FL_CTSec = Float.valueOf(AnologDatas.get(Detect[0])[11]);
                    CFG1.CTP = Float.valueOf(AnologDatas.get(Detect[0])[10]);
                    CFG1.CTS = Float.valueOf(AnologDatas.get(Detect[0])[11]);
                    STR_CurrentRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[0])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[0])[11]));
                } else if (Detect[1] != -1) {
                    subProgramLineCharacteristics.FL_CTPri = Float.valueOf(AnologDatas.get(Detect[1])[10]);
                    subProgramLineCharacteristics.FL_CTSec = Float.valueOf(AnologDatas.get(Detect[1])[11]);
                    CFG1.CTP = Float.valueOf(AnologDatas.get(Detect[1])[10]);
                    CFG1.CTS = Float.valueOf(AnologDatas.get(Detect[1])[11]);
                    STR_CurrentRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[1])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[1])[11]));
                } else if (Detect[2] != -1) {
                    subProgramLineCharacteristics.FL_CTPri = Float.valueOf(AnologDatas.get(Detect[2])[10]);
                    subProgramLineCharacteristics.FL_CTSec = Float.valueOf(AnologDatas.get(Detect[2])[11]);
                    CFG1.CTP = Float.valueOf(AnologDatas.get(Detect[2])[10]);
                    CFG1.CTS = Float.valueOf(AnologDatas.get(Detect[2])[11]);
                    STR_CurrentRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[2])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[2])[11]));
                } else if (Detect[3] != -1) {
                    subProgramLineCharacteristics.FL_CTPri = Float.valueOf(AnologDatas.get(Detect[3])[10]);
                    subProgramLineCharacteristics.FL_CTSec = Float.valueOf(AnologDatas.get(Detect[3])[11]);
                    CFG1.CTP = Float.valueOf(AnologDatas.get(Detect[3])[10]);
                    CFG1.CTS = Float.valueOf(AnologDatas.get(Detect[3])[11]);
                    STR_CurrentRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[3])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[3])[11]));
                }
                if (Detect[4] != -1) {
                    subProgramLineCharacteristics.FL_PTPri = Float.valueOf(AnologDatas.get(Detect[4])[10]);
                    subProgramLineCharacteristics.FL_PTSec = Float.valueOf(AnologDatas.get(Detect[4])[11]);
                    CFG1.VTP = Float.valueOf(AnologDatas.get(Detect[4])[10]);
                    CFG1.VTS = Float.valueOf(AnologDatas.get(Detect[4])[11]);
                    STR_VoltageRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[4])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[4])[11]));
                } else if (Detect[5] != -1) {
                    subProgramLineCharacteristics.FL_PTPri = Float.valueOf(AnologDatas.get(Detect[5])[10]);
                    subProgramLineCharacteristics.FL_PTSec = Float.valueOf(AnologDatas.get(Detect[5])[11]);
                    CFG1.VTP = Float.valueOf(AnologDatas.get(Detect[5])[10]);
                    CFG1.VTS = Float.valueOf(AnologDatas.get(Detect[5])[11]);
                    STR_VoltageRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[5])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[5])[11]));
                } else if (Detect[6] != -1) {
                    subProgramLineCharacteristics.FL_PTPri = Float.valueOf(AnologDatas.get(Detect[6])[10]);
                    subProgramLineCharacteristics.FL_PTSec = Float.valueOf(AnologDatas.get(Detect[6])[11]);
                    CFG1.VTP = Float.valueOf(AnologDatas.get(Detect[6])[10]);
                    CFG1.VTS = Float.valueOf(AnologDatas.get(Detect[6])[11]);
                    STR_VoltageRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[6])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[6])[11]));
                } else if (Detect[7] != -1) {
                    subProgramLineCharacteristics.FL_PTPri = Float.valueOf(AnologDatas.get(Detect[7])[10]);
                    subProgramLineCharacteristics.FL_PTSec = Float.valueOf(AnologDatas.get(Detect[7])[11]);
                    CFG1.VTP = Float.valueOf(AnologDatas.get(Detect[7])[10]);
                    CFG1.VTS = Float.valueOf(AnologDatas.get(Detect[7])[11]);
                    STR_VoltageRatio2 = DF0.format(Float.valueOf(AnologDatas.get(Detect[7])[10])) + ":" + DF0.format(Float.valueOf(AnologDatas.get(Detect[7])[11]));
                }
            }
            // Each array has one slot per sample. A missing channel is filled with zeros, so all
            // eight arrays stay the same length for CFG1.
            DP_Array_LineIa=new DataPoint[int_SampleNumber];
            DP_Array_LineIb=new DataPoint[int_SampleNumber];
            DP_Array_LineIc=new DataPoint[int_SampleNumber];
            DP_Array_LineIn=new DataPoint[int_SampleNumber];
            DP_Array_LineVa=new DataPoint[int_SampleNumber];
            DP_Array_LineVb=new DataPoint[int_SampleNumber];
            DP_Array_LineVc=new DataPoint[int_SampleNumber];
            DP_Array_LineVn=new DataPoint[int_SampleNumber];
            MaxCurrent[0]=0.0f;
            MaxVoltage[0]=0.0f;
            Value1[0]=0.0f;
            if(STR_Type.toUpperCase().equals("ASCII")) {
                /*************************** a sample of time ****************************/
                br_TimeSample = new BufferedReader(new FileReader(DATFile));
                // A separate reader takes only the first two lines, to get the sample spacing from
                // their timestamps: field 1 divided by one million, so values of 0 and 1000 give a
                // spacing of 0.001.
                String LineRead = br_TimeSample.readLine();
                separated = LineRead.split(",");
                float FirstSampleTime=Float.valueOf(separated[1])/1000000.0f;
                LineRead = br_TimeSample.readLine();
                separated = LineRead.split(",");
                float SecondSampleTime=Float.valueOf(separated[1])/1000000.0f;
                br_TimeSample.close();
                /************************** a reading of samples ****************************/
                br_Sample = new BufferedReader(new FileReader(DATFile));
                // A non-zero rate wins: 1000 per second gives 0.001 whatever the timestamps say.
                float Difference=FL_SampleRate==0.0f?SecondSampleTime-FirstSampleTime:1/FL_SampleRate;
                // Reads exactly int_SampleNumber lines. Column Detect+2 is used because fields 0
                // and 1 of each line are the sample number and the timestamp. For raw 100,
                // multiplier 0.01, offset 0 and unit KA, the value is (100*0.01+0)*1000 = 1000.
                for (int i = 0; i<int_SampleNumber; i++) {
                    LineRead = br_Sample.readLine();
                    separated = LineRead.split(",");
                    if (Detect[0 ] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[0 ] + 2]) * AnologDatasFloat.get(Detect[0 ])[0] + AnologDatasFloat.get(Detect[0 ])[1]) * CF;
                        // The largest magnitude is kept. The plot range is later set
                        // symmetrically from it.
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIa[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIa[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[1] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[1] + 2]) * AnologDatasFloat.get(Detect[1])[0] + AnologDatasFloat.get(Detect[1])[1]) * CF;
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIb[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIb[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[2] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[2] + 2]) * AnologDatasFloat.get(Detect[2])[0] + AnologDatasFloat.get(Detect[2])[1]) * CF;
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIc[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIc[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[3] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[3] + 2]) * AnologDatasFloat.get(Detect[3])[0] + AnologDatasFloat.get(Detect[3])[1]) * CF;
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIn[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIn[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[4] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[4] + 2]) * AnologDatasFloat.get(Detect[4])[0] + AnologDatasFloat.get(Detect[4])[1]) * VF;
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVa[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVa[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[5] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[5] + 2]) * AnologDatasFloat.get(Detect[5])[0] + AnologDatasFloat.get(Detect[5])[1]) * VF;
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVb[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVb[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[6] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[6] + 2]) * AnologDatasFloat.get(Detect[6])[0] + AnologDatasFloat.get(Detect[6])[1]) * VF;
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVc[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVc[i]=new DataPoint(i*Difference,0.0f);
                    }
                    if (Detect[7] != -1) {
                        Value1[0] = (Float.valueOf(separated[Detect[7] + 2]) * AnologDatasFloat.get(Detect[7])[0] + AnologDatasFloat.get(Detect[7])[1]) * VF;
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVn[i]=new DataPoint(i*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVn[i]=new DataPoint(i*Difference,0.0f);
                    }
                }
                br_Sample.close();
                // Horizontal length of the plot: 2000 samples at 0.001 give 2.0.
                CFG1.Len_H=Difference*int_SampleNumber;
            }
            else{
                int[] int_ReadPosition={0};
                short[] Cnt1={0};
                int[] Cnt2={0};
                float[] Cnt3={0};
                Cnt3[0]=0.0f;
                boolean bol_Integer;
                // BINARY and any unrecognised type use 2-byte integers, BINARY32 uses 4-byte
                // integers and FLOAT32 uses 4-byte floats.
                if(STR_Type.toUpperCase().equals("BINARY")) {
                    BytesPerValue=2;
                    bol_Integer=true;
                }else if(STR_Type.toUpperCase().equals("BINARY32")){
                    BytesPerValue=4;
                    bol_Integer=true;
                }else if(STR_Type.toUpperCase().equals("FLOAT32")) {
                    BytesPerValue=4;
                    bol_Integer=false;
                }else {
                    BytesPerValue=2;
                    bol_Integer=true;
                }
                // each record: sample number and time stamp (8 bytes), analog values, digital words of 16 channels
                double SizeOfAnalogPart = int_AnalogNum*BytesPerValue+8;
                // Each record holds a 4-byte sample number, a 4-byte timestamp, the analog values,
                // and 2 bytes for every 16 digital channels, rounded up. With 8 analog channels in
                // BINARY and 17 digital: 8*2+8 = 24, then ceil(17/16) = 2 words = 4 bytes, so 28
                // bytes per record.
                double SizeOfDigitalPart =  Math.ceil(int_DigitalNum / 16.0f);
                SizeOfDigitalPart = SizeOfDigitalPart*2;
                int SizeOfRecord = (int)(SizeOfAnalogPart + SizeOfDigitalPart);
                // The whole .dat is loaded into memory in one read, and its length is cast to int
                // to size the buffer.
                int int_SizeFile = (int) DATFile.length();
                byte[] Data = new byte[int_SizeFile];
                DataInputStream dis = new DataInputStream(new FileInputStream(DATFile));
                dis.readFully(Data);
                dis.close();
                ByteBuffer bb;
                // Timestamps sit at bytes 4 to 7 of a record, little-endian. The second record's
                // timestamp is SizeOfRecord bytes further on.
                bb = ByteBuffer.wrap(Data, 4, 4);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                float FirstSampleTime=bb.getInt()/1000000.0f;
                bb = ByteBuffer.wrap(Data, SizeOfRecord + 4, 4);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                float SecondSampleTime=bb.getInt()/1000000.0f;
                float Difference=FL_SampleRate==0.0f?SecondSampleTime-FirstSampleTime:1/FL_SampleRate;
                int Sample=0;
                // idx steps one record at a time over the file, and Sample counts records. A
                // value's offset is Detect*BytesPerValue + 8 + idx, so channel 2 in BINARY, in the
                // third record of 28 bytes, is at 2*2+8+56 = 68.
                for (int idx = 0; idx < int_SizeFile; idx += SizeOfRecord) {
                    if(Detect[0]!=-1) {
                        int_ReadPosition[0] = Detect[0]*BytesPerValue + 8 + idx;
                        // wrap reads through Data directly, and the window covers only
                        // BytesPerValue bytes from the offset.
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            // getShort is signed, so little-endian bytes FE FF read as -2 before
                            // widening to int.
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[0])[0] + AnologDatasFloat.get(Detect[0])[1])*CF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[0])[0] + AnologDatasFloat.get(Detect[0])[1])*CF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[0])[0] + AnologDatasFloat.get(Detect[0])[1])*CF);
                        }
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIa[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIa[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[1]!=-1) {
                        int_ReadPosition[0] = Detect[1]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[1])[0] + AnologDatasFloat.get(Detect[1])[1])*CF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[1])[0] + AnologDatasFloat.get(Detect[1])[1])*CF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[1])[0] + AnologDatasFloat.get(Detect[1])[1])*CF);
                        }
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIb[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIb[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[2]!=-1) {
                        int_ReadPosition[0] = Detect[2]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[2])[0] + AnologDatasFloat.get(Detect[2])[1])*CF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[2])[0] + AnologDatasFloat.get(Detect[2])[1])*CF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[2])[0] + AnologDatasFloat.get(Detect[2])[1])*CF);
                        }
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIc[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIc[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[3]!=-1) {
                        int_ReadPosition[0] = Detect[3]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[3])[0] + AnologDatasFloat.get(Detect[3])[1])*CF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[3])[0] + AnologDatasFloat.get(Detect[3])[1])*CF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[3])[0] + AnologDatasFloat.get(Detect[3])[1])*CF);
                        }
                        if(Math.abs(Value1[0])>MaxCurrent[0]){
                            MaxCurrent[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineIn[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineIn[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[4]!=-1) {
                        int_ReadPosition[0] = Detect[4]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[4])[0] + AnologDatasFloat.get(Detect[4])[1])*VF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[4])[0] + AnologDatasFloat.get(Detect[4])[1])*VF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[4])[0] + AnologDatasFloat.get(Detect[4])[1])*VF);
                        }
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVa[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVa[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[5]!=-1) {
                        int_ReadPosition[0] = Detect[5]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[5])[0] + AnologDatasFloat.get(Detect[5])[1])*VF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[5])[0] + AnologDatasFloat.get(Detect[5])[1])*VF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[5])[0] + AnologDatasFloat.get(Detect[5])[1])*VF);
                        }
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVb[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVb[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[6]!=-1) {
                        int_ReadPosition[0] = Detect[6]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[6])[0] + AnologDatasFloat.get(Detect[6])[1])*VF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[6])[0] + AnologDatasFloat.get(Detect[6])[1])*VF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[6])[0] + AnologDatasFloat.get(Detect[6])[1])*VF);
                        }
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVc[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVc[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    if(Detect[7]!=-1) {
                        int_ReadPosition[0] = Detect[7]*BytesPerValue + 8 + idx;
                        bb = ByteBuffer.wrap(Data, int_ReadPosition[0], BytesPerValue);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        if(BytesPerValue==2) {
                            Cnt1[0] = bb.getShort();
                            Cnt2[0] = Cnt1[0];
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[7])[0] + AnologDatasFloat.get(Detect[7])[1])*VF);
                        }else if(bol_Integer){
                            Cnt2[0] = bb.getInt();
                            Value1[0] = ((Cnt2[0] * AnologDatasFloat.get(Detect[7])[0] + AnologDatasFloat.get(Detect[7])[1])*VF);
                        }else{
                            Cnt3[0] = bb.getFloat();
                            Value1[0] = ((Cnt3[0] * AnologDatasFloat.get(Detect[7])[0] + AnologDatasFloat.get(Detect[7])[1])*VF);
                        }
                        if(Math.abs(Value1[0])>MaxVoltage[0]){
                            MaxVoltage[0]=Math.abs(Value1[0]);
                        }
                        DP_Array_LineVn[Sample]=new DataPoint(Sample*Difference,Value1[0]);
                    }else{
                        DP_Array_LineVn[Sample]=new DataPoint(Sample*Difference,0.0f);
                    }
                    Sample++;
                }
                // The length comes from the count of records actually read, not from
                // int_SampleNumber.
                CFG1.Len_H=Difference*Sample;
            }
        }catch (Exception e){
            // Returning here skips the plot update, so CFG1 keeps the empty state EmptyResult gave
            // it at the start.
            bol_CalcError=true;
            return;
        }finally{
            // A short or malformed .dat throws before the readers' own close.
            try {
                if(br_TimeSample!=null) br_TimeSample.close();
                if(br_Sample!=null) br_Sample.close();
            }catch(Exception e){}
        }
        try {
            CFG1.SetAct(Act);
            // The span is twice the largest magnitude, so the axes run symmetrically: a peak of
            // 1500 gives -1500 to 1500 and a span of 3000.
            CFG1.LenCurrent_V=MaxCurrent[0]*2;
            CFG1.LenVoltage_V=MaxVoltage[0]*2;
            CFG1.LenCurrent_V1=MaxCurrent[0]*2;
            CFG1.LenVoltage_V1=MaxVoltage[0]*2;
            CFG1.setParamsCurrent(Color.BLACK,50,0.0f,CFG1.Len_H,-MaxCurrent[0],MaxCurrent[0],Color.BLACK,params);
            CFG1.setParamsVoltage(Color.BLACK,50,0.0f,CFG1.Len_H,-MaxVoltage[0],MaxVoltage[0],Color.BLACK,params);
            // Both array sets reference the same arrays, so a change made through one set is seen
            // through the other.
            CFG1.DP_Array_Ia1=DP_Array_LineIa;
            CFG1.DP_Array_Ib1=DP_Array_LineIb;
            CFG1.DP_Array_Ic1=DP_Array_LineIc;
            CFG1.DP_Array_In1=DP_Array_LineIn;
            CFG1.DP_Array_Va1=DP_Array_LineVa;
            CFG1.DP_Array_Vb1=DP_Array_LineVb;
            CFG1.DP_Array_Vc1=DP_Array_LineVc;
            CFG1.DP_Array_Vn1=DP_Array_LineVn;

            CFG1.DP_Array_Ia=DP_Array_LineIa;
            CFG1.DP_Array_Ib=DP_Array_LineIb;
            CFG1.DP_Array_Ic=DP_Array_LineIc;
            CFG1.DP_Array_In=DP_Array_LineIn;
            CFG1.DP_Array_Va=DP_Array_LineVa;
            CFG1.DP_Array_Vb=DP_Array_LineVb;
            CFG1.DP_Array_Vc=DP_Array_LineVc;
            CFG1.DP_Array_Vn=DP_Array_LineVn;
            // Period of the line frequency: 50 Hz gives 0.02 s.
            CFG1.MainTime=1/FL_Frequency;
            CFG1.FL_Frequency=FL_Frequency;
            // Order matters here. The data points are set, the plot is cleared and redrawn, and
            // the scroll length and cursor are set; only then does BTN_CalcK0 run, followed by the
            // RMS and impedance calculation.
            CFG1.SetDataPoints();
            CFG1.Clear();
            CFG1.bol_Error=false;
            CFG1.PlotGH();
            CFG1.SC_GH_H=CFG1.Len_H;
            // CFG1.Pos takes the cursor position kept in PosOfCursorH1, so the previous cursor is
            // restored on the new data.
            CFG1.Pos=PosOfCursorH1;
            subProgramLineCharacteristics.BTN_CalcK0();
            CFG1.CalcRMS_IMP_ETC();

        /********************************** Rio File **********************************/
            File RIOFile=new File(DATFile.getAbsolutePath().substring(0,DATFile.getAbsolutePath().length()-3)+"rio");
            // A .rio file is looked for beside the .dat, with the last three characters replaced,
            // so rec.dat becomes rec.rio. Its zones are loaded into the impedance graph, and
            // LoadRIOFile runs only on Android 4.4 and later.
            if(RIOFile.exists()==true){
                subProgramGraphImpedance.STR_RIOFileName=RIOFile.getName();
                subProgramGraphImpedance.STR_RIOPath=RIOFile.getParent();
                subProgramGraphImpedance.file=RIOFile;
                subProgramGraphImpedance.Function_RIO(RIOFile);
                subProgramGraphImpedance.SetListZoneforIntent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    subProgramGraphImpedance.LoadRIOFile(subProgramGraphImpedance.GetListZoneFromIntent());
                }
                Toast.makeText(Act,"The RIO file loaded completely",Toast.LENGTH_LONG).show();
            }
            Toast.makeText(Act,"All files loaded completely",Toast.LENGTH_LONG).show();
            // Set only after the plot and any .rio load have finished. An exception in this block
            // sets it true, but the arrays already handed to CFG1 stay there.
            bol_CalcError=false;
        }catch (Exception e){
            bol_CalcError=true;
        }
    }
    /**
     * Builds the .dat path from the last opened .cfg by swapping its last three characters, so
     * a.cfg gives a.dat and A.CFG gives A.dat. Without that file the plot is cleared and flagged
     * with bol_Error.
     */
    public void OpenDATFile(int[] Detect){
        File FileSelected=new File(file.getAbsolutePath().substring(0,file.getAbsolutePath().length()-3)+"dat");
        if (FileSelected.exists()){
            Function_DAT(FileSelected,Detect,PosOfCursorH1);
        }
        else{
            CFG1.Clear();
            CFG1.bol_Error=true;
            Toast.makeText(Act,"DAT file is not found.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Masks the signed int into a long so values above 2^31-1 stay positive: -1 gives 4294967295.
     * The buffer's position advances by four bytes.
     */
    public static long getUnsignedInt(ByteBuffer buf)
    {
        final int i = buf.getInt();

        return (i & 0xFFFFFFFFL);
    }
    /**
     * Clears the file name label, selects the spinner's first entry and empties the plot.
     * Function_DAT calls it before every load.
     */
    @Override
    void EmptyResult(){
        TV_CFGPathFile.setText("");
        SPN_CFG_PrimarySecondaryData2.setSelection(0);
        CFG1.EmptyResult();
    }
    /**************************************************************************************************  Sections *************************************************************/
    void Section_Table(){
        // Sequences and PQ are computed before any table is filled, since the tabs display them.
        // RBC_Tables state 0 fills the phase, In and Vn tables, state 1 the sequence table and
        // state 2 the PQ table.
        subProgramCurrentVoltage.CalcSequences();
        subProgramCurrentVoltage.CalcPQ();
        if(subProgramCurrentVoltage.RBC_Tables.bol_State[0]){
            subProgramCurrentVoltage.SetOutputData_Current();
            subProgramCurrentVoltage.SetOutputData_Voltage();
            subProgramCurrentVoltage.SetOutputData_In();
            subProgramCurrentVoltage.SetOutputData_Vn();
        }else if(subProgramCurrentVoltage.RBC_Tables.bol_State[1]) {
            subProgramCurrentVoltage.SetOutputData_Sequence();
        }else if(subProgramCurrentVoltage.RBC_Tables.bol_State[2]){
            subProgramCurrentVoltage.SetOutputData_PQ();
        }
    }
    void Section_VectorGroup(){
        // Sequences are refreshed before the phasors are plotted.
        subProgramCurrentVoltage.CalcSequences();
        subProgramGraph.BTN_PlotPhases();
    }
    void Section_Impedance(){
        // Impedances are recalculated, then the loop picked in RBC_ShowImpedanceCalculation is
        // shown. States 0 to 5 are Zan, Zbn, Zcn, Zab, Zbc and Zca.
        subProgramImpedance.BTN_CalcImpedance();
        if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[0]){
            subProgramImpedance.SetOutputData_Zan();
        }else if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[1]){
            subProgramImpedance.SetOutputData_Zbn();
        }else if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[2]){
            subProgramImpedance.SetOutputData_Zcn();
        }else if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[3]){
            subProgramImpedance.SetOutputData_Zab();
        }else if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[4]){
            subProgramImpedance.SetOutputData_Zbc();
        }else if(subProgramImpedance.RBC_ShowImpedanceCalculation.bol_State[5]){
            subProgramImpedance.SetOutputData_Zca();
        }
    }
    void Section_Trajectory(){
        // Both the phase-to-earth and the phase-to-phase trajectories are redrawn from freshly
        // calculated impedances.
        subProgramImpedance.BTN_CalcImpedance();
        subProgramGraphImpedance.BTN_PlotImpedancesPHE();
        subProgramGraphImpedance.BTN_PlotImpedancesPHPH();
    }
    void Section_Location(){
        // Location uses the impedances, so BTN_CalcImpedance runs first; then the location result
        // is computed and shown.
        subProgramImpedance.BTN_CalcImpedance();
        subProgramLocation.BTN_Location();
        subProgramLocation.SetOutputData_Location();
    }
}
