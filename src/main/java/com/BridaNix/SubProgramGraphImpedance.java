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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.series.DataPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * Impedance trajectories in the R-X plane against the distance zones of a .rio relay file:
 * phase-earth loops (Zan, Zbn, Zcn) with the E zones on GVB_GraphPHE, phase-phase loops (Zab, Zbc,
 * Zca) with the P zones on GVB_GraphPHPH.
 *
 * The .rio text is read line by line, "KEYWORD value,value,...": LINEANGLE, KL (magnitude,angle),
 * RERL, XEXL, and BEGIN ZONE ... END ZONE blocks with LABEL (or INDEX), FAULTLOOP (LL, LN or ALL)
 * and BEGIN SHAPE ... END SHAPE holding the shape's elements in order round the shape:
 * LINE R,X,Angle and LINEP Z,Phi,Angle (a line through a point at an angle), ARC R,X,Radius,
 * Start,End[,CW|CCW] and ARCP Z,Phi,Radius,Start,End[,CW|CCW] (an arc round a centre; 0 to 360 is
 * a whole circle). Two neighbouring lines meet where they cross; a line meets an arc at the arc's
 * end. Zone blocks with the same label are one zone with one shape each; other keywords are
 * skipped. Values are drawn as they stand, in the units of the trajectories.
 */
public class SubProgramGraphImpedance extends Main {
    Activity Act;
    LinearLayout.LayoutParams params;
    GraphViewBox GVB_GraphPHE, GVB_GraphPHPH;
    RadioButtonCus RBC_RIOShowPHE, RBC_RIOShowPHPH, RBC_ImpedanceShowPHE, RBC_ImpedanceShowPHPH;
    TextView TV_RIOPathFile;
    Button BTN_OpenRIOFile;
    LinearLayout LIN_GraphImpedanceDES1;
    String STR_RIOFileName = "", STR_RIOPath = "";
    File file;
    List<File> Files = new ArrayList<File>();
    // Zones 1-6 of P, then of E, as positions in the picker's list; the last position means None.
    int[] Pos = new int[12];
    boolean bol_CalcError = true;
    private static final int PERMISSION_REQUEST_CODE = 100;

    // Read by Function_RIO; -1234 means not in the file, and "!@#FIN#@!" a file that could not be read.
    String STR_LineAngle = "-1234";
    float FL_KL = -1234, FL_KLAngle = -1234, FL_RERL = -1234, FL_XEXL = -1234;
    // Each shape in file order: {zone, fault loop} and its elements, {0,R,X,Angle} for a line and
    // {1,R,X,Radius,Start,End,Dir} for an arc (Dir 1 counterclockwise from Start to End).
    List<String[]> RIOShapeName = new ArrayList<String[]>();
    List<List<float[]>> RIOShape = new ArrayList<List<float[]>>();
    // Made by SetListZoneforIntent: the picker's zone list, and its shapes in the picker's order.
    ArrayList<String> ZoneList = new ArrayList<String>();
    List<List<float[]>> ShapeList = new ArrayList<List<float[]>>();
    // The shapes chosen for zones 1-6 (null for None).
    List<float[]>[] ZoneP = new List[6], ZoneE = new List[6];
    int[] INT_ZoneColors = {Color.RED, Color.rgb(0, 150, 0), Color.BLUE, Color.MAGENTA, Color.rgb(150, 100, 0), Color.rgb(0, 150, 150)};

    void SetLayoutParam(LinearLayout.LayoutParams Params) {
        params = Params;
    }

    void init(Activity Act_A) {
        Act = Act_A;
        LIN_GraphImpedanceDES1 = (LinearLayout) Act.findViewById(R.id.LIN_GraphImpedanceDES1);
        TV_RIOPathFile = (TextView) Act.findViewById(R.id.TV_RIOPathFile);
        BTN_OpenRIOFile = (Button) Act.findViewById(R.id.BTN_OpenRIOFile);
        BTN_OpenRIOFile.setOnClickListener(ONClickListener);
        // The file list is shown as this button's context menu, opened after the scan.
        Act.registerForContextMenu(BTN_OpenRIOFile);

        GVB_GraphPHE = (GraphViewBox) Act.findViewById(R.id.GVB_GraphPHE);
        GVB_GraphPHPH = (GraphViewBox) Act.findViewById(R.id.GVB_GraphPHPH);
        for (GraphViewBox GVB : new GraphViewBox[]{GVB_GraphPHE, GVB_GraphPHPH}) {
            // Zoom mode 1 keeps the R-X plane centred on 0; it has to be set before setParams.
            GVB.int_Graph_Zoom_Mode = 1;
            GVB.setParams(Color.BLACK, 30, -10f, 10f, -10f, 10f, Color.BLACK, params);
            GVB.setString("", "X (Ohm)", "R (Ohm)", "");
            GVB.SetButton(true, false, false, "");
        }

        RBC_RIOShowPHE = (RadioButtonCus) Act.findViewById(R.id.RBC_RIOShowPHE);
        RBC_RIOShowPHPH = (RadioButtonCus) Act.findViewById(R.id.RBC_RIOShowPHPH);
        RBC_ImpedanceShowPHE = (RadioButtonCus) Act.findViewById(R.id.RBC_ImpedanceShowPHE);
        RBC_ImpedanceShowPHPH = (RadioButtonCus) Act.findViewById(R.id.RBC_ImpedanceShowPHPH);
        for (final RadioButtonCus RBC : new RadioButtonCus[]{RBC_RIOShowPHE, RBC_RIOShowPHPH}) {
            RBC.SetAct(Act);
            RBC.SetTitle(true, "Zones : ");
            RBC.SetButton(6, "Z1", "Z2", "Z3", "Z4", "Z5", "Z6", "", "", "", "");
            RBC.bol_State[0] = RBC.bol_State[1] = RBC.bol_State[2] = RBC.bol_State[3] = true;
            RBC.ActiveButton();
            // Several zones show at once.
            RBC.SetMode(2);
            RBC.setListener(new RadioButtonCus.RadioButtonCusListener() { @Override public void SetValue(int Number) {
                if (RBC == RBC_RIOShowPHE) BTN_PlotImpedancesPHE(); else BTN_PlotImpedancesPHPH();
            } });
        }
        RBC_ImpedanceShowPHE.SetButton(3, "Zan", "Zbn", "Zcn", "", "", "", "", "", "", "");
        RBC_ImpedanceShowPHPH.SetButton(3, "Zab", "Zbc", "Zca", "", "", "", "", "", "", "");
        for (final RadioButtonCus RBC : new RadioButtonCus[]{RBC_ImpedanceShowPHE, RBC_ImpedanceShowPHPH}) {
            RBC.SetAct(Act);
            RBC.SetTitle(true, "Loop : ");
            RBC.bol_State[0] = true;
            RBC.INT_Select = 1;
            RBC.ActiveButton();
            RBC.SetMode(0);
            RBC.setListener(new RadioButtonCus.RadioButtonCusListener() { @Override public void SetValue(int Number) {
                // Main sets bol_State and calls ActiveButton without INT_Select, so it is kept in step here.
                RBC.INT_Select = Number;
                if (RBC == RBC_ImpedanceShowPHE) BTN_PlotImpedancesPHE(); else BTN_PlotImpedancesPHPH();
            } });
        }
    }

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.BTN_OpenRIOFile) {
                if (subProgramResults.bol_Purchase) {
                    progressDialog = new ProgressDialog(Act);
                    progressDialog.setMessage("Please wait ...");
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BTN_OpenRIOFile();
                            view.showContextMenu();
                            progressDialog.dismiss();
                        }
                    }, 0);
                } else {
                    Toast.makeText(Act, "Please purchase premium for full access", Toast.LENGTH_LONG).show();
                    SetAct(Act);
                    SetBilling();
                }
            }
        }
    };

    void BTN_OpenRIOFile() {
        Files.clear();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(Act, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Search_Dir(Environment.getExternalStorageDirectory());
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(Act, READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(Act, "This app has not permission to access files. If you want you can give it the permission", Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(Act, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    void Search_Dir(File dir) {
        File[] FileList = dir.listFiles();
        if (FileList != null) {
            for (File F : FileList) {
                if (F.isDirectory()) {
                    Search_Dir(F);
                } else if (F.getName().toLowerCase().endsWith(".rio")) {
                    Files.add(F);
                }
            }
            Collections.sort(Files, new SortFileName());
        }
    }

    void OpenRIOFile(int int_Value) {
        file = Files.get(int_Value);
        STR_RIOFileName = file.getName();
        STR_RIOPath = file.getParent();
        Function_RIO(file);
        SetListZoneforIntent();
        Intent Inn = new Intent(Act, SubProgramGraphImpedanceList.class);
        Inn.putExtra("Theme", String.valueOf(Theme));
        Inn.putExtra("Language", String.valueOf(Language));
        Inn.putExtra("TV_RIO_LineAngle", STR_LineAngle);
        Inn.putExtra("TV_RIO_KL", String.valueOf(FL_KL));
        Inn.putExtra("TV_RIO_KLAngle", String.valueOf(FL_KLAngle));
        Inn.putExtra("TV_RIO_RERL", String.valueOf(FL_RERL));
        Inn.putExtra("TV_RIO_XEXL", String.valueOf(FL_XEXL));
        Inn.putExtra("TV_RIO_Path", file.getAbsolutePath());
        Inn.putStringArrayListExtra("TV_RIO_ZoneList", ZoneList);
        Inn.putExtra("FIRST", "TRUE");
        Inn.putExtra("Pos", Pos);
        Act.startActivityForResult(Inn, 1992);
    }

    void Function_RIO(File selectedFile) {
        STR_LineAngle = "-1234";
        FL_KL = FL_KLAngle = FL_RERL = FL_XEXL = -1234;
        RIOShapeName.clear();
        RIOShape.clear();
        try {
            BufferedReader br = new BufferedReader(new FileReader(selectedFile));
            String line, Label = "", Index = "", Loop = "ALL";
            List<float[]> Shape = new ArrayList<float[]>();
            List<List<float[]>> ZoneShapes = new ArrayList<List<float[]>>();
            while ((line = br.readLine()) != null) {
                String[] KV = line.trim().split("\\s+", 2);
                String Key = KV[0].toUpperCase();
                String[] V = KV.length > 1 ? KV[1].replace("\"", "").split(",") : new String[]{""};
                float[] F = new float[V.length];
                if (Key.matches("LINE|LINEP|ARC|ARCP|KL|RERL|XEXL")) {
                    for (int i = 0; i < V.length; i++) {
                        F[i] = V[i].trim().toUpperCase().endsWith("CW") ? 0 : Float.parseFloat(V[i].trim());
                    }
                }
                if (Key.equals("BEGIN") && V[0].trim().equalsIgnoreCase("ZONE")) {
                    Label = ""; Index = ""; Loop = "ALL";
                    ZoneShapes = new ArrayList<List<float[]>>();
                } else if (Key.equals("BEGIN") && V[0].trim().equalsIgnoreCase("SHAPE")) {
                    Shape = new ArrayList<float[]>();
                } else if (Key.equals("END") && V[0].trim().equalsIgnoreCase("SHAPE")) {
                    if (Shape.size() > 0) ZoneShapes.add(Shape);
                } else if (Key.equals("END") && V[0].trim().equalsIgnoreCase("ZONE")) {
                    for (List<float[]> S : ZoneShapes) {
                        RIOShapeName.add(new String[]{Label.equals("") ? "Z" + Index : Label, Loop});
                        RIOShape.add(S);
                    }
                } else if (Key.equals("LINEANGLE")) {
                    STR_LineAngle = String.valueOf(Float.parseFloat(V[0].trim()));
                } else if (Key.equals("KL")) {
                    FL_KL = F[0];
                    if (F.length > 1) FL_KLAngle = F[1];
                } else if (Key.equals("RERL")) {
                    FL_RERL = F[0];
                } else if (Key.equals("XEXL")) {
                    FL_XEXL = F[0];
                } else if (Key.equals("LABEL")) {
                    Label = V[0].trim();
                } else if (Key.equals("INDEX")) {
                    Index = V[0].trim();
                } else if (Key.equals("FAULTLOOP")) {
                    Loop = V[0].trim().toUpperCase();
                } else if (Key.equals("LINE") || Key.equals("LINEP")) {
                    PhasorAndGraph.RecData RD = Key.equals("LINE") ? null : PAG.PolToRec(F[0], F[1]);
                    Shape.add(new float[]{0, RD == null ? F[0] : RD.R, RD == null ? F[1] : RD.X, F[2]});
                } else if (Key.equals("ARC") || Key.equals("ARCP")) {
                    PhasorAndGraph.RecData RD = Key.equals("ARC") ? null : PAG.PolToRec(F[0], F[1]);
                    boolean bol_CW = V.length > 5 && V[5].trim().equalsIgnoreCase("CW");
                    Shape.add(new float[]{1, RD == null ? F[0] : RD.R, RD == null ? F[1] : RD.X, F[2], F[3], F[4], bol_CW ? 0 : 1});
                }
            }
            br.close();
            // A file without any zone shape is not a distance-zone file.
            if (RIOShape.size() == 0) throw new Exception("no zone");
            bol_CalcError = false;
        } catch (Exception e) {
            STR_LineAngle = "!@#FIN#@!";
            RIOShapeName.clear();
            RIOShape.clear();
            bol_CalcError = true;
        }
    }

    /**
     * Groups the shapes by zone, in the order the zones first appear, as "zone#@!shape1!@#shape2",
     * and keeps the shapes in the order the picker lists them ("zone:shape", then None).
     */
    void SetListZoneforIntent() {
        ZoneList = new ArrayList<String>();
        ShapeList = new ArrayList<List<float[]>>();
        List<String> Zones = new ArrayList<String>();
        for (String[] Name : RIOShapeName) {
            if (!Zones.contains(Name[0])) Zones.add(Name[0]);
        }
        for (String Zone : Zones) {
            String STR = Zone + "#@!";
            for (int i = 0; i < RIOShapeName.size(); i++) {
                if (RIOShapeName.get(i)[0].equals(Zone)) {
                    STR += (STR.endsWith("#@!") ? "" : "!@#") + RIOShapeName.get(i)[1];
                    ShapeList.add(RIOShape.get(i));
                }
            }
            ZoneList.add(STR);
        }
    }

    /**
     * The twelve positions the picker chooses by itself (FIRST "TRUE"): with two or more shapes in a
     * zone, consecutive shapes go to Z1P, Z1E, Z2P ... Z4E; otherwise shape k goes to both ZkP and
     * ZkE. Zones 5 and 6 get None, the last position.
     */
    int[] GetListZoneFromIntent() {
        int INT_Size = ShapeList.size() + 1;
        boolean bol_Multi = false;
        for (String Zone : ZoneList) {
            if (Zone.contains("!@#")) bol_Multi = true;
        }
        int[] Value = new int[12];
        Value[4] = Value[5] = Value[10] = Value[11] = INT_Size - 1;
        for (int k = 0; k < 4; k++) {
            if (bol_Multi) {
                if (INT_Size > 2 * k) Value[k] = 2 * k;
                if (INT_Size > 2 * k + 1) Value[k + 6] = 2 * k + 1;
            } else if (INT_Size > k) {
                Value[k] = Value[k + 6] = k;
            }
        }
        Pos = Value;
        return Value;
    }

    /** Takes the picker's twelve positions (zones 1-6 of P, then of E) and draws the chosen shapes. */
    void LoadRIOFile(int[] Value) {
        for (int k = 0; k < 6; k++) {
            ZoneP[k] = Value[k] < ShapeList.size() ? ShapeList.get(Value[k]) : null;
            ZoneE[k] = Value[k + 6] < ShapeList.size() ? ShapeList.get(Value[k + 6]) : null;
        }
        TV_RIOPathFile.setText(STR_RIOFileName);
        BTN_OptimizeImpedance2();
        BTN_OptimizeImpedance3();
    }

    void BTN_PlotImpedancesPHE() { Plot(true, false); }

    void BTN_PlotImpedancesPHPH() { Plot(false, false); }

    void BTN_OptimizeImpedance2() { Plot(true, true); }

    void BTN_OptimizeImpedance3() { Plot(false, true); }

    /**
     * Draws on one graph the zones its RBC_RIOShow leaves on, the trajectory of the loop its
     * RBC_ImpedanceShow chooses (as segments, since a GraphView series needs rising R) and the
     * impedance at the cursor; with bol_Optimize the square, zero-centred axes are first fitted to
     * the zones shown, or to the cursor impedance when none is.
     */
    void Plot(boolean bol_PHE, boolean bol_Optimize) {
        try {
            GraphViewBox GVB = bol_PHE ? GVB_GraphPHE : GVB_GraphPHPH;
            RadioButtonCus RBC_Zone = bol_PHE ? RBC_RIOShowPHE : RBC_RIOShowPHPH;
            RadioButtonCus RBC_Loop = bol_PHE ? RBC_ImpedanceShowPHE : RBC_ImpedanceShowPHPH;
            List<float[]>[] Zone = bol_PHE ? ZoneE : ZoneP;
            CFG C = subProgramComtradeFile.CFG1;
            SubProgramImpedance I = subProgramImpedance;
            DataPoint[] DP = null;
            Float FL_R = null, FL_X = null;
            if (RBC_Loop.bol_State[0]) {
                DP = bol_PHE ? C.DP_Array_Zan : C.DP_Array_Zab;
                FL_R = bol_PHE ? I.FL_ZanR : I.FL_ZabR;
                FL_X = bol_PHE ? I.FL_ZanX : I.FL_ZabX;
            } else if (RBC_Loop.bol_State[1]) {
                DP = bol_PHE ? C.DP_Array_Zbn : C.DP_Array_Zbc;
                FL_R = bol_PHE ? I.FL_ZbnR : I.FL_ZbcR;
                FL_X = bol_PHE ? I.FL_ZbnX : I.FL_ZbcX;
            } else if (RBC_Loop.bol_State[2]) {
                DP = bol_PHE ? C.DP_Array_Zcn : C.DP_Array_Zca;
                FL_R = bol_PHE ? I.FL_ZcnR : I.FL_ZcaR;
                FL_X = bol_PHE ? I.FL_ZcnX : I.FL_ZcaX;
            }
            List<GraphViewBox.LINE> Lines = new ArrayList<GraphViewBox.LINE>();
            List<GraphViewBox.CIRCLE> Circles = new ArrayList<GraphViewBox.CIRCLE>();
            float FL_Range = 0f;
            for (int k = 0; k < 6; k++) {
                if (Zone[k] == null || !RBC_Zone.bol_State[k]) continue;
                List<float[]> Shape = Zone[k];
                for (int i = 0; i < Shape.size(); i++) {
                    float[] E = Shape.get(i);
                    if (E[0] == 1) {
                        boolean bol_Full = Math.abs(E[5] - E[4]) >= 360;
                        Circles.add(GVB.new CIRCLE(E[1], E[2], E[3], 0f, bol_Full ? 0f : E[4], bol_Full ? 360f : E[5], 1f, 5f, 0f, INT_ZoneColors[k], 3, false, false, bol_Full || E[6] == 1, false, true));
                        FL_Range = Math.max(FL_Range, Math.max(Math.abs(E[1]), Math.abs(E[2])) + E[3]);
                    } else {
                        float[] S = Corner(Shape.get((i + Shape.size() - 1) % Shape.size()), E);
                        float[] T = Corner(E, Shape.get((i + 1) % Shape.size()));
                        if (Float.isNaN(S[0] + S[1] + T[0] + T[1]) || Float.isInfinite(S[0] + S[1] + T[0] + T[1])) continue;
                        Lines.add(GVB.new LINE(PAG.new Vector(S[0], S[1], T[0], T[1]), INT_ZoneColors[k], INT_ZoneColors[k], 3, false, false, 0));
                        FL_Range = Math.max(FL_Range, CF.GetMaxABS(new float[]{S[0], S[1], T[0], T[1]}));
                    }
                }
            }
            for (int i = 1; DP != null && i < DP.length; i++) {
                if (DP[i - 1] == null || DP[i] == null) continue;
                float[] P = {(float) DP[i - 1].getX(), (float) DP[i - 1].getY(), (float) DP[i].getX(), (float) DP[i].getY()};
                if (Float.isNaN(P[0] + P[1] + P[2] + P[3]) || Float.isInfinite(P[0] + P[1] + P[2] + P[3])) continue;
                Lines.add(GVB.new LINE(PAG.new Vector(P[0], P[1], P[2], P[3]), Color.BLACK, Color.BLACK, 2, false, false, 0));
            }
            GVB.LINE_1 = Lines.toArray(new GraphViewBox.LINE[0]);
            GVB.CIRCLE_1 = Circles.toArray(new GraphViewBox.CIRCLE[0]);
            GVB.INT_Line_Error = 0;
            GVB.INT_Circle_Error = 0;
            GVB.INT_Point_Error = 1;
            if (FL_R != null && FL_X != null && !Float.isNaN(FL_R + FL_X) && !Float.isInfinite(FL_R + FL_X)) {
                // Mode 1 marks the cursor impedance with a plus sign.
                GVB.PNT_1 = new GraphViewBox.PNT[]{GVB.new PNT(FL_R, FL_X, Color.rgb(255, 140, 0), Color.rgb(255, 140, 0), 4, false, false, 1, 0)};
                GVB.INT_Point_Error = 0;
                // The point sets the axes only when no zone is shown: a healthy loop's point lies
                // far out at the load impedance.
                if (FL_Range == 0) FL_Range = CF.GetMaxABS(new float[]{FL_R, FL_X});
            }
            if (bol_Optimize) {
                // A fifth more leaves a margin round the outermost zone or point.
                FL_Range = FL_Range > 0 ? FL_Range * 1.2f : 10f;
                GVB.setOptimize(-FL_Range, FL_Range, -FL_Range, FL_Range);
            }
            GVB.PlotGH();
            bol_CalcError = false;
        } catch (Exception e) {
            bol_CalcError = true;
        }
    }

    /** Where element A ends and element B starts: two lines cross, an arc gives its own end point. */
    float[] Corner(float[] A, float[] B) {
        if (A[0] == 1) {
            PhasorAndGraph.RecData RD = PAG.PolToRec(A[3], A[5]);
            return new float[]{A[1] + RD.R, A[2] + RD.X};
        } else if (B[0] == 1) {
            PhasorAndGraph.RecData RD = PAG.PolToRec(B[3], B[4]);
            return new float[]{B[1] + RD.R, B[2] + RD.X};
        }
        PhasorAndGraph.RecData RD = PAG.FindPoint(A[1], A[2], A[3], B[1], B[2], B[3]);
        return new float[]{RD.R, RD.X};
    }

    @Override
    void EmptyResult() {
        TV_RIOPathFile.setText("");
        STR_RIOFileName = "";
        STR_RIOPath = "";
        file = null;
        Pos = new int[12];
        ZoneP = new List[6];
        ZoneE = new List[6];
        for (GraphViewBox GVB : new GraphViewBox[]{GVB_GraphPHE, GVB_GraphPHPH}) {
            GVB.Clear();
            // Clear puts the view back at 0..span; the R-X plane stays centred on 0.
            GVB.setOptimize(-GVB.SC_GH_Fix, GVB.SC_GH_Fix, -GVB.SC_GH_Fix, GVB.SC_GH_Fix);
        }
    }
}
