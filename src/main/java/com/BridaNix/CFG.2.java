package com.BridaNix;

import android.app.Activity;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/**
 * A LinearLayout that shows eight analog traces, four current (Ia to In) and four voltage (Va to
 * Vn). All eight share one set of move, zoom and cursor controls, so every pan or zoom is applied
 * to all graphs together.
 */
public class CFG extends LinearLayout {
    Activity Act;
    DataPoint[] DP_Array_Ia;
    DataPoint[] DP_Array_IaRMS;
    DataPoint[] DP_Array_Ib;
    DataPoint[] DP_Array_IbRMS;
    DataPoint[] DP_Array_Ic;
    DataPoint[] DP_Array_IcRMS;
    DataPoint[] DP_Array_In;
    DataPoint[] DP_Array_InRMS;
    DataPoint[] DP_Array_Va;
    DataPoint[] DP_Array_VaRMS;
    DataPoint[] DP_Array_Vb;
    DataPoint[] DP_Array_VbRMS;
    DataPoint[] DP_Array_Vc;
    DataPoint[] DP_Array_VcRMS;
    DataPoint[] DP_Array_Vn;
    DataPoint[] DP_Array_VnRMS;
    public GraphView GPH_CFG_Analog1;
    public GraphView GPH_CFG_Analog2;
    public GraphView GPH_CFG_Analog3;
    public GraphView GPH_CFG_Analog4;
    public GraphView GPH_CFG_Analog5;
    public GraphView GPH_CFG_Analog6;
    public GraphView GPH_CFG_Analog7;
    public GraphView GPH_CFG_Analog8;
    private GraphViewBoxListener GraphViewBoxlistener;
    LinearLayout LIN_CFG_Analog1;
    LinearLayout LIN_CFG_Analog2;
    LinearLayout LIN_CFG_Analog3;
    LinearLayout LIN_CFG_Analog4;
    LinearLayout LIN_CFG_Analog5;
    LinearLayout LIN_CFG_Analog6;
    LinearLayout LIN_CFG_Analog7;
    LinearLayout LIN_CFG_Analog8;
    LinearLayout LIN_HCursor1;
    LinearLayout LIN_HCursor2;
    LinearLayout LIN_MoveH;
    LinearLayout LIN_MoveV;
    LinearLayout LIN_VCursor1;
    LinearLayout LIN_VCursor2;
    LinearLayout LIN_ZoomH;
    LinearLayout LIN_ZoomV;
    LineGraphSeries<DataPoint> LineGraphSeries_IaData;
    LineGraphSeries<DataPoint> LineGraphSeries_IbData;
    LineGraphSeries<DataPoint> LineGraphSeries_IcData;
    LineGraphSeries<DataPoint> LineGraphSeries_InData;
    LineGraphSeries<DataPoint> LineGraphSeries_VaData;
    LineGraphSeries<DataPoint> LineGraphSeries_VbData;
    LineGraphSeries<DataPoint> LineGraphSeries_VcData;
    LineGraphSeries<DataPoint> LineGraphSeries_VnData;
    NestedScrollView NestedScrollViewAnalog;
    RadioButtonCus RBC_H1H2V1V2;
    RadioButtonCus RBC_Move;
    RadioButtonCus RBC_MoveZoomCursor;
    RadioButtonCus RBC_Phases;
    RadioButtonCus RBC_PriSec;
    RadioButtonCus RBC_SinRMS;
    RadioButtonCus RBC_Zoom;
    SpinnerPlusMinus SPM_CursorH1;
    SpinnerPlusMinus SPM_CursorH2;
    SpinnerPlusMinus SPM_CursorV1;
    SpinnerPlusMinus SPM_CursorV2;
    SpinnerPlusMinus SPM_MoveH;
    SpinnerPlusMinus SPM_MoveV;
    SpinnerPlusMinus SPM_ZoomH;
    SpinnerPlusMinus SPM_ZoomV;
    TextView TV_CFG_Analog1_V1;
    TextView TV_CFG_Analog1_V1V2;
    TextView TV_CFG_Analog1_V2;
    TextView TV_CFG_Analog2_V1;
    TextView TV_CFG_Analog2_V1V2;
    TextView TV_CFG_Analog2_V2;
    TextView TV_CFG_Analog3_V1;
    TextView TV_CFG_Analog3_V1V2;
    TextView TV_CFG_Analog3_V2;
    TextView TV_CFG_Analog4_V1;
    TextView TV_CFG_Analog4_V1V2;
    TextView TV_CFG_Analog4_V2;
    TextView TV_CFG_Analog5_V1;
    TextView TV_CFG_Analog5_V1V2;
    TextView TV_CFG_Analog5_V2;
    TextView TV_CFG_Analog6_V1;
    TextView TV_CFG_Analog6_V1V2;
    TextView TV_CFG_Analog6_V2;
    TextView TV_CFG_Analog7_V1;
    TextView TV_CFG_Analog7_V1V2;
    TextView TV_CFG_Analog7_V2;
    TextView TV_CFG_Analog8_V1;
    TextView TV_CFG_Analog8_V1V2;
    TextView TV_CFG_Analog8_V2;
    TextView TV_CFG_H1;
    TextView TV_CFG_H1H2;
    TextView TV_CFG_H2;
    TextVertical TextVertical_CFG_Analog1;
    TextVertical TextVertical_CFG_Analog2;

    /**
     * Looks up every child view and wires the selectors and spinners. The listeners refer to
     * fields such as the graphs that are assigned later in this method, and they depend on firing
     * only after init has finished.
     */
    private void init() {
        // The layout must be inflated into this view before any findViewById below, or every
        // lookup returns null.
        inflate(getContext(), R.layout.cfg, this);
        GraphViewBoxlistener = null;
        NestedScrollViewAnalog = (NestedScrollView) findViewById(R.id.NestedScrollViewAnalog);
        LIN_MoveH = (LinearLayout) findViewById(R.id.LIN_MoveH);
        LIN_MoveV = (LinearLayout) findViewById(R.id.LIN_MoveV);
        LIN_ZoomH = (LinearLayout) findViewById(R.id.LIN_ZoomH);
        LIN_ZoomV = (LinearLayout) findViewById(R.id.LIN_ZoomV);
        LIN_HCursor1 = (LinearLayout) findViewById(R.id.LIN_HCursor1);
        LIN_HCursor2 = (LinearLayout) findViewById(R.id.LIN_HCursor2);
        LIN_VCursor1 = (LinearLayout) findViewById(R.id.LIN_VCursor1);
        LIN_VCursor2 = (LinearLayout) findViewById(R.id.LIN_VCursor2);
        LIN_CFG_Analog1 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog1);
        LIN_CFG_Analog2 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog2);
        LIN_CFG_Analog3 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog3);
        LIN_CFG_Analog4 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog4);
        LIN_CFG_Analog5 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog5);
        LIN_CFG_Analog6 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog6);
        LIN_CFG_Analog7 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog7);
        LIN_CFG_Analog8 = (LinearLayout) findViewById(R.id.LIN_CFG_Analog8);
        TV_CFG_H1 = (TextView) findViewById(R.id.TV_CFG_H1);
        TV_CFG_H2 = (TextView) findViewById(R.id.TV_CFG_H2);
        TV_CFG_H1H2 = (TextView) findViewById(R.id.TV_CFG_H1H2);
        TV_CFG_Analog1_V1 = (TextView) findViewById(R.id.TV_CFG_Analog1_V1);
        TV_CFG_Analog1_V2 = (TextView) findViewById(R.id.TV_CFG_Analog1_V2);
        TV_CFG_Analog1_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog1_V1V2);
        TV_CFG_Analog2_V1 = (TextView) findViewById(R.id.TV_CFG_Analog2_V1);
        TV_CFG_Analog2_V2 = (TextView) findViewById(R.id.TV_CFG_Analog2_V2);
        TV_CFG_Analog2_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog2_V1V2);
        TV_CFG_Analog3_V1 = (TextView) findViewById(R.id.TV_CFG_Analog3_V1);
        TV_CFG_Analog3_V2 = (TextView) findViewById(R.id.TV_CFG_Analog3_V2);
        TV_CFG_Analog3_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog3_V1V2);
        TV_CFG_Analog4_V1 = (TextView) findViewById(R.id.TV_CFG_Analog4_V1);
        TV_CFG_Analog4_V2 = (TextView) findViewById(R.id.TV_CFG_Analog4_V2);
        TV_CFG_Analog4_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog4_V1V2);
        TV_CFG_Analog5_V1 = (TextView) findViewById(R.id.TV_CFG_Analog5_V1);
        TV_CFG_Analog5_V2 = (TextView) findViewById(R.id.TV_CFG_Analog5_V2);
        TV_CFG_Analog5_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog5_V1V2);
        TV_CFG_Analog6_V1 = (TextView) findViewById(R.id.TV_CFG_Analog6_V1);
        TV_CFG_Analog6_V2 = (TextView) findViewById(R.id.TV_CFG_Analog6_V2);
        TV_CFG_Analog6_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog6_V1V2);
        TV_CFG_Analog7_V1 = (TextView) findViewById(R.id.TV_CFG_Analog7_V1);
        TV_CFG_Analog7_V2 = (TextView) findViewById(R.id.TV_CFG_Analog7_V2);
        TV_CFG_Analog7_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog7_V1V2);
        TV_CFG_Analog8_V1 = (TextView) findViewById(R.id.TV_CFG_Analog8_V1);
        TV_CFG_Analog8_V2 = (TextView) findViewById(R.id.TV_CFG_Analog8_V2);
        TV_CFG_Analog8_V1V2 = (TextView) findViewById(R.id.TV_CFG_Analog8_V1V2);

        /////////////////////////////////////////Phase selection/////////////////////////////////////////////////////////
        RBC_Phases = (RadioButtonCus) findViewById(R.id.RBC_Phases);
        // Act is passed to each selector and is read at this point in init, so it has to be set
        // before init runs.
        RBC_Phases.SetAct(Act);
        RBC_Phases.SetTitle(true, "Showing Phases  : ");
        // The labels are listed in the order of the analog rows: Ia to In on rows 1 to 4 and Va to
        // Vn on rows 5 to 8. The visibility listener and the Sin/RMS series mapping both depend on
        // this order.
        RBC_Phases.SetButton(8, "Ia", "Ib", "Ic", "In", "Va", "Vb", "Vc", "Vn", "", "");
        RBC_Phases.SetMode(2);
        Boolean titleFlag = false;
        // All eight channels start selected, so every analog row is visible at first.
        RBC_Phases.bol_State[0] = true;
        RBC_Phases.bol_State[1] = true;
        RBC_Phases.bol_State[2] = true;
        RBC_Phases.bol_State[3] = true;
        RBC_Phases.bol_State[4] = true;
        RBC_Phases.bol_State[5] = true;
        RBC_Phases.bol_State[6] = true;
        RBC_Phases.bol_State[7] = true;
        RBC_Phases.ActiveButton();
        RBC_Phases.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                // -1 is reported when the multi-select state changed
                if (i == -1) {
                    try {
                        // bol_State[k] controls row k + 1. Each row is set either VISIBLE or GONE,
                        // so a deselected channel takes no space in the scroll view.
                        if (RBC_Phases.bol_State[0]) {
                            LIN_CFG_Analog1.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog1.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[1]) {
                            LIN_CFG_Analog2.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog2.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[2]) {
                            LIN_CFG_Analog3.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog3.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[3]) {
                            LIN_CFG_Analog4.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog4.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[4]) {
                            LIN_CFG_Analog5.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog5.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[5]) {
                            LIN_CFG_Analog6.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog6.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[6]) {
                            LIN_CFG_Analog7.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog7.setVisibility(GONE);
                        }
                        if (RBC_Phases.bol_State[7]) {
                            LIN_CFG_Analog8.setVisibility(VISIBLE);
                        } else {
                            LIN_CFG_Analog8.setVisibility(GONE);
                        }
                    } catch (Exception e) {}
                }
            }
        });

        /////////////////////////////////////////Tool selection/////////////////////////////////////////////////////////
        RBC_MoveZoomCursor = (RadioButtonCus) findViewById(R.id.RBC_MoveZoomCursor);
        RBC_MoveZoomCursor.SetAct(Act);
        RBC_MoveZoomCursor.SetTitle(titleFlag, "Tools  : ");
        RBC_MoveZoomCursor.SetButton(3, "Move", "Zoom", "Cursor", "H1", "", "", "", "", "", "");
        RBC_MoveZoomCursor.SetMode(0);
        RBC_MoveZoomCursor.bol_State[2] = true;
        // INT_Select is 1-based while bol_State is 0-based. Select 3 and bol_State[2] are the same
        // button, "Cursor", and both must be set together for the initial state to be consistent.
        // The same pairing holds for Move, Zoom, PriSec and SinRMS (1 and [0]) and for the cursor
        // selector (4 and [3]).
        RBC_MoveZoomCursor.INT_Select = 3;
        RBC_MoveZoomCursor.ActiveButton();
        // This listener reads RBC_Move, RBC_Zoom and RBC_H1H2V1V2, which are assigned only further
        // down in init. It depends on not being invoked before those lookups run; any exception in
        // the body is swallowed by the catch.
        RBC_MoveZoomCursor.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    RBC_Move.setVisibility(GONE);
                    RBC_Zoom.setVisibility(GONE);
                    RBC_H1H2V1V2.setVisibility(GONE);
                    LIN_VCursor2.setVisibility(GONE);
                    LIN_VCursor1.setVisibility(GONE);
                    LIN_HCursor2.setVisibility(GONE);
                    LIN_HCursor1.setVisibility(GONE);
                    LIN_MoveH.setVisibility(GONE);
                    LIN_MoveV.setVisibility(GONE);
                    LIN_ZoomH.setVisibility(GONE);
                    LIN_ZoomV.setVisibility(GONE);
                    // Every tool panel is hidden first, so at most one sub-selector and one
                    // spinner row are ever visible. The listener receives the 1-based button
                    // number: 1 Move, 2 Zoom, 3 Cursor.
                    if (i == 1) {
                        RBC_Move.setVisibility(VISIBLE);
                        if (RBC_Move.bol_State[0]) {
                            LIN_MoveH.setVisibility(VISIBLE);
                        } else if (RBC_Move.bol_State[1]) {
                            LIN_MoveV.setVisibility(VISIBLE);
                        }
                    } else if (i == 2) {
                        RBC_Zoom.setVisibility(VISIBLE);
                        if (RBC_Zoom.bol_State[0]) {
                            LIN_ZoomH.setVisibility(VISIBLE);
                        } else if (RBC_Zoom.bol_State[1]) {
                            LIN_ZoomV.setVisibility(VISIBLE);
                        }
                    } else if (i == 3) {
                        RBC_H1H2V1V2.setVisibility(VISIBLE);
                        // bol_State order follows the button labels "V2", "V1", "H2", "H1". Index
                        // 0 opens the V2 row and index 3 the H1 row, the same mapping the cursor
                        // selector's own listener uses for i = 1..4.
                        if (RBC_H1H2V1V2.bol_State[0]) {
                            LIN_VCursor2.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[1]) {
                            LIN_VCursor1.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[2]) {
                            LIN_HCursor2.setVisibility(VISIBLE);
                        } else if (RBC_H1H2V1V2.bol_State[3]) {
                            LIN_HCursor1.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {}
            }
        });

        RBC_Move = (RadioButtonCus) findViewById(R.id.RBC_Move);
        RBC_Move.SetAct(Act);
        RBC_Move.SetTitle(titleFlag, "Tools  : ");
        RBC_Move.SetButton(2, "Move Horizontally", "Move Vertically", "Cursor", "H1", "", "", "", "", "", "");
        RBC_Move.SetMode(0);
        RBC_Move.bol_State[0] = true;
        RBC_Move.INT_Select = 1;
        RBC_Move.ActiveButton();
        RBC_Move.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_MoveH.setVisibility(GONE);
                    LIN_MoveV.setVisibility(GONE);
                    if (i == 1) {
                        LIN_MoveH.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_MoveV.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_Zoom = (RadioButtonCus) findViewById(R.id.RBC_Zoom);
        RBC_Zoom.SetAct(Act);
        RBC_Zoom.SetTitle(titleFlag, "Tools  : ");
        RBC_Zoom.SetButton(2, "Zoom Horizontally", "Zoom Vertically", "Cursor", "H1", "", "", "", "", "", "");
        RBC_Zoom.SetMode(0);
        RBC_Zoom.bol_State[0] = true;
        RBC_Zoom.INT_Select = 1;
        RBC_Zoom.ActiveButton();
        RBC_Zoom.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_ZoomH.setVisibility(GONE);
                    LIN_ZoomV.setVisibility(GONE);
                    if (i == 1) {
                        LIN_ZoomH.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_ZoomV.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_H1H2V1V2 = (RadioButtonCus) findViewById(R.id.RBC_H1H2V1V2);
        RBC_H1H2V1V2.SetAct(Act);
        RBC_H1H2V1V2.SetTitle(titleFlag, "Tools  : ");
        RBC_H1H2V1V2.SetButton(4, "V2", "V1", "H2", "H1", "", "", "", "", "", "");
        RBC_H1H2V1V2.SetMode(0);
        RBC_H1H2V1V2.bol_State[3] = true;
        RBC_H1H2V1V2.INT_Select = 4;
        RBC_H1H2V1V2.ActiveButton();
        RBC_H1H2V1V2.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    LIN_VCursor2.setVisibility(GONE);
                    LIN_VCursor1.setVisibility(GONE);
                    LIN_HCursor2.setVisibility(GONE);
                    LIN_HCursor1.setVisibility(GONE);
                    if (i == 1) {
                        LIN_VCursor2.setVisibility(VISIBLE);
                    } else if (i == 2) {
                        LIN_VCursor1.setVisibility(VISIBLE);
                    } else if (i == 3) {
                        LIN_HCursor2.setVisibility(VISIBLE);
                    } else if (i == 4) {
                        LIN_HCursor1.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {}
            }
        });

        RBC_PriSec = (RadioButtonCus) findViewById(R.id.CFG_RBC_PriSec);
        RBC_PriSec.SetAct(Act);
        RBC_PriSec.SetTitle(titleFlag, "Primary or Secondary : ");
        RBC_PriSec.SetButton(2, "Pri", "Sec", "\u03c6", "\u03b1", "\u03b8", "R", "X", "A", "B", "D");
        RBC_PriSec.SetMode(0);
        RBC_PriSec.bol_State[0] = true;
        RBC_PriSec.INT_Select = 1;
        RBC_PriSec.ActiveButton();
        // Pri/Sec selection has no effect here; the listener is empty.
        RBC_PriSec.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {}
        });

        /////////////////////////////////////////Instantaneous or RMS curves/////////////////////////////////////////////////////////
        RBC_SinRMS = (RadioButtonCus) findViewById(R.id.CFG_RBC_SinRMS);
        RBC_SinRMS.SetAct(Act);
        RBC_SinRMS.SetTitle(titleFlag, "Sin or RMS : ");
        RBC_SinRMS.SetButton(2, "Instantaneous", "RMS", "\u03c6", "\u03b1", "\u03b8", "R", "X", "A", "B", "D");
        RBC_SinRMS.SetMode(0);
        RBC_SinRMS.bol_State[0] = true;
        RBC_SinRMS.INT_Select = 1;
        RBC_SinRMS.ActiveButton();
        RBC_SinRMS.setListener(new RadioButtonCus.RadioButtonCusListener() {
            @Override
            public void SetValue(int i) {
                try {
                    if (i == 1) {
                        // bol_Sin is updated even when bol_Error is set, so the chosen mode is
                        // kept when the graphs are skipped.
                        bol_Sin = true;
                        if (!bol_Error) {
                            // The old series is removed before its field is overwritten. Once the
                            // field points at the new series, the old one can no longer be removed
                            // and would stay drawn under it.
                            GPH_CFG_Analog1.removeSeries(LineGraphSeries_IaData);
                            LineGraphSeries_IaData = new LineGraphSeries<>(DP_Array_Ia);
                            GPH_CFG_Analog1.addSeries(LineGraphSeries_IaData);
                            GPH_CFG_Analog2.removeSeries(LineGraphSeries_IbData);
                            LineGraphSeries_IbData = new LineGraphSeries<>(DP_Array_Ib);
                            GPH_CFG_Analog2.addSeries(LineGraphSeries_IbData);
                            GPH_CFG_Analog3.removeSeries(LineGraphSeries_IcData);
                            LineGraphSeries_IcData = new LineGraphSeries<>(DP_Array_Ic);
                            GPH_CFG_Analog3.addSeries(LineGraphSeries_IcData);
                            GPH_CFG_Analog4.removeSeries(LineGraphSeries_InData);
                            LineGraphSeries_InData = new LineGraphSeries<>(DP_Array_In);
                            GPH_CFG_Analog4.addSeries(LineGraphSeries_InData);
                            GPH_CFG_Analog5.removeSeries(LineGraphSeries_VaData);
                            LineGraphSeries_VaData = new LineGraphSeries<>(DP_Array_Va);
                            GPH_CFG_Analog5.addSeries(LineGraphSeries_VaData);
                            GPH_CFG_Analog6.removeSeries(LineGraphSeries_VbData);
                            LineGraphSeries_VbData = new LineGraphSeries<>(DP_Array_Vb);
                            GPH_CFG_Analog6.addSeries(LineGraphSeries_VbData);
                            GPH_CFG_Analog7.removeSeries(LineGraphSeries_VcData);
                            LineGraphSeries_VcData = new LineGraphSeries<>(DP_Array_Vc);
                            GPH_CFG_Analog7.addSeries(LineGraphSeries_VcData);
                            GPH_CFG_Analog8.removeSeries(LineGraphSeries_VnData);
                            LineGraphSeries_VnData = new LineGraphSeries<>(DP_Array_Vn);
                            GPH_CFG_Analog8.addSeries(LineGraphSeries_VnData);
                            // A new series object starts with default styling, so colour and
                            // thickness are reapplied after every rebuild. Each current trace
                            // shares its colour with the voltage trace in the same position: Ia
                            // with Va, Ib with Vb, and so on.
                            LineGraphSeries_IaData.setColor(-65536);
                            LineGraphSeries_IbData.setColor(-5262293);
                            LineGraphSeries_IcData.setColor(-16776961);
                            LineGraphSeries_InData.setColor(-16777216);
                            LineGraphSeries_VaData.setColor(-65536);
                            LineGraphSeries_VbData.setColor(-5262293);
                            LineGraphSeries_VcData.setColor(-16776961);
                            LineGraphSeries_VnData.setColor(-16777216);
                            LineGraphSeries_IaData.setThickness(INT_Thickness);
                            LineGraphSeries_IbData.setThickness(INT_Thickness);
                            LineGraphSeries_IcData.setThickness(INT_Thickness);
                            LineGraphSeries_InData.setThickness(INT_Thickness);
                            LineGraphSeries_VaData.setThickness(INT_Thickness);
                            LineGraphSeries_VbData.setThickness(INT_Thickness);
                            LineGraphSeries_VcData.setThickness(INT_Thickness);
                            LineGraphSeries_VnData.setThickness(INT_Thickness);
                        }
                    } else if (i == 2) {
                        bol_Sin = false;
                        if (!bol_Error) {
                            GPH_CFG_Analog1.removeSeries(LineGraphSeries_IaData);
                            LineGraphSeries_IaData = new LineGraphSeries<>(DP_Array_IaRMS);
                            GPH_CFG_Analog1.addSeries(LineGraphSeries_IaData);
                            GPH_CFG_Analog2.removeSeries(LineGraphSeries_IbData);
                            LineGraphSeries_IbData = new LineGraphSeries<>(DP_Array_IbRMS);
                            GPH_CFG_Analog2.addSeries(LineGraphSeries_IbData);
                            GPH_CFG_Analog3.removeSeries(LineGraphSeries_IcData);
                            LineGraphSeries_IcData = new LineGraphSeries<>(DP_Array_IcRMS);
                            GPH_CFG_Analog3.addSeries(LineGraphSeries_IcData);
                            GPH_CFG_Analog4.removeSeries(LineGraphSeries_InData);
                            LineGraphSeries_InData = new LineGraphSeries<>(DP_Array_InRMS);
                            GPH_CFG_Analog4.addSeries(LineGraphSeries_InData);
                            GPH_CFG_Analog5.removeSeries(LineGraphSeries_VaData);
                            LineGraphSeries_VaData = new LineGraphSeries<>(DP_Array_VaRMS);
                            GPH_CFG_Analog5.addSeries(LineGraphSeries_VaData);
                            GPH_CFG_Analog6.removeSeries(LineGraphSeries_VbData);
                            LineGraphSeries_VbData = new LineGraphSeries<>(DP_Array_VbRMS);
                            GPH_CFG_Analog6.addSeries(LineGraphSeries_VbData);
                            GPH_CFG_Analog7.removeSeries(LineGraphSeries_VcData);
                            LineGraphSeries_VcData = new LineGraphSeries<>(DP_Array_VcRMS);
                            GPH_CFG_Analog7.addSeries(LineGraphSeries_VcData);
                            GPH_CFG_Analog8.removeSeries(LineGraphSeries_VnData);
                            LineGraphSeries_VnData = new LineGraphSeries<>(DP_Array_VnRMS);
                            GPH_CFG_Analog8.addSeries(LineGraphSeries_VnData);
                            LineGraphSeries_IaData.setColor(-65536);
                            LineGraphSeries_IbData.setColor(-5262293);
                            LineGraphSeries_IcData.setColor(-16776961);
                            LineGraphSeries_InData.setColor(-16777216);
                            LineGraphSeries_VaData.setColor(-65536);
                            LineGraphSeries_VbData.setColor(-5262293);
                            LineGraphSeries_VcData.setColor(-16776961);
                            LineGraphSeries_VnData.setColor(-16777216);
                            LineGraphSeries_IaData.setThickness(INT_Thickness);
                            LineGraphSeries_IbData.setThickness(INT_Thickness);
                            LineGraphSeries_IcData.setThickness(INT_Thickness);
                            LineGraphSeries_InData.setThickness(INT_Thickness);
                            LineGraphSeries_VaData.setThickness(INT_Thickness);
                            LineGraphSeries_VbData.setThickness(INT_Thickness);
                            LineGraphSeries_VcData.setThickness(INT_Thickness);
                            LineGraphSeries_VnData.setThickness(INT_Thickness);
                        }
                    }
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Move horizontally/////////////////////////////////////////////////////////
        SPM_MoveH = (SpinnerPlusMinus) findViewById(R.id.SPM_MoveH);
        SPM_MoveH.setName("Move Horizontally");
        SPM_MoveH.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_MoveH.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // The shift spans only Len_H - SC_GH_H, so the visible window of width SC_GH_H
                    // slides between 0 and Len_H. With Len_H = 10 and SC_GH_H = 2, i = Max / 2
                    // gives MoveHor_GH = 4, a window of 4 to 6; i = Max gives 8 to 10. The float
                    // cast keeps i / Max from truncating to 0.
                    MoveHor_GH = (Len_H - SC_GH_H) * ((float) i / Max);
                    GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog1.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog2.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog3.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog4.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog5.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog6.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog7.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog8.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    // The cursors are redrawn from their stored axis values, not from the spinner
                    // fractions. After a pan or zoom a cursor therefore stays at the same time or
                    // amplitude and may leave the visible window.
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Move vertically/////////////////////////////////////////////////////////
        SPM_MoveV = (SpinnerPlusMinus) findViewById(R.id.SPM_MoveV);
        SPM_MoveV.setName("Move Vertically");
        SPM_MoveV.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_MoveV.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // the middle of the spinner range is the unshifted position
                    if (i >= Max / 2) {
                        // Vertical shift as a worked example: with LenCurrent_V = 100 and
                        // SC_GH_Current_V = 50, i = Max gives (200 - 25) * 0.25 = 43.75, so the Y
                        // range becomes -6.25 to 93.75. i = 0 gives -43.75. The multiplier ((i -
                        // Max / 2) / Max) / 2 never exceeds 0.25, so one spinner sweep shifts by
                        // at most a quarter of (2 * Len - SC / 2) either way. Max / 2 is integer
                        // division, so for an odd Max the neutral point rounds down.
                        MoveVer_Current_GH = (LenCurrent_V * 2.0F - SC_GH_Current_V / 2.0F)
                                * ((float) (i - Max / 2) / Max / 2.0F);
                        MoveVer_Voltage_GH = (LenVoltage_V * 2.0F - SC_GH_Voltage_V / 2.0F)
                                * ((float) (i - Max / 2) / Max / 2.0F);
                    } else {
                        MoveVer_Current_GH = (-LenCurrent_V * 2.0F + SC_GH_Current_V / 2.0F)
                                * ((float) (Max / 2 - i) / Max / 2.0F);
                        MoveVer_Voltage_GH = (-LenVoltage_V * 2.0F + SC_GH_Voltage_V / 2.0F)
                                * ((float) (Max / 2 - i) / Max / 2.0F);
                    }
                    // Rows 1 to 4 use the current scale and shift, and rows 5 to 8 use the voltage
                    // scale. The Y window is always symmetric about the shift.
                    GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog1.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog5.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Zoom horizontally/////////////////////////////////////////////////////////
        SPM_ZoomH = (SpinnerPlusMinus) findViewById(R.id.SPM_ZoomH);
        SPM_ZoomH.setName("Zoom Horizontally");
        SPM_ZoomH.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_ZoomH.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // Horizontal zoom divides the full length by 1 to 101. i = 0 shows all of
                    // Len_H, and i = Max shows Len_H / 101. MoveHor_GH is kept as it is, so the
                    // left edge stays put and only the right edge moves; the next horizontal move
                    // recomputes the shift from the new width.
                    SC_GH_H = Len_H / 1.0F / ((float) i / Max * 100.0F + 1.0F);
                    GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog1.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog2.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog3.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog4.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog5.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog6.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog7.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinX(MoveHor_GH + 0.0F);
                    GPH_CFG_Analog8.getViewport().setMaxX(SC_GH_H + MoveHor_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Zoom vertically/////////////////////////////////////////////////////////
        SPM_ZoomV = (SpinnerPlusMinus) findViewById(R.id.SPM_ZoomV);
        SPM_ZoomV.setName("Zoom Vertically");
        SPM_ZoomV.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_ZoomV.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // above the middle zooms in, below it zooms out; near the middle keeps the base scale
                    if (i >= Max / 2) {
                        // The dead band is |i - Max / 2| < Max / 2 / 10, using integer division.
                        // With Max = 1000 that is 451 to 549, and it keeps the base half-span Len
                        // / 2. Past the band the factor starts at exactly 1.0 and grows to 10 at
                        // either end, so the scale is continuous at the band edge. With
                        // LenCurrent_V = 100: base ±50, i = Max gives ±5, i = 0 gives ±500.
                        if (i - Max / 2 >= Max / 2 / 10) {
                            SC_GH_Current_V = LenCurrent_V / 2.0F
                                    / ((float) (i - Max / 2) / (Max / 2) * 10.0F);
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F
                                    / ((float) (i - Max / 2) / (Max / 2) * 10.0F);
                        } else {
                            SC_GH_Current_V = LenCurrent_V / 2.0F;
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F;
                        }
                    } else if (i < Max / 2) {
                        if (Max / 2 - i >= Max / 2 / 10) {
                            SC_GH_Current_V = LenCurrent_V / 2.0F
                                    * ((float) (Max / 2 - i) / (Max / 2) * 10.0F);
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F
                                    * ((float) (Max / 2 - i) / (Max / 2) * 10.0F);
                        } else {
                            SC_GH_Current_V = LenCurrent_V / 2.0F;
                            SC_GH_Voltage_V = LenVoltage_V / 2.0F;
                        }
                    }
                    // The vertical zoom applies the new half-span around the existing vertical
                    // shift. It does not recompute the shift.
                    GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog1.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog1.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog2.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog2.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog3.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog3.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog4.getViewport().setMinY(-SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog4.getViewport().setMaxY(SC_GH_Current_V + MoveVer_Current_GH);
                    GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog5.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog5.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog6.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog6.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog7.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog7.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
                    GPH_CFG_Analog8.getViewport().setMinY(-SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    GPH_CFG_Analog8.getViewport().setMaxY(SC_GH_Voltage_V + MoveVer_Voltage_GH);
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    PlotGH();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor V2/////////////////////////////////////////////////////////
        SPM_CursorV2 = (SpinnerPlusMinus) findViewById(R.id.SPM_VCursor2);
        SPM_CursorV2.setName("V Cursor 2");
        SPM_CursorV2.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorV2.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    // Maps the spinner range 0..Max onto the current viewport's Y range, from -SC
                    // + shift to SC + shift. With SC_GH_Current_V = 50 and no shift, position =
                    // Max / 4 gives -25 and position = Max gives 50. The value is fixed when the
                    // spinner moves; a later zoom or move does not recompute it.
                    FLOAT_V2_Current = SC_GH_Current_V * 2.0F * (position / Max) + MoveVer_Current_GH
                            - SC_GH_Current_V;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    FLOAT_V2_Voltage = SC_GH_Voltage_V * 2.0F * (position / Max)
                            + MoveVer_Voltage_GH - SC_GH_Voltage_V;
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    TV_CFG_Analog1_V2.setText(DF.format(FLOAT_V2_Current));
                    // The difference is always V2 minus V1, so it turns negative when cursor 1
                    // sits above cursor 2. The V1 listener uses the same order, so both listeners
                    // show the same sign.
                    TV_CFG_Analog1_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog2_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog2_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog3_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog3_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog4_V2.setText(DF.format(FLOAT_V2_Current));
                    TV_CFG_Analog4_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog5_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog5_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog6_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog6_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog7_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog7_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog8_V2.setText(DF.format(FLOAT_V2_Voltage));
                    TV_CFG_Analog8_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor V1/////////////////////////////////////////////////////////
        SPM_CursorV1 = (SpinnerPlusMinus) findViewById(R.id.SPM_VCursor1);
        SPM_CursorV1.setName("V Cursor 1");
        SPM_CursorV1.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorV1.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    FLOAT_V1_Current = SC_GH_Current_V * 2.0F * (position / Max) + MoveVer_Current_GH
                            - SC_GH_Current_V;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    FLOAT_V1_Voltage = SC_GH_Voltage_V * 2.0F * (position / Max)
                            + MoveVer_Voltage_GH - SC_GH_Voltage_V;
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    TV_CFG_Analog1_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog1_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog2_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog2_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog3_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog3_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog4_V1.setText(DF.format(FLOAT_V1_Current));
                    TV_CFG_Analog4_V1V2.setText(DF.format(FLOAT_V2_Current.floatValue()
                            - FLOAT_V1_Current.floatValue()));
                    TV_CFG_Analog5_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog5_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog6_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog6_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog7_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog7_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                    TV_CFG_Analog8_V1.setText(DF.format(FLOAT_V1_Voltage));
                    TV_CFG_Analog8_V1V2.setText(DF.format(FLOAT_V2_Voltage.floatValue()
                            - FLOAT_V1_Voltage.floatValue()));
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor H2/////////////////////////////////////////////////////////
        SPM_CursorH2 = (SpinnerPlusMinus) findViewById(R.id.SPM_HCursor2);
        SPM_CursorH2.setName("H Cursor 2");
        SPM_CursorH2.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorH2.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    float position = i;
                    // sample index under the cursor
                    double visibleSamples = (double) SC_GH_H.floatValue() / SampleTime + 1.0;
                    double offsetSamples = (double) MoveHor_GH.floatValue() / SampleTime;
                    // Worked example: SC_GH_H = 0.1, SampleTime = 0.001 and MoveHor_GH = 0.2 give
                    // 101 visible samples and an offset of 200. At position = Max / 2 that is 50.5
                    // + 200 = 250.5, and the int cast truncates it to 250. A zero SampleTime makes
                    // the quotient infinite, and the cast then yields Integer.MAX_VALUE.
                    index2 = (int) (visibleSamples * (position / Max) + offsetSamples);
                    FLOAT_H2_Current = SC_GH_H * (position / Max) + MoveHor_GH;
                    FLOAT_H2_Voltage = SC_GH_H * (position / Max) + MoveHor_GH;
                    H1H2V1V2Current(FLOAT_H1_Current, FLOAT_H2_Current, FLOAT_V1_Current, FLOAT_V2_Current);
                    H1H2V1V2Voltage(FLOAT_H1_Voltage, FLOAT_H2_Voltage, FLOAT_V1_Voltage, FLOAT_V2_Voltage);
                    TV_CFG_H2.setText(DF.format(FLOAT_H2_Current) + " S");
                    // The H difference is H2 minus H1, in seconds, matching the " S" suffix on the
                    // single-cursor label.
                    TV_CFG_H1H2.setText(DF.format(FLOAT_H2_Current.floatValue()
                            - FLOAT_H1_Current.floatValue()) + " S");
                    H2CursorOutput();
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Cursor H1/////////////////////////////////////////////////////////
        SPM_CursorH1 = (SpinnerPlusMinus) findViewById(R.id.SPM_HCursor1);
        SPM_CursorH1.setName("H Cursor 1");
        SPM_CursorH1.setPRM(Max, 500000, 10000.0F, 100.0F);
        SPM_CursorH1.setListener(new SpinnerPlusMinus.SPMListener() {
            @Override
            public void SetValue(int i) {
                try {
                    // The H1 cursor's handling is delegated to HCursor1Changed.
                    HCursor1Changed(i);
                } catch (Exception e) {}
            }
        });

        /////////////////////////////////////////Initial cursor positions/////////////////////////////////////////////////////////
        FLOAT_H1_Current = SC_GH_H * (333.0F / Max) + MoveHor_GH;
        FLOAT_H2_Current = SC_GH_H * (0.0F / Max) + MoveHor_GH;
        FLOAT_H1_Voltage = SC_GH_H * (333.0F / Max) + MoveHor_GH;
        FLOAT_H2_Voltage = SC_GH_H * (0.0F / Max) + MoveHor_GH;
        FLOAT_V1_Current = SC_GH_Current_V * (0.0F / Max) + MoveVer_Current_GH;
        FLOAT_V2_Current = SC_GH_Current_V * (0.0F / Max) + MoveVer_Current_GH;
        FLOAT_V1_Voltage = SC_GH_Voltage_V * (0.0F / Max) + MoveVer_Voltage_GH;
        FLOAT_V2_Voltage = SC_GH_Voltage_V * (0.0F / Max) + MoveVer_Voltage_GH;
        PAG = new PhasorAndGraph();

        /////////////////////////////////////////Dashed cursor paints/////////////////////////////////////////////////////////
        paint_H1_Current.setStyle(Paint.Style.STROKE);
        paint_H1_Current.setStrokeWidth(5);
        paint_H1_Current.setColor(getResources().getColor(R.color.black));
        // Dash pattern of 8 units drawn and 5 skipped, starting at phase 0. All eight cursor
        // paints share the same stroke, colour and dash.
        paint_H1_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H2_Current.setStyle(Paint.Style.STROKE);
        paint_H2_Current.setStrokeWidth(5);
        paint_H2_Current.setColor(getResources().getColor(R.color.black));
        paint_H2_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V1_Current.setStyle(Paint.Style.STROKE);
        paint_V1_Current.setStrokeWidth(5);
        paint_V1_Current.setColor(getResources().getColor(R.color.black));
        paint_V1_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V2_Current.setStyle(Paint.Style.STROKE);
        paint_V2_Current.setStrokeWidth(5);
        paint_V2_Current.setColor(getResources().getColor(R.color.black));
        paint_V2_Current.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H1_Voltage.setStyle(Paint.Style.STROKE);
        paint_H1_Voltage.setStrokeWidth(5);
        paint_H1_Voltage.setColor(getResources().getColor(R.color.black));
        paint_H1_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_H2_Voltage.setStyle(Paint.Style.STROKE);
        paint_H2_Voltage.setStrokeWidth(5);
        paint_H2_Voltage.setColor(getResources().getColor(R.color.black));
        paint_H2_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V1_Voltage.setStyle(Paint.Style.STROKE);
        paint_V1_Voltage.setStrokeWidth(5);
        paint_V1_Voltage.setColor(getResources().getColor(R.color.black));
        paint_V1_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));
        paint_V2_Voltage.setStyle(Paint.Style.STROKE);
        paint_V2_Voltage.setStrokeWidth(5);
        paint_V2_Voltage.setColor(getResources().getColor(R.color.black));
        paint_V2_Voltage.setPathEffect(new DashPathEffect(new float[]{8.0F, 5.0F}, 0.0F));

        /////////////////////////////////////////Graphs/////////////////////////////////////////////////////////
        GPH_CFG_Analog1 = (GraphView) findViewById(R.id.GPH_CFG_Analog1);
        GPH_CFG_Analog1.setTitle("");
        GPH_CFG_Analog1.setTitleColor(-16777216);
        GPH_CFG_Analog1.setTitleTextSize(30.0F);
        // Manual bounds from 0 to 10 on both axes hold each graph fixed until the move, zoom or
        // series code replaces them.
        GPH_CFG_Analog1.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinX(0.0);
        GPH_CFG_Analog1.getViewport().setMaxX(10.0);
        GPH_CFG_Analog1.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog1.getViewport().setMinY(0.0);
        GPH_CFG_Analog1.getViewport().setMaxY(10.0);
        // The label colours are set per graph: rows 1 and 4 use one value and the other rows use
        // another. Keep them in step with the row backgrounds in the layout.
        GPH_CFG_Analog1.getGridLabelRenderer().setHorizontalLabelsColor(-16777216);
        GPH_CFG_Analog1.getGridLabelRenderer().setVerticalLabelsColor(-16777216);
        TextVertical_CFG_Analog1 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog1);
        TextView_CFG_Analog1 = (TextView) findViewById(R.id.TextView_CFG_Analog1);
        GPH_CFG_Analog2 = (GraphView) findViewById(R.id.GPH_CFG_Analog2);
        GPH_CFG_Analog2.setTitle("");
        GPH_CFG_Analog2.setTitleColor(-1);
        GPH_CFG_Analog2.setTitleTextSize(30.0F);
        GPH_CFG_Analog2.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinX(0.0);
        GPH_CFG_Analog2.getViewport().setMaxX(10.0);
        GPH_CFG_Analog2.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog2.getViewport().setMinY(0.0);
        GPH_CFG_Analog2.getViewport().setMaxY(10.0);
        GPH_CFG_Analog2.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog2.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog2 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog2);
        TextView_CFG_Analog2 = (TextView) findViewById(R.id.TextView_CFG_Analog2);
        GPH_CFG_Analog3 = (GraphView) findViewById(R.id.GPH_CFG_Analog3);
        GPH_CFG_Analog3.setTitle("");
        GPH_CFG_Analog3.setTitleColor(-1);
        GPH_CFG_Analog3.setTitleTextSize(30.0F);
        GPH_CFG_Analog3.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinX(0.0);
        GPH_CFG_Analog3.getViewport().setMaxX(10.0);
        GPH_CFG_Analog3.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog3.getViewport().setMinY(0.0);
        GPH_CFG_Analog3.getViewport().setMaxY(10.0);
        GPH_CFG_Analog3.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog3.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog3 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog3);
        TextView_CFG_Analog3 = (TextView) findViewById(R.id.TextView_CFG_Analog3);
        GPH_CFG_Analog4 = (GraphView) findViewById(R.id.GPH_CFG_Analog4);
        GPH_CFG_Analog4.setTitle("");
        GPH_CFG_Analog4.setTitleColor(-1);
        GPH_CFG_Analog4.setTitleTextSize(30.0F);
        GPH_CFG_Analog4.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinX(0.0);
        GPH_CFG_Analog4.getViewport().setMaxX(10.0);
        GPH_CFG_Analog4.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog4.getViewport().setMinY(0.0);
        GPH_CFG_Analog4.getViewport().setMaxY(10.0);
        GPH_CFG_Analog4.getGridLabelRenderer().setHorizontalLabelsColor(-16777216);
        GPH_CFG_Analog4.getGridLabelRenderer().setVerticalLabelsColor(-16777216);
        TextVertical_CFG_Analog4 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog4);
        TextView_CFG_Analog4 = (TextView) findViewById(R.id.TextView_CFG_Analog4);
        GPH_CFG_Analog5 = (GraphView) findViewById(R.id.GPH_CFG_Analog5);
        GPH_CFG_Analog5.setTitle("");
        GPH_CFG_Analog5.setTitleColor(-1);
        GPH_CFG_Analog5.setTitleTextSize(30.0F);
        GPH_CFG_Analog5.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinX(0.0);
        GPH_CFG_Analog5.getViewport().setMaxX(10.0);
        GPH_CFG_Analog5.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog5.getViewport().setMinY(0.0);
        GPH_CFG_Analog5.getViewport().setMaxY(10.0);
        GPH_CFG_Analog5.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog5.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog5 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog5);
        TextView_CFG_Analog5 = (TextView) findViewById(R.id.TextView_CFG_Analog5);
        GPH_CFG_Analog6 = (GraphView) findViewById(R.id.GPH_CFG_Analog6);
        GPH_CFG_Analog6.setTitle("");
        GPH_CFG_Analog6.setTitleColor(-1);
        GPH_CFG_Analog6.setTitleTextSize(30.0F);
        GPH_CFG_Analog6.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinX(0.0);
        GPH_CFG_Analog6.getViewport().setMaxX(10.0);
        GPH_CFG_Analog6.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog6.getViewport().setMinY(0.0);
        GPH_CFG_Analog6.getViewport().setMaxY(10.0);
        GPH_CFG_Analog6.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog6.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog6 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog6);
        TextView_CFG_Analog6 = (TextView) findViewById(R.id.TextView_CFG_Analog6);
        GPH_CFG_Analog7 = (GraphView) findViewById(R.id.GPH_CFG_Analog7);
        GPH_CFG_Analog7.setTitle("");
        GPH_CFG_Analog7.setTitleColor(-1);
        GPH_CFG_Analog7.setTitleTextSize(30.0F);
        GPH_CFG_Analog7.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinX(0.0);
        GPH_CFG_Analog7.getViewport().setMaxX(10.0);
        GPH_CFG_Analog7.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog7.getViewport().setMinY(0.0);
        GPH_CFG_Analog7.getViewport().setMaxY(10.0);
        GPH_CFG_Analog7.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog7.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog7 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog7);
        TextView_CFG_Analog7 = (TextView) findViewById(R.id.TextView_CFG_Analog7);
        GPH_CFG_Analog8 = (GraphView) findViewById(R.id.GPH_CFG_Analog8);
        GPH_CFG_Analog8.setTitle("");
        GPH_CFG_Analog8.setTitleColor(-1);
        GPH_CFG_Analog8.setTitleTextSize(30.0F);
        GPH_CFG_Analog8.getViewport().setXAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinX(0.0);
        GPH_CFG_Analog8.getViewport().setMaxX(10.0);
        GPH_CFG_Analog8.getViewport().setYAxisBoundsManual(true);
        GPH_CFG_Analog8.getViewport().setMinY(0.0);
        GPH_CFG_Analog8.getViewport().setMaxY(10.0);
        GPH_CFG_Analog8.getGridLabelRenderer().setHorizontalLabelsColor(-1);
        GPH_CFG_Analog8.getGridLabelRenderer().setVerticalLabelsColor(-1);
        TextVertical_CFG_Analog8 = (TextVertical) findViewById(R.id.TextVertical_CFG_Analog8);
        TextView_CFG_Analog8 = (TextView) findViewById(R.id.TextView_CFG_Analog8);
    }
}
