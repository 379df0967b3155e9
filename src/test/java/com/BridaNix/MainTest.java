/*
 * Drives the Main activity under Robolectric. Start resets the static fields Main keeps between
 * runs and sets the purchase state. It runs AsyncTasks inline, so each test can click views, menus
 * or drawer items at once and read the results from the static subprogram objects on Main. The
 * small helpers parse numbers from text, drain the main looper, select context items, take started
 * intents, press dialog buttons and write altered copies of the Example 1 cfg. tearDown clears the
 * purchase flag so a paid test never carries into the next.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.MainPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

/** Main as it starts (Example 1 analysed) and the jobs of its title bar, menus and drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Kept so a test can fetch the live instance after a menu recreates the activity, and can
     * drive its lifecycle down to destroy.
     */
    ActivityController<Main> C;
    Main M;

    /**
     * Drops every character except digits, dot and signs before parsing, so "20.1 km" gives 20.1;
     * text with no digits leaves an empty string, and parseFloat then throws
     * NumberFormatException.
     */
    static float Num(TextView TV) {
        return Float.parseFloat(TV.getText().toString().replaceAll("[^0-9.+-]", ""));
    }

    static void Idle() {
        // Runs every task posted to the main looper, such as dialog actions, toasts and
        // recreation, so the asserts that follow see the finished state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts Main as on a first run; the RMS pass runs at once, so the results are there when setup returns. */
    Main Start(boolean Paid) {
        // Set before the activity is built so that Main sees this purchase state from its first
        // create.
        MainPurchase.set(Paid);
        // With Runnable::run as executor, each AsyncTask body runs on the calling thread, so the
        // RMS pass is complete before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics survive from one test to the next; with Help at 0, Main starts the Help
        // slides and sets Help to 1, as the first test checks.
        Main.Starting = 1;
        Main.Help = 0;
        Main.Language = 0;
        Main.Theme = 2;
        C = Robolectric.buildActivity(Main.class).setup();
        Idle();
        return C.get();
    }

    @After
    public void tearDown() {
        // The purchase state is static, so it is cleared after every test whether that test
        // started paid or not.
        MainPurchase.set(false);
    }

    boolean Menu(int Id) {
        // A bare RoboMenuItem carries only the id (group 0) and is routed through the same handler
        // the context menus use.
        return M.onContextItemSelected(new RoboMenuItem(Id));
    }

    Intent Next() {
        // Removes and returns the oldest recorded started intent, or null when none is left, so a
        // test must first take the Help intent from startup before it can look at a later one.
        return shadowOf(M).getNextStartedActivity();
    }

    @Test
    public void startShowsExample1AnalysedAndHelp() {
        M = Start(false);
        SubProgramCurrentVoltage CV = Main.subProgramCurrentVoltage;
        assertEquals(Help.class.getName(), Next().getComponent().getClassName());
        assertEquals(1, Main.Help);
        // Phase-C-to-earth fault: Ic and In carry the fault current, Vc is the collapsed phase.
        assertTrue(Num(CV.ET_IcABS) > 5 * Num(CV.ET_IbABS));
        // Allows In to differ from Ic by up to 10% of Ic.
        assertEquals(Num(CV.ET_IcABS), Num(CV.ET_InABS), 0.1 * Num(CV.ET_IcABS));
        assertTrue(Num(CV.ET_VcABS) < Num(CV.ET_VbABS));
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_3.performClick();
        Main.subProgramImpedance.RBC_ShowImpedanceCalculation.BTN_3.performClick();   // the Zcn loop
        // Expected 0.392 Ω/km × 20 km = 7.84 Ω, the per-km X1 of Example 1 times the fault
        // distance, within 0.1.
        assertEquals(0.392f * 20, Num(Main.subProgramImpedance.TV_CnZLX), 0.1f);
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_5.performClick();
        // The fifth section image shows the location panel, where the distance is read.
        assertEquals(View.VISIBLE, Main.subProgramComtradeFile.LIN_Location.getVisibility());
        assertEquals(20f, Num(Main.subProgramLocation.TV_LocCn), 0.3f);
    }

    @Test
    public void examplesMenuLoadsExample2AndStartsExampleSlides() {
        M = Start(false);
        // Discards the Help intent so that the Next after MNU_EX3 returns the Example intent.
        Next();
        Menu(R.id.MNU_EX2);
        // Lets the example load finish before the path label and location are read.
        Idle();
        assertEquals("Example 2", M.TV_PathFile.getText().toString());
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_5.performClick();
        // Example 2 is an A–B fault at 30 km, checked within 0.5 km.
        assertEquals(30f, Num(Main.subProgramLocation.TV_LocAB), 0.5f);
        // Unlike MNU_EX2, this item loads no data and starts the Example slide activity instead.
        Menu(R.id.MNU_EX3);
        assertEquals(Example.class.getName(), Next().getComponent().getClassName());
    }

    @Test
    public void newFormClearsTheInputs() {
        M = Start(false);
        M.BTN_NewForm.performClick();
        assertEquals("", Main.subProgramCurrentVoltage.ET_IaABS.getText().toString());
        assertEquals("", Main.subProgramCurrentVoltage.TV_V1.getText().toString());
        // Delta 0: New form must set the length to exactly zero.
        assertEquals(0f, Main.subProgramLineCharacteristics.FL_Length, 0f);
        assertEquals("Max", M.BTN_MinMax.getText().toString());
    }

    @Test
    public void calculatorKeysGiveTheResultInTheNotes() {
        M = Start(false);
        // Focusing the formula field is what brings up the custom keyboard.
        M.ET_FX.requestFocus();
        assertEquals(View.VISIBLE, M.KeyBoard.getVisibility());
        // Keys are found by tag; "sqrt()" leaves the cursor inside the brackets, so 8, 1, 1 give
        // sqrt(811), and Del then removes the last 1 to give sqrt(81).
        for (String Key : new String[]{"sqrt()", "8", "1", "1"}) M.KeyBoard.findViewWithTag(Key).performClick();
        M.KeyBoard.findViewById(R.id.KEY_Del).performClick();
        assertEquals("sqrt(81)", M.ET_FX.getText().toString());
        M.KeyBoard.findViewById(R.id.KEY_Exit).performClick();
        assertEquals(View.GONE, M.KeyBoard.getVisibility());
        // The calculator appends "expression = result" to the notes text, here sqrt(81) = 9.0.
        M.BTN_Calculator.performClick();
        assertTrue(M.SB_Lang_Word.ET_Text.getText().toString().endsWith("sqrt(81) = 9.0"));
    }

    @Test
    public void drawerItemShowsOnlyItsSection() {
        M = Start(false);
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_FaultAnalysis));
        assertEquals(View.VISIBLE, M.TC_ComtradeFile.getVisibility());
        assertEquals(View.GONE, M.TC_Des.getVisibility());
        assertEquals(View.GONE, M.TC_Results.getVisibility());
    }

    @Test
    public void maxMinOpensAndClosesAllSections() {
        M = Start(false);
        // One section's content view serves as the sample for all sections.
        View Content = M.TC_Example.findViewById(R.id.LYN_Content);
        // The label names what the next click does: from Max a click opens all and shows Min, from
        // Min a click closes all and shows Max.
        M.BTN_MinMax.performClick();
        assertEquals("Min", M.BTN_MinMax.getText().toString());
        M.BTN_MinMax.performClick();
        assertEquals("Max", M.BTN_MinMax.getText().toString());
        assertEquals(View.GONE, Content.getVisibility());
        M.BTN_MinMax.performClick();
        assertEquals(View.VISIBLE, Content.getVisibility());
    }

    @Test
    public void languageAndThemeAreKeptInTheSettingsFile() throws Exception {
        M = Start(false);
        // After each switch the looper is drained and M is read again from the controller, so
        // later menu calls reach the live instance.
        Menu(R.id.MNU_Farsi);
        Idle();
        M = C.get();
        Menu(R.id.MNU_D);
        Idle();
        M = C.get();
        // The settings file is read only after destroy; Farsi is stored as Language 1 and MNU_D as
        // Theme 3.
        C.pause().stop().destroy();
        File F = new File(M.getFilesDir(), "BridaNix/BridaNix_Setting.fsc");
        String S = new String(Files.readAllBytes(F.toPath()));
        assertTrue(S, S.contains("Language=\"1\"") && S.contains("Theme=\"3\""));
        // The statics go back to their defaults, so a fresh activity can only get 1 and 3 by
        // reading them from the settings file.
        Main.Starting = 1;
        Main.Language = 0;
        Main.Theme = 2;
        Robolectric.buildActivity(Main.class).setup();
        assertEquals(1, Main.Language);
        assertEquals(3, Main.Theme);
    }

    static void Click(int Button) {
        // Acts on the most recently shown dialog, which must still be on screen when the button is
        // pressed.
        Dialog D = ShadowDialog.getLatestDialog();
        assertTrue(D.isShowing());
        ((AlertDialog) D).getButton(Button).performClick();
        Idle();
    }


    @Test
    public void exitAsksThenFinishesAndResetDeletesTheData() throws Exception {
        M = Start(false);
        // Back and the drawer Exit item open the same confirmation: negative keeps the activity,
        // positive finishes it.
        M.onBackPressed();
        Click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(M.isFinishing());
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Exit));
        Click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(M.isFinishing());

        M = Start(false);
        // Creates a data file and saves a non-default theme, so the reset has both a file to
        // delete and a theme to restore.
        File Set = new File(M.getFilesDir(), "BridaNix/BridaNix.fsc");
        Files.write(Set.toPath(), "<Main/>".getBytes());
        Main.Theme = 4;
        M.SetSetting();
        // Reset confirms first; it then deletes the data file, writes Theme 2 back to the settings
        // and finishes.
        Menu(R.id.MNU_ResetProgram);
        Click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(M.isFinishing());
        assertFalse(Set.exists());
        String S = new String(Files.readAllBytes(new File(M.getFilesDir(), "BridaNix/BridaNix_Setting.fsc").toPath()));
        assertTrue(S, S.contains("Theme=\"2\""));
    }

    @Test
    public void resultAndFileSetAskForThePurchaseUntilPaid() {
        M = Start(false);
        Next();
        // Unpaid: the result report stays empty and the billing response appears as a toast.
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Result));
        Idle();
        assertEquals("", Main.subProgramResults.TV_Results.getText().toString());
        assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        Menu(R.id.MNU_OpenSetFile);
        Menu(R.id.MNU_SaveSetFile);
        // Neither set-file item starts an activity; the Help intent was already taken, so any
        // start would show here.
        assertNull(Next());

        M = Start(true);
        assertTrue(Main.subProgramResults.bol_Purchase);
        Next();
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Result));
        // Once paid, the same drawer item fills in the report and both set-file items open
        // ItemList with the matching Type extra.
        assertTrue(Main.subProgramResults.TV_Results.getText().toString().startsWith("Line characteristics :"));
        Menu(R.id.MNU_OpenSetFile);
        Intent I = Next();
        assertEquals(ItemList.class.getName(), I.getComponent().getClassName());
        assertEquals("Open", I.getStringExtra("Type"));
        Menu(R.id.MNU_SaveSetFile);
        assertEquals("Save", Next().getStringExtra("Type"));
    }

    /** A set saved with per-km line data opens per km, so the fault stays at 20 km. */
    @Test
    public void savedFileSetOpensWithItsPerKmLineData() throws Exception {
        M = Start(true);
        Next();
        Menu(R.id.MNU_SaveSetFile);
        Intent Save = Next();
        // The Item named Set1 wraps a deep copy (importNode with true) of the element EmManager
        // holds; it is handed back through setEm before the open result, so Main loads it as the
        // chosen entry and shows "/Set1".
        Document D = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element Item = D.createElement("Item");
        Item.setAttribute("Name", "Set1");
        Item.appendChild(D.importNode(EmManager.getInstance().getEm(), true));
        D.appendChild(Item);
        shadowOf(M).receiveResult(Save, Activity.RESULT_OK, new Intent());
        Menu(R.id.MNU_OpenSetFile);
        EmManager.getInstance().setEm(Item);
        shadowOf(M).receiveResult(Next(), Activity.RESULT_OK, new Intent());
        assertEquals("/Set1", M.TV_PathFile.getText().toString());
        assertTrue(Main.subProgramLineCharacteristics.bol_PerKM);
        // Recalculating from the loaded set must still place the fault at 20 km within 0.3.
        Main.subProgramCurrentVoltage.BTN_Calc.performClick();
        Main.subProgramComtradeFile.RBCIMG_Sections.IMGCus_5.performClick();
        assertEquals(20f, Num(Main.subProgramLocation.TV_LocCn), 0.3f);
    }

    /** Polar line data set K0r and K0x too (1∠60 and 3∠60 give K0 = 0.667∠0). */
    @Test
    public void polarLineDataSetTheK0Parts() {
        M = Start(false);
        SubProgramLineCharacteristics L = Main.subProgramLineCharacteristics;
        // With bol_Rec false the RZ/XA fields are magnitude and angle: the result matches (Z0 −
        // Z1)/(3·Z1) = 2∠60 / 3∠60 = 0.667∠0.
        L.bol_Rec = false;
        L.FL_RZ1 = 1f;
        L.FL_XA1 = 60f;
        L.FL_RZ0 = 3f;
        L.FL_XA0 = 60f;
        L.BTN_CalcK0();
        assertEquals(2 / 3f, L.FL_K0r, 1e-4f);
        assertEquals(0f, L.FL_K0x, 1e-4f);
    }

    /** Example 1's per-km primary line of 49 km is 8.673 + 19.208i ohm in total, also when entered in secondary values. */
    @Test
    public void reportGivesTheLineTotalsOfExample1() {
        M = Start(true);
        // Totals trace to 49 km × per-km values: 0.177 × 49 = 8.673 and 0.392 × 49 = 19.208.
        String Total = "Primaray :\n\n  (\u2126/KM) :\n  Z1 = R1 + (X1)i = 0.177 + 0.392i";
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Result));
        String Rep = Main.subProgramResults.TV_Results.getText().toString();
        assertTrue(Rep, Rep.contains("(Impedance in \u2126/KM)") && Rep.contains(Total)
                && Rep.contains("Total :\n  Z1 = R1 + (X1)i = 8.673 + 19.208i"));
        SubProgramLineCharacteristics L = Main.subProgramLineCharacteristics;
        // Entering the same line in secondary values multiplies each part by FL_RR; the report
        // must still show the same primary per-km values and totals.
        L.bol_Pri = false;
        L.FL_RZ1 *= L.FL_RR;
        L.FL_XA1 *= L.FL_RR;
        L.FL_RZ0 *= L.FL_RR;
        L.FL_XA0 *= L.FL_RR;
        M.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Result));
        Rep = Main.subProgramResults.TV_Results.getText().toString();
        assertTrue(Rep, Rep.contains(Total) && Rep.contains("Total :\n  Z1 = R1 + (X1)i = 8.673 + 19.208i"));
    }

    @Test
    public void comtradeFileFromStorageOpensThroughTheChannelPicker() throws Exception {
        M = Start(true);
        Next();
        // Storage must be readable and mounted before the open button will list files.
        shadowOf(M.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File Dir = new File(Environment.getExternalStorageDirectory(), "Records");
        Dir.mkdirs();
        // Copies the Example 2 pair under one name, since a cfg is opened together with its dat.
        for (String N : new String[]{"cfg", "dat"}) {
            try (InputStream In = M.getAssets().open("example2." + N)) {
                Files.copy(In, new File(Dir, "fault." + N).toPath());
            }
        }
        SubProgramComtradeFile CF = Main.subProgramComtradeFile;
        CF.BTN_OpenComtradeFile.performClick();
        Idle();
        assertEquals("fault.cfg", CF.Files.get(0).getName());
        // The item id 0 picks the first listed file, and the group id marks the click as coming
        // from the COMTRADE open list.
        RoboMenuItem Item = new RoboMenuItem(0);
        Item.setGroupId(R.id.BTN_OpenComtradeFile);
        M.onContextItemSelected(Item);
        Intent Pick = Next();
        assertEquals("TRUE", Pick.getStringExtra("FIRST"));
        // Runs the real channel picker on the intent Main started, presses OK and feeds its result
        // back to Main.
        SubProgramComtradeFileList L = Robolectric.buildActivity(SubProgramComtradeFileList.class, Pick).setup().get();
        L.findViewById(R.id.BTN_CFG_OK).performClick();
        shadowOf(M).receiveResult(Pick, shadowOf(L).getResultCode(), shadowOf(L).getResultIntent());
        Idle();
        assertEquals("fault.cfg", CF.TV_CFGPathFile.getText().toString());
        CF.RBCIMG_Sections.IMGCus_5.performClick();
        // The file holds Example 2, so the fault is again an A–B fault at 30 km.
        assertEquals(30f, Num(Main.subProgramLocation.TV_LocAB), 0.5f);
    }

    /** Opening a file again after storage was denied once asks for the permission again (COMTRADE, then RIO). */
    @Test
    public void openAfterADenialAsksForStorageAgain() {
        M = Start(true);
        Next();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A rationale flag set with the permission still not granted stands for an earlier denial.
        shadowOf(M.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Main.subProgramComtradeFile.BTN_OpenComtradeFile.performClick();
        Idle();
        ShadowActivity.PermissionsRequest Asked = shadowOf(M).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, Asked.requestedPermissions[0]);
        Main.subProgramGraphImpedance.BTN_OpenRIOFile();
        // The RIO open must make a request of its own, not reuse the one the COMTRADE open made.
        assertNotSame(Asked, shadowOf(M).getLastRequestedPermission());
    }

    /** Example 1's .cfg with one piece of text replaced, beside its .dat. */
    File Cfg(String Name, String From, String To) throws Exception {
        // String.replace changes every occurrence of From; when From is absent the copy matches
        // the original.
        File Dir = new File(M.getFilesDir(), "cfg");
        String S = new String(Files.readAllBytes(new File(Dir, "example1.cfg").toPath()));
        File F = new File(Dir, Name + ".cfg");
        Files.write(F.toPath(), S.replace(From, To).getBytes());
        return F;
    }

    /** A short channel line marks the file bad, further rate lines are skipped, a negative peak sets the current axis. */
    @Test
    public void cfgWithAShortChannelLineSeveralRatesOrANegativePeak() throws Exception {
        M = Start(true);
        SubProgramComtradeFile CF = Main.subProgramComtradeFile;
        // The channel 8 line is cut down to three fields, which must set the error flag.
        CF.Function_CFG(Cfg("short", "8,Vn,N,Line S-R,V,2.0,0,0,-32767,32767,63000,110,P", "8,Vn,N"));
        assertTrue(CF.bol_CalcError);
        // Two rate lines in place of one must still leave the time, type and sample count read
        // correctly.
        CF.Function_CFG(Cfg("rates", "1\r\n1000,500", "2\r\n1000,250\r\n1000,500"));
        assertFalse(CF.bol_CalcError);
        assertEquals("10:15:20.130000 ASCII 500", CF.STR_Time2 + " " + CF.STR_Type + " " + CF.int_SampleNumber);
        CF.Function_CFG(Cfg("offset", "1,Ia,A,Line S-R,A,0.2,0,", "1,Ia,A,Line S-R,A,0.2,-100000,"));
        // The channel order 0–7 is the order the picker returns for this file.
        CF.Function_DAT(new File(M.getFilesDir(), "cfg/example1.dat"), new int[]{0, 1, 2, 3, 4, 5, 6, 7}, 330000);
        assertEquals(2 * 100200.4f, CF.CFG1.LenCurrent_V, 1f);
    }
}
