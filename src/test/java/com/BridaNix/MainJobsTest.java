/*
 * Starts Main through MainTest.Start and exercises its toolbar menu, drawer, purchase and
 * CFG-panel actions, checking the intents Main starts, the toasts it shows and the values in its
 * panels. Started intents are read back in order, so Start consumes the first one before a test
 * checks its own. The panels are reached through the static fields Main.subProgramComtradeFile,
 * Main.subProgramCurrentVoltage and Main.subProgramResults, which each test reads only after its
 * own Start. MainPurchase is reset after every test so a paid start does not carry into the next
 * one.
 */
package com.BridaNix;

import static com.BridaNix.MainTest.Idle;
import static com.BridaNix.MainTest.Num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.MainPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The jobs of Main's toolbar menu, drawer links, purchase button and CFG panel tools. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Replaced by every Start, so a test that starts twice works on the second Main.
     */
    Main M;

    void Start(boolean Paid) {
        M = new MainTest().Start(Paid);
        Next();   // the quick help
    }

    @After
    public void tearDown() {
        MainPurchase.set(false);
    }

    /**
     * Each call removes and returns the next intent Main started, or null when none is queued, so
     * calls must follow the order of the starts.
     */
    Intent Next() {
        return shadowOf(M).getNextStartedActivity();
    }

    void Nav(int Id) {
        // The RoboMenuItem holds only the id, so Main must pick the job from the id alone.
        M.onNavigationItemSelected(new RoboMenuItem(Id));
        Idle();
    }

    /** Picks the item from the toolbar menu as the app inflates it. */
    void Title(int Id) {
        // The item comes from the toolbar's inflated menu, and assertTrue requires Main to report
        // it handled.
        assertTrue(M.onOptionsItemSelected(((Toolbar) M.findViewById(R.id.toolbar)).getMenu().findItem(Id)));
    }

    @Test
    public void titleMenuShowsAndHidesTheTitleBarAndTheFloatingButtons() {
        Start(false);
        // The title bar starts hidden; each pick toggles its views, so picking both items twice
        // restores the starting state with fab1 visible.
        assertEquals(View.GONE, M.LIN_Title.getVisibility());
        Title(R.id.MNU_Title_HideShowTitle);
        assertEquals(View.VISIBLE, M.LIN_Title.getVisibility());
        Title(R.id.MNU_Title_HideShowFloatMenu);
        assertEquals(View.GONE, M.fab.getVisibility());
        assertEquals(View.GONE, M.fab1.getVisibility());
        Title(R.id.MNU_Title_HideShowFloatMenu);
        Title(R.id.MNU_Title_HideShowTitle);
        assertEquals(View.VISIBLE, M.fab1.getVisibility());
        assertEquals(View.GONE, M.LIN_Title.getVisibility());
    }

    @Test
    public void drawerLinksOpenTheStoreMailAndWhatsApp() {
        Start(false);
        Nav(R.id.MNU_Drawer_Others);
        assertTrue(Next().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        Nav(R.id.MNU_Drawer_RateApp);
        assertEquals("market://details?id=" + M.getPackageName(), Next().getDataString());
        Nav(R.id.MNU_Drawer_ContactUS);
        // The contact entry starts a chooser, so the send intent sits in EXTRA_INTENT, and its
        // type marks it as a mail message.
        Intent Mail = Next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, Mail.getAction());
        assertEquals("message/rfc822", Mail.getType());
        Nav(R.id.MNU_Drawer_WhatsApp);
        // Before the messaging app's package is installed only a toast appears; installing a
        // PackageInfo with that package name through the shadow package manager lets the second
        // pick start a link intent.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo P = new PackageInfo();
        P.packageName = "com.whatsapp";
        shadowOf(M.getPackageManager()).installPackage(P);
        Nav(R.id.MNU_Drawer_WhatsApp);
        assertTrue(Next().getDataString().startsWith("https://wa.me/"));
    }

    @Test
    public void buyingFullAccessAsksTheStoreUntilPaid() {
        Start(false);
        // Unpaid, the purchase button reaches billing, which is unavailable under the test runner,
        // so the toast names that state and bol_Purchase stays false.
        M.fab1.performClick();
        Idle();
        assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        assertFalse(Main.subProgramResults.bol_Purchase);

        // Start(true) builds a new Main that counts as paid, so the Full Access item only reports
        // the purchase.
        Start(true);
        M.onContextItemSelected(new RoboMenuItem(R.id.MNU_FullAccess));
        assertEquals("The app was purchased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cfgDetailsRemapTheChannels() {
        Start(false);
        SubProgramComtradeFile CF = Main.subProgramComtradeFile;
        // Show details starts the channel list with FIRST=FALSE, and the test builds that list
        // activity itself from the same intent.
        CF.BTN_ShowDetails.performClick();
        Intent Show = Next();
        assertEquals("FALSE", Show.getStringExtra("FIRST"));
        SubProgramComtradeFileList L = Robolectric.buildActivity(SubProgramComtradeFileList.class, Show).setup().get();
        assertEquals("50.0", L.TV_CFG_Frequency.getText().toString());
        L.SPN_CFG_Ia.setSelection(2);   // Ia <- the recorded Ic, Ic <- the recorded Ia
        L.SPN_CFG_Ic.setSelection(0);
        L.BTN_CFG_OK.performClick();
        // The list's result is handed back to Main with the original intent, as if the list had
        // returned to it.
        shadowOf(M).receiveResult(Show, shadowOf(L).getResultCode(), shadowOf(L).getResultIntent());
        Idle();
        SubProgramCurrentVoltage CV = Main.subProgramCurrentVoltage;
        // The swap shows in the panel: Ia must now exceed five times Ic, and Pos[0] holds 2, the
        // spinner position given to Ia.
        assertTrue(Num(CV.ET_IaABS) > 5 * Num(CV.ET_IcABS));
        assertEquals(2, CF.Pos[0]);
    }

    @Test
    public void dataSideSpinnerDeclaresTheRecordingSecondary() {
        Start(false);
        SubProgramCurrentVoltage CV = Main.subProgramCurrentVoltage;
        float Ia = Num(CV.ET_IaABS);
        // The data-side spinner starts at position 1, and moving it to 0 is expected to make the
        // panel show its values as secondary.
        assertEquals(1, Main.subProgramComtradeFile.SPN_CFG_PrimarySecondaryData2.getSelectedItemPosition());
        Main.subProgramComtradeFile.SPN_CFG_PrimarySecondaryData2.setSelection(0);
        Idle();
        assertTrue(CV.RBC_PriSecCV.bol_State[1]);   // shown as Sec
        CV.RBC_PriSecCV.BTN_1.performClick();       // to primary: times CT 500/1
        // Switching to primary multiplies by the CT ratio 500 / 1, so a value of 2 becomes 1000,
        // with a 1% margin.
        assertEquals(500 * Ia, Num(CV.ET_IaABS), 500 * Ia * 0.01f);
        CFG C = Main.subProgramComtradeFile.CFG1;
        // The same factor shows in the CFG arrays: DP_Array_IaRMS holds 500 times the point of
        // DP_Array_IaRMS1 at the same index.
        assertEquals(500 * C.DP_Array_IaRMS1[165].getY(), C.DP_Array_IaRMS[165].getY(), 1e-3);
    }

    @Test
    public void movingTheH1CursorRecomputesTheTables() {
        Start(false);
        SubProgramCurrentVoltage CV = Main.subProgramCurrentVoltage;
        CFG C = Main.subProgramComtradeFile.CFG1;
        // At the starting cursor position Ic is more than five times Ib.
        assertTrue(Num(CV.ET_IcABS) > 5 * Num(CV.ET_IbABS));
        String H1 = C.TV_CFG_H1.getText().toString();
        C.SPM_CursorH1.SB_SPM.setProgress(50000);   // before the fault
        // Moving the cursor must relabel H1 and recompute the panels, after which Ib and Ic agree
        // within 10%.
        assertFalse(H1.equals(C.TV_CFG_H1.getText().toString()));
        assertEquals(Num(CV.ET_IbABS), Num(CV.ET_IcABS), 0.1f * Num(CV.ET_IbABS));
        assertTrue(CV.FL_I0ABS < 0.1f * CV.FL_I1ABS);   // sequences recomputed: no earth current
    }

    @Test
    public void descriptionCheckBoxesShowTheirPanels() {
        Start(false);
        int[][] Pairs = {
                {R.id.CKB_ComtradeFile_ShowDescriptions, R.id.LIN_ComtradeFileDES1},
                {R.id.CKB_ComtradeFile_CurrentVoltage_ShowDescriptions, R.id.LIN_CurrentVoltageDES3},
                {R.id.CKB_ComtradeFile_Impedance_ShowDescriptions, R.id.LIN_ImpedanceDES2},
                {R.id.CKB_ComtradeFile_ImpedanceGraph_ShowDescriptions, R.id.LIN_GraphImpedanceDES1},
                {R.id.CKB_ComtradeFile_Location_ShowDescriptions, R.id.LIN_LocationDES2}};
        // Each checkbox toggles its own description panel: one click shows it and a second hides
        // it again.
        for (int[] P : Pairs) {
            CheckBox CKB = M.findViewById(P[0]);
            CKB.performClick();
            assertEquals(View.VISIBLE, M.findViewById(P[1]).getVisibility());
            CKB.performClick();
            assertEquals(View.GONE, M.findViewById(P[1]).getVisibility());
        }
    }

    @Test
    public void heightButtonsResizeTheWaveformPanel() {
        Start(false);
        SubProgramComtradeFile CF = Main.subProgramComtradeFile;
        View Panel = CF.CFG1.NestedScrollViewAnalog;
        // TV_2 sets the panel to 1040, IMG_Max adds 10 to reach 1050, and two IMG_Min clicks take
        // 10 each, 1050 − 20 = 1030.
        CF.TV_2.performClick();
        Idle();
        assertEquals(1040, Panel.getHeight());
        CF.HMM1.IMG_Max.performClick();
        Idle();
        assertEquals(1050, Panel.getHeight());
        for (int i = 0; i < 2; i++) {
            CF.HMM1.IMG_Min.performClick();
            Idle();
        }
        assertEquals(1030, Panel.getHeight());
    }
}
