/*
 * Drives ItemList, the file-set list, through its save and open flows with Robolectric, passing
 * the same folder, file name and type extras each time. Data moves between the caller and the list
 * through the EmManager singleton: before Save a detached Settings element is placed there, and
 * after a save or open the list leaves the chosen item there with the Settings as its first child.
 * Names are typed into an AlertDialog's ET_InputText field, and the positive button's work only
 * takes effect once the main looper has run. The helpers chain these steps, so save() means set
 * the element, open the Save list, press the action button and type the name.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

/** The .fsc file-set browser, started as Main.OpenFileSet (request 2) and Main.SaveFileSet (request 5) start it. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    /**
     * Every start points at BridaNix.fsc in the BridaNix folder, so within a test a later list
     * sees what an earlier one wrote; setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private static ItemList start(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ItemList.class);
        i.putExtra("Folder", "BridaNix");
        i.putExtra("FileName", "BridaNix.fsc");
        i.putExtra("Type", type);
        i.putExtra("FileType", ".fsc");
        i.putExtra("Theme", "0");
        i.putExtra("Language", "0");
        i.putExtra("ProgramName", "File");
        return Robolectric.buildActivity(ItemList.class, i).setup().get();
    }

    /** A detached Settings element, as SaveFileSet hands it to EmManager. */
    private static void settings(String rz1) throws Exception {
        // The element belongs to a throwaway Document, and the tests later find its ET_RZ1 value
        // on the first child of the saved item.
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Settings");
        e.setAttribute("ET_RZ1", rz1);
        EmManager.getInstance().setEm(e);
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog, so each helper acts on whichever dialog the last click
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void answer(String text) {
        // Types into the dialog's input field and confirms it; the dialog on screen must be one
        // that holds ET_InputText.
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.ET_InputText)).setText(text);
        yes(d);
    }

    /** The dialog's button handler runs from the main looper. */
    private static void yes(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(ItemList a, String name) {
        // The name must be in the adapter's list; the row view is built through the adapter at
        // that position so the click carries a real row view, as a touch would.
        int pos = a.ADP.Names.indexOf(name);
        a.Listview.performItemClick(a.ADP.getView(pos, null, a.Listview), pos, 0);
    }

    private static ItemList save(String name, String rz1) throws Exception {
        settings(rz1);
        ItemList a = start("Save");
        // The action button opens the name dialog that answer() fills in.
        a.BTN_Action.performClick();
        answer(name);
        return a;
    }

    @Test
    public void saveWritesANewFileSet() throws Exception {
        ItemList a = save("Line1", "0.177");

        // A finished save sets RESULT_OK and finishes, and the item left in EmManager carries the
        // typed name with the Settings element as its first child.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Element item = EmManager.getInstance().getEm();
        assertEquals("Line1", item.getAttribute("Name"));
        assertEquals("0.177", ((Element) item.getFirstChild()).getAttribute("ET_RZ1"));
        // A new Open list shows exactly the one saved name, read back from the file.
        assertEquals(Arrays.asList("Line1"), start("Open").ADP.Names);
    }

    @Test
    public void openHandsTheChosenFileSetToMain() throws Exception {
        save("Line1", "0.177");
        save("Line2", "0.2");
        // Clearing EmManager makes sure the element checked below came from the Open tap, not from
        // the last save.
        EmManager.getInstance().setEm(null);
        ItemList a = start("Open");
        tap(a, "Line2");

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Main reads the Settings element as the item's first child.
        Element item = EmManager.getInstance().getEm();
        assertEquals("0.2", ((Element) item.getFirstChild()).getAttribute("ET_RZ1"));
    }

    @Test
    public void savingOntoAnExistingNameAsksThenReplacesIt() throws Exception {
        save("Line1", "0.177");
        settings("0.3");
        ItemList a = start("Save");
        // Tapping an existing name in Save mode asks before overwriting, and the question quotes
        // that name.
        tap(a, "Line1");
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("'Line1'"));
        yes(dialog());

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // After the replace there is still a single Line1, and opening it gives the new 0.3 value
        // instead of 0.177.
        assertEquals(Arrays.asList("Line1"), start("Open").ADP.Names);
        ItemList o = start("Open");
        tap(o, "Line1");
        assertEquals("0.3", ((Element) EmManager.getInstance().getEm().getFirstChild()).getAttribute("ET_RZ1"));
    }

    @Test
    public void renameToAnExistingNameIsRefused() throws Exception {
        save("A", "1");
        save("B", "2");
        ItemList a = start("Open");
        // A long press on the first row, A, opens the context menu, and Rename fills the dialog
        // with the current name.
        a.Listview.showContextMenuForChild(a.Listview.getChildAt(0));
        a.onContextItemSelected(new RoboMenuItem(R.id.MNU_ListRename));
        assertEquals("A", ((EditText) dialog().findViewById(R.id.ET_InputText)).getText().toString());
        answer("B");

        // Renaming A to B is refused with a toast, and both names stay in the file as they were.
        assertEquals(a.TA.getString(13), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("A", "B"), start("Open").ADP.Names);
    }

    @Test
    public void deleteInSearchResultsRemovesTheCheckedRow() throws Exception {
        save("Line1", "1");
        save("Line2", "2");
        ItemList a = start("Open");
        // Searching for lowercase "line" finds Line1 and Line2, so the search ignores case; Select
        // mode then lets a tap check Line2 for the delete.
        a.ET_Search.setText("line");
        a.IMG_Search.performClick();
        a.Listview.showContextMenuForChild(a.Listview.getChildAt(0));
        a.onContextItemSelected(new RoboMenuItem(R.id.MNU_ListSelect));
        tap(a, "Line2");
        a.IMG_Delete.performClick();
        yes(dialog());

        assertEquals(Arrays.asList("Line1"), start("Open").ADP.Names);
    }

    @Test
    public void renameInSearchResultsRenamesTheRowInItsFolder() throws Exception {
        settings("1");
        ItemList s = start("Save");
        // BTN_Add with the answer F makes a folder F, and tapping it enters the folder, so Line1
        // is saved inside F.
        s.BTN_Add.performClick();
        answer("F");
        tap(s, "F");
        s.BTN_Action.performClick();
        answer("Line1");
        ItemList a = start("Open");
        a.ET_Search.setText("line");
        a.IMG_Search.performClick();
        a.Listview.showContextMenuForChild(a.Listview.getChildAt(0));
        a.onContextItemSelected(new RoboMenuItem(R.id.MNU_ListRename));
        answer("Line9");

        // The search list shows the new name at once, and inside F the list begins with the ".."
        // row ahead of the renamed entry.
        assertEquals(Arrays.asList("Line9"), a.ADP.Names);
        ItemList o = start("Open");
        tap(o, "F");
        assertEquals(Arrays.asList("..", "Line9"), o.ADP.Names);
    }
}
