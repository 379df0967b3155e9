package com.BridaNix;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.LinearLayout;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class CFG extends LinearLayout {

    SpinnerPlusMinus SPM_CursorH1,SPM_CursorH2,SPM_ZoomH,SPM_ZoomV,SPM_MoveH,SPM_MoveV;

    public class PublicSeriesAvailableLogLog{
        public LineGraphSeries<DataPoint> Series;
        /**
         * With the no-arg constructor, both arrays hold 100 null entries.
         */
        public DataPoint[] DP =new DataPoint[100];
        public DataPoint[] DP_Log =new DataPoint[100];
        public int SeriesColor=0xFFFFFF00;
        public int ThickNess=1;
        public int Error=1;
        public Boolean Fix=false;
        public PublicSeriesAvailableLogLog(){}
        public PublicSeriesAvailableLogLog(DataPoint[] DP, int SeriesColor, int ThickNess,boolean Fix,int Error){
            this.DP=DP;
            // DP_Log gets the same length as DP but starts filled with nulls. A null DP throws
            // NullPointerException here.
            this.DP_Log =new DataPoint[DP.length];;
            this.SeriesColor=SeriesColor;
            this.ThickNess=ThickNess;
            this.Fix = Fix;
            this.Error = Error;
        }}
    
    public ProgressDialog AsyncPogressDialog;
    private class AsyncTaskProgress extends AsyncTask<String, Integer, String> {
        private PowerManager.WakeLock mWakeLock;
        private Context context;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // keep the CPU awake while the task runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // context is read here, so it must be set before execute() runs.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            AsyncPogressDialog.show();}
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first progress update switches the dialog out of indeterminate mode, so the bar
            // shows progress[0].
            AsyncPogressDialog.setIndeterminate(false);
            AsyncPogressDialog.setProgress(progress[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            // Releases the wake lock taken in onPreExecute. Both calls must stay paired, or the
            // CPU stays awake after the task ends.
            mWakeLock.release();
            AsyncPogressDialog.dismiss();
            HCursor1Changed(Pos);
            // Both cursor spinners are set to the same Pos.
            SPM_CursorH1.setPRM(1000000, Pos, 10000,100);
            SPM_CursorH2.setPRM(1000000, Pos, 10000,100);
            SPM_ZoomH.setPRM(1000000, 0, 10000,100);
            SPM_ZoomV.setPRM(1000000, 500000, 500000,100);
            SPM_MoveH.setPRM(1000000, 0, 10000,100);
            SPM_MoveV.setPRM(1000000, 500000, 500000,100);

        }}

    int Pos;
    class GraphWithBoolean {
        LineGraphSeries<DataPoint> Circle_P=null;
        Boolean Bol=false;

    }
    public interface GraphViewBoxListener {
        void SetValue(int NomView, String SS);
    }
    public interface CFGListener {
        void SetValue(float[] FF_Array, boolean GET);
    }}
