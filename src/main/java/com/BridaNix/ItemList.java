/*
 * Lets the user browse a folder tree kept as XML elements in one data file under the app's files
 * directory, and pick or create an entry there. The result goes back to the caller through the
 * EmManager singleton and the activity result. onCreate reads the mode, folder, file name and file
 * type from the intent, makes sure the file exists, loads the root element and fills the ListView
 * through ShowList and the ADP adapter. Row clicks, buttons and the context menu change shared
 * state, then rebuild the rows from the file: the current element EmNode, the locator triple
 * NodePath/NodeID/NodeIDValue, the depth Level with its Index stack, and the Selection and Search
 * flags. In Open mode a tapped file's element is handed back; in Save mode the element held by
 * EmManager is written as a new entry or over an existing one before the activity finishes.
 */
package com.BridaNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ItemList extends AppCompatActivity {

    /**
     * Set to 1 while multi-select mode is on: SelectMenu sets it, and DisableSelection or a
     * finished delete clears it. While it is 1, row taps toggle check marks instead of opening
     * entries.
     */
    int Selection = 0;
    /**
     * Count of checked rows, kept in step with ADP.CheckStates by row taps and Select All. A
     * leading '..' row is not counted.
     */
    int NumSelected = 0;
    /**
     * Set to 1 while the list shows search results instead of the current folder. Rename and
     * delete then work from the full paths in GetPathInSearch.
     */
    int Search = 0;
    int Theme = 0;
    int Language = 0;
    /**
     * Depth below the root element. ShowList adds a '..' row only when it is above 0.
     */
    int Level = 0;
    /**
     * Stack of the row positions of the folders entered, one per level. Back uses it to scroll the
     * parent list to the folder just left, and its size tracks Level.
     */
    List<Integer> Index = new ArrayList<>();
    /**
     * These four are defaults only; onCreate overwrites them with the Folder, FileName, Type and
     * FileType intent extras.
     */
    String STR_DataFileName = "FSC_data.txt";
    String STR_ProgramFolder = "Test";
    String STR_Type = "Save";
    String STR_FileType = ".fsc";
    FileClass FC = new FileClass();
    /**
     * Full element paths of the search rows, index for index with the rows built by ShowSearch,
     * which is the only place that fills it.
     */
    public List<String> GetPathInSearch = null;
    /**
     * Absolute directory that holds the data file: the app files directory plus STR_ProgramFolder.
     */
    String PathDir;
    String ProgramName;

    Data data = new Data();
    ADP ADP;


    /**
     * Locator handed to FC.ReadDataFile to load the current folder. NodePath is the element path,
     * and NodeID/NodeIDValue name the attribute and value that pick the element. They start at the
     * root seeded in onCreate: element Main whose Name is Body.
     */
    String NodeTagName = "Item";
    String NodeID = "Name";
    String NodeIDValue = "Body";
    String NodePath = "/Main";
    /**
     * Element of the folder now shown. GetPath, GetParentPath and GetPathName start from it when
     * building paths and labels.
     */
    Element EmNode = null;
    String DeleteTitle = "";
    String DeleteResult = "";
    String STR_Message = "";
    /**
     * Name and position of the row last tapped (Click) or long-pressed (LongClick). The long-press
     * pair is the target of rename and single delete. Only STR_ItemSelectedLongClick starts as an
     * empty string; the other String is null until it is set.
     */
    String STR_ItemSelectedClick, STR_ItemSelectedLongClick = "";
    int INT_ItemSelectedClick, INT_ItemSelectedLongClick = 0;
    /**
     * Scratch attribute names and values, cleared and refilled before each write to the data file.
     * Entry i of Params pairs with entry i of Values.
     */
    List<String> Params = new ArrayList<>();
    List<String> Values = new ArrayList<>();

    Context context = this;
    Activity Act = this;
    Functions Func = new Functions();


    EditText ET_Search;
    TypedArray TA;
    LinearLayout LIN_Search, LIN_Selection;
    ImageView IMG_Close, IMG_Search, IMG_UnSelect, IMG_Delete;
    Button BTN_Action, BTN_Add, BTN_Cancel;
    TextView TV_PathName, TV_Title, TV_NumSelection, TV_SelectAll;
    ListView Listview;

    /**
     * Four parallel row lists for the adapter, where row i is Names[i], Types[i], Titles[i] and
     * Descs[i]. Type '...' marks a folder, '..' the back row, STR_FileType a file and an empty
     * string an untyped child.
     */
    private class Data {
        public List<String> Names = null;
        public List<String> Types = null;
        public List<String> Titles = null;
        public List<String> Descs = null;
    }

    /**
     * Handles every button and image in the layout, dispatching on the view id.
     */
    private View.OnClickListener BTNClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Adding a folder leaves selection mode first, and folders are added only in Save
            // mode.
            if (v.getId() == R.id.List_BTN_AddFolder){
                DisableSelection();
                if (STR_Type.equals("Save")) {
                    AddFolder();
                }
            } else if (v.getId() == R.id.List_BTN_Action){
                DisableSelection();
                AddFile();
            } else if (v.getId() == R.id.List_BTN_Cancel){
                // Cancel returns RESULT_CANCELED with an empty intent and does not touch
                // EmManager.
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            } else if (v.getId() == R.id.List_TV_SelectAll) {
                // The label text itself holds the toggle state, so these two literals must match
                // the ones set elsewhere in this file.
                if (TV_SelectAll.getText().toString().equals("Select All")) {
                    // Checks every row and redraws with mode 1, the mode passed while selecting.
                    // The count leaves out a leading '..' row, so 5 rows starting with '..' give 4
                    // selected.
                    ADP.CheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
                    TV_SelectAll.setText("Unselect All");
                    NumSelected = data.Names.size();
                    if (data.Types.get(0).equals("..")) {
                        NumSelected--;
                    }
                    TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
                } else if (TV_SelectAll.getText().toString().equals("Unselect All")) {
                    ADP.UnCheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
                    TV_SelectAll.setText("Select All");
                    NumSelected = 0;
                    TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
                }

                if (NumSelected > 0) {
                    IMG_Delete.setVisibility(View.VISIBLE);
                } else {
                    IMG_Delete.setVisibility(View.GONE);
                }


            } else if (v.getId() == R.id.List_IMG_UnSelect){
                DisableSelection();
            } else if (v.getId() == R.id.List_IMG_Delete){
                DeleteMenu();
            } else if (v.getId() == R.id.List_IMG_Close){
                // Closing search clears the flag and the text, restores the path label, hides the
                // keyboard and reloads the current folder through Refresh.
                Search = 0;
                IMG_Close.setVisibility(View.GONE);
                ET_Search.setText("");

                if (EmNode != null) {
                    TV_PathName.setText("Path : " + GetPathName(EmNode));
                }

                // hideSoftInputFromWindow needs a view to take a window token from; when nothing
                // has focus a new View is used instead.
                View view = Act.getCurrentFocus();
                if (view == null) {
                    view = new View(Act);
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


                Refresh();

            } else if (v.getId() == R.id.List_IMG_Search){

                // An empty query does nothing.
                if (!ET_Search.getText().toString().equals("")) {
                    Search = 1;
                    IMG_Close.setVisibility(View.VISIBLE);
                    // The whole data file is searched with the typed text, and empty path, id and
                    // value are passed so no folder is named. ShowSearch then keeps only hits of
                    // STR_FileType.
                    NodeList NL = FC.SearchInFile(Act, PathDir + "/" + STR_DataFileName, "", "", "", ET_Search.getText().toString());

                    TV_PathName.setText(TA.getString(37));

                    View view = Act.getCurrentFocus();
                    if (view == null) {
                        view = new View(Act);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // ShowSearch also refills GetPathInSearch, so later rename and delete calls
                    // see paths that match these rows.
                    data = ShowSearch(NL);

                    ADP.UnCheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                    Listview.setSelectionAfterHeaderView();
                }

            }
        }

    };

    /**
     * Row tap handler. The row icon's tag, a drawable id, decides whether the row is back, folder
     * or file, and Selection chooses between opening and toggling.
     */
    public AdapterView.OnItemClickListener LVClickLis = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TextView TV_ListViewName = view.findViewById(R.id.TV_ListViewName);
            ImageView IMG_ListViewIcon = view.findViewById(R.id.IMG_ListViewIcon);

            INT_ItemSelectedClick = position;
            if (IMG_ListViewIcon.getTag().equals(R.drawable.back) && Selection == 0) {
                Back();
            } else if (IMG_ListViewIcon.getTag().equals(R.drawable.folder) && Selection == 0) {

                // The position is pushed before Level grows, so Index.get(Level) after Back's
                // Level-- finds it. At Level 0 the position goes to Index[0] and Level becomes 1;
                // Back drops Level to 0 and reads Index[0].
                Index.add(INT_ItemSelectedClick);

                Level++;
                String Name = TV_ListViewName.getText().toString();

                // The child path is the current element's full path plus '/Item', and the Name
                // attribute picks the child. From the root this gives "/Main[@Name='Body']/Item"
                // with NodeIDValue set to the tapped row's name.
                NodePath = GetPath(EmNode) + "/" + NodeTagName;
                NodeID = "Name";
                NodeIDValue = Name;

                EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

                if (EmNode != null){
                    TV_PathName.setText("Path : " + GetPathName(EmNode));
                }

                data.Names.clear();
                data.Types.clear();

                // ShowList returns new lists, which replace the ones in data.
                data = ShowList(EmNode);

                // The new rows start unchecked and the list scrolls back to the top.
                ADP.UnCheckCheckStates(data.Names.size());
                ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                Listview.setSelectionAfterHeaderView();


            } else if (IMG_ListViewIcon.getTag().equals(R.drawable.file) && Selection == 0) {

                // Open mode reads the tapped file's element from disk, stores it in EmManager and
                // closes with RESULT_OK. If the read yields null, the activity stays open.
                if (STR_Type.equals("Open")) {

                    EmManager Em = EmManager.getInstance();

                    String Name = TV_ListViewName.getText().toString();

                    NodePath = GetPath(EmNode) + "/" + NodeTagName;
                    NodeID = "Name";
                    NodeIDValue = Name;

                    Element EmNodeTmp = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

                    if (EmNodeTmp != null) {

                        Em.setEm(EmNodeTmp);
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                } else if (STR_Type.equals("Save")) {

                    // In Save mode, tapping an existing file asks before overwriting it with the
                    // element held by EmManager.
                    STR_ItemSelectedClick = TV_ListViewName.getText().toString();

                    // The string at index 9 is compared with 'rtl' and 'ltr'. For 'ltr' the quoted
                    // name and a question mark follow the prompt; for 'rtl' the prompt is shown
                    // alone.
                    if (TA.getString(9).equals("rtl")) {
                        STR_Message = TA.getString(30);
                    } else if (TA.getString(9).equals("ltr")) {
                        STR_Message = TA.getString(30) + " '" + STR_ItemSelectedClick + "' ?";
                    }

                    AlertDialog.Builder OverwriteBuilder = new AlertDialog.Builder(context);
                    OverwriteBuilder.setMessage(STR_Message)
                            .setCancelable(false)
                            .setPositiveButton(TA.getString(50), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The target is the sibling named STR_ItemSelectedClick under
                                    // the current folder.
                                    String Path = GetPath(EmNode) + "/" + NodeTagName;

                                    EmManager Em = EmManager.getInstance();
                                    Element EmTmp = Em.getEm();


                                    NodeID = "Name";
                                    NodeIDValue = STR_ItemSelectedClick;
                                    // ReplaceElement writes EmManager's element in place of that
                                    // sibling. The element is then read back so EmManager holds
                                    // the one now in the file before the activity closes with
                                    // RESULT_OK.
                                    FC.ReplaceElement(PathDir +  "/" + STR_DataFileName, Path, NodeID, NodeIDValue, EmTmp);

                                    EmTmp = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, Path, "Name", STR_ItemSelectedClick);

                                    Em.setEm(EmTmp);

                                    Intent returnIntent = new Intent();
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }
                            })
                            .setNegativeButton(TA.getString(2), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    HideKey();
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = OverwriteBuilder.create();
                    alert.show();

                }

            }else if ((IMG_ListViewIcon.getTag().equals(R.drawable.folder) || IMG_ListViewIcon.getTag().equals(R.drawable.file)) && Selection == 1) {

                // In selection mode the row's check state and the count change together, so
                // NumSelected keeps matching ADP.CheckStates. Tapping the '..' row does nothing
                // here.
                if (ADP.CheckStates.get(position)) {
                    ADP.CheckStates.put(position, false); // set check false
                    NumSelected--;
                } else {
                    NumSelected++;
                    ADP.CheckStates.put(position, true);
                }

                TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");

                // Items is the number of selectable rows, leaving out a leading '..' row. With
                // rows '..', A and B, Items is 2, and checking both flips the label to Unselect
                // All while delete stays visible.
                int Items = data.Names.size();
                if (data.Types.get(0).equals("..")) {
                    Items--;
                }

                // At zero checked rows the label returns to Select All and delete is hidden. When
                // some but not all rows are checked, delete is shown.
                if (NumSelected == 0 ) {
                    TV_SelectAll.setText("Select All");
                    IMG_Delete.setVisibility(View.GONE);
                }

                if ((NumSelected > 0) & !(NumSelected == Items)) {
                    IMG_Delete.setVisibility(View.VISIBLE);
                } else if (NumSelected == Items) {
                    TV_SelectAll.setText("Unselect All");
                    IMG_Delete.setVisibility(View.VISIBLE);
                }

                // Redraws so the changed check state appears.
                ADP.notifyDataSetChanged();

            }


        }
    };

    /**
     * Returns false so the long press is not consumed and the context menu registered on the list
     * in onCreate can open.
     */
    private AdapterView.OnItemLongClickListener LVLongClickLis = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Language and Theme arrive as string extras and are parsed here, so a missing or
        // non-numeric extra throws NumberFormatException.
        Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));
        ProgramName = getIntent().getStringExtra("ProgramName").toString();
        // Runs before super.onCreate and setContentView.
        Func.SetLanguageAndTheme(context, Language, Theme);

        // TA supplies the dialog and label strings by index. Only Language 0 and 1 select a style,
        // and TA is read throughout the class, so callers are expected to pass one of these.
        if (Language == 0) {
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_C_En, R.styleable.Strings);
        } else if (Language == 1) {
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_C_Fa, R.styleable.Strings);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // These extras replace the field defaults. Type is expected to be 'Save' or 'Open', since
        // every later branch compares against these two literals.
        STR_ProgramFolder = getIntent().getStringExtra("Folder");
        STR_DataFileName = getIntent().getStringExtra("FileName");
        STR_Type = getIntent().getStringExtra("Type");
        STR_FileType = getIntent().getStringExtra("FileType");

        LIN_Search = findViewById(R.id.List_LIN_Search);
        LIN_Selection = findViewById(R.id.List_LIN_Selection);

        IMG_Close = findViewById(R.id.List_IMG_Close);
        IMG_Search = findViewById(R.id.List_IMG_Search);
        ET_Search = findViewById(R.id.List_ET_Search);

        IMG_UnSelect = findViewById(R.id.List_IMG_UnSelect);
        IMG_Delete = findViewById(R.id.List_IMG_Delete);

        IMG_Close.setOnClickListener(BTNClickLis);
        IMG_Search.setOnClickListener(BTNClickLis);
        IMG_UnSelect.setOnClickListener(BTNClickLis);
        IMG_Delete.setOnClickListener(BTNClickLis);

        Listview = findViewById(R.id.List_LV_List);
        Listview.setOnItemClickListener(LVClickLis);
        Listview.setOnItemLongClickListener(LVLongClickLis);

        BTN_Action = findViewById(R.id.List_BTN_Action);
        BTN_Action.setOnClickListener(BTNClickLis);
        BTN_Add = findViewById(R.id.List_BTN_AddFolder);
        BTN_Add.setOnClickListener(BTNClickLis);
        BTN_Cancel = findViewById(R.id.List_BTN_Cancel);
        BTN_Cancel.setOnClickListener(BTNClickLis);

        TV_PathName = findViewById(R.id.List_TV_PathName);
        TV_Title = findViewById(R.id.List_TV_Title);
        TV_NumSelection = findViewById(R.id.List_TV_NumSelection);
        TV_SelectAll = findViewById(R.id.List_TV_SelectAll);
        TV_SelectAll.setOnClickListener(BTNClickLis);

        // Save mode shows the add-folder and action buttons, while Open mode hides both and keeps
        // only Cancel. The title string depends on whether ProgramName is 'File' or 'Curve'.
        if (STR_Type.equals("Save")) {

            if (ProgramName.equals("File")) {
                TV_Title.setText(TA.getString(41));
            } else if (ProgramName.equals("Curve")) {
                TV_Title.setText(TA.getString(40));
            }

            BTN_Add.setVisibility(View.VISIBLE);
            BTN_Action.setVisibility(View.VISIBLE);
            BTN_Action.setText(TA.getString(39));
            BTN_Add.setText(TA.getString(16));
            BTN_Cancel.setText(TA.getString(2));


        } else if (STR_Type.equals("Open")) {

            if (ProgramName.equals("File")) {
                TV_Title.setText(TA.getString(27));
            } else if (ProgramName.equals("Curve")) {
                TV_Title.setText(TA.getString(26));
            }

            BTN_Action.setVisibility(View.GONE);
            BTN_Add.setVisibility(View.GONE);
            BTN_Cancel.setText(TA.getString(2));

        }

        // Gives data empty lists before ShowList first runs.
        data.Names = new ArrayList<>();
        data.Types = new ArrayList<>();
        data.Titles = new ArrayList<>();
        data.Descs = new ArrayList<>();

        // The folder and the file are created on first use. A new file is seeded with a root Main
        // element whose Name is Body and Type is '...', which is what the default NodePath, NodeID
        // and NodeIDValue load next.
        PathDir = this.getFilesDir().getAbsolutePath() + "/" + STR_ProgramFolder;

        File file = new File(PathDir);
        File file1 = new File(PathDir + "/" + STR_DataFileName);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (!file1.exists()) {

            Params.clear();
            Values.clear();
            Params.add("Name"); Values.add("Body");
            Params.add("Type"); Values.add("...");
            FC.SetDataFile(PathDir + "/" + STR_DataFileName, "", "", "", "Main", Params, Values);

        }

        // Loads the root. The adapter and the context menu are set up only when it is found, so
        // ADP stays null otherwise.
        EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

        if (EmNode != null){
            TV_PathName.setText("Path : " + GetPathName(EmNode));

            data = ShowList(EmNode);
            ADP = new ADP(this, data.Names, data.Types, data.Titles, data.Descs);

            Listview.setAdapter(ADP);

            registerForContextMenu(Listview);


        }
    }

    /**
     * Leaves selection mode: it unchecks all rows, redraws with mode 0 and swaps the selection bar
     * for the search bar. It does nothing when the list has no rows.
     */
    void DisableSelection() {

        if (data.Names.size() > 0) {
            ADP.UnCheckCheckStates(data.Names.size());
            ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
            LIN_Selection.setVisibility(View.GONE);
            LIN_Search.setVisibility(View.VISIBLE);
            Selection = 0;
            NumSelected = 0;
            TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");
        }
    }

    /**
     * Builds rows for the children of EM. First comes an optional '..' row when Level is above 0,
     * then folders (Type '...') and untyped children in document order, then files whose Type
     * equals STR_FileType. Children with any other Type are left out. With children A (folder), f
     * (file) and B (folder) at Level 1, '..', A and B come first and f after them. A null EM
     * yields empty lists.
     */
    private Data ShowList(Element EM){

        Data data = new Data();
        List<String> Names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Descs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        data.Names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Descs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        data.Names.clear();
        data.Types.clear();
        data.Titles.clear();
        data.Descs.clear();






        if (EM != null) {

            // Get all nodes of the given element node EM
            NodeList NL = EM.getChildNodes();

            if (Level > 0) {
                data.Names.add("..");
                data.Types.add("..");
                data.Titles.add("");
                data.Descs.add("");
            }

            for (int IndexNL = 0; IndexNL < NL.getLength(); IndexNL++) {

                Element em = (Element) NL.item(IndexNL);

                // Folder children go straight into data, while matching files are held in the
                // local lists so they can be appended after all the folders.
                if (em.hasAttribute("Type")) {
                    if (em.getAttribute("Type").toString().equals("...")) {
                        data.Names.add(em.getAttribute("Name").toString());
                        data.Types.add(em.getAttribute("Type").toString());
                        data.Titles.add("");
                        data.Descs.add("");
                    } else if (em.getAttribute("Type").toString().equals(STR_FileType)) {
                        Names.add(em.getAttribute("Name").toString());
                        Types.add(em.getAttribute("Type").toString());
                        Titles.add("");
                        Descs.add("");
                    }
                } else {
                    data.Names.add(em.getAttribute("Name").toString());
                    data.Types.add("");
                    data.Titles.add("");
                    data.Descs.add("");
                }




            }

            // The collected files are appended after the folders.
            data.Names.addAll(Names);
            data.Types.addAll(Types);
            data.Titles.addAll(Titles);
            data.Descs.addAll(Descs);

        }

        return data;
    }

    /**
     * Turns search hits into file rows. Each row's title is the hit's name path from GetPathName,
     * and its full element path goes into GetPathInSearch at the same index, so rename and delete
     * can reach hits outside the current folder. A null list yields no rows.
     */
    private Data ShowSearch(NodeList NL){


        Data data = new Data();
        List<String> Names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        List<String> Descs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        data.Descs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
        GetPathInSearch = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));

        data.Names.clear();
        data.Types.clear();
        data.Titles.clear();
        data.Descs.clear();
        GetPathInSearch.clear();

        if (NL != null) {

            for (int IndexNL = 0; IndexNL < NL.getLength(); IndexNL++) {

                Element em = (Element) NL.item(IndexNL);



                // A hit lacking Type or Name is replaced by its parent element, so a hit inside an
                // entry's element is listed as that entry.
                if (!em.hasAttribute("Type") || !em.hasAttribute("Name")) {
                    em = (Element) NL.item(IndexNL).getParentNode();
                }

                if (em.hasAttribute("Type")) {
                    // Only entries of STR_FileType are listed; folder hits are dropped.
                    if (em.getAttribute("Type").toString().equals(STR_FileType)) {
                        Names.add(em.getAttribute("Name").toString());
                        Types.add(em.getAttribute("Type").toString());
                        Titles.add(GetPathName(em));
                        Descs.add("");
                        GetPathInSearch.add(GetPath(em));
                    }
                }







            }

            data.Names.addAll(Names);
            data.Types.addAll(Types);
            data.Titles.addAll(Titles);
            data.Descs.addAll(Descs);

        }

        return data;
    }

    private String GetParentPath(Node node) {

        String path = "";

        Node parent = node.getParentNode();

        if (parent == null) {
            return "";
        }

        if (parent.getParentNode() != null) {

            // If the parent is not an Element, the cast throws and the predicate is left empty.
            try {
                path = "[@Name='" + ((Element) parent).getAttribute("Name") + "']";
            } catch (Exception e){

            }

            return GetParentPath(parent) + "/" + parent.getNodeName() + path;
        } else {
            return "";
        }

    }

    private String GetPath(Node node)
    {

        String path = "";

        Node parent = node.getParentNode();

        if (parent == null)
        {
            return "";
        }

        // If the node is not an Element, the cast throws and the step is written without a
        // predicate.
        try {
            path = "[@Name='" + ((Element) node).getAttribute("Name") + "']";
        } catch (Exception e){

        }

        return GetPath(parent) + "/" + node.getNodeName() + path;
    }

    /**
     * Builds the path shown to the user from Name attributes alone, so Item A under Main named
     * Body gives "/Body/A".
     */
    private String GetPathName(Node node)
    {

        Node parent = node.getParentNode();

        if (parent == null)
        {
            return "";
        }

        return GetPathName(parent) + "/" + ((Element) node).getAttribute("Name");
    }


    /**
     * Asks for a folder name. If no sibling with that name exists under the current folder, it
     * adds an Item element with Type '...' there and reloads the list; a duplicate name shows a
     * toast and changes nothing.
     */
    void AddFolder(){

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View AddFileME = layoutInflaterAndroid.inflate(R.layout.input, null);
        AlertDialog.Builder AddBuilder = new AlertDialog.Builder(context);
        AddBuilder.setView(AddFileME);

        final EditText userInput = (EditText) AddFileME.findViewById(R.id.ET_InputText);
        final TextView TV_InputHeader = (TextView) AddFileME.findViewById(R.id.TV_InputHeader);
        TV_InputHeader.setText(TA.getString(11));

        AddBuilder.setCancelable(false).setPositiveButton(TA.getString(50), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);

                File file1 = new File(PathDir + "/" + STR_DataFileName);

                String Path = GetPath(EmNode) + "/" + NodeTagName;

                // ReadDataFile returning null means no child of the current folder has this Name.
                if (FC.ReadDataFile(PathDir + "/" + STR_DataFileName, Path, "Name", userInput.getText().toString()) == null) {

                    Params.clear();
                    Values.clear();
                    Params.add("Name"); Values.add(userInput.getText().toString());
                    Params.add("Type"); Values.add("...");

                    // The new child is placed under the element found by the same
                    // NodePath/NodeID/NodeIDValue triple that loaded EmNode.
                    FC.SetDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue, NodeTagName, Params, Values);
                    // Refresh clears these lists and rebuilds them from the file right after.
                    data.Names.add(userInput.getText().toString());
                    data.Types.add("...");

                    Refresh();
                    Toast.makeText(getBaseContext(), TA.getString(47), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getBaseContext(), TA.getString(13), Toast.LENGTH_SHORT).show();

                }
            }
        }).setNegativeButton(TA.getString(2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                dialog.cancel();
            }
        });
        AlertDialog alert = AddBuilder.create();
        alert.show();
        // Runs right after show, before the user types in the dialog.
        HideKey();


    }

    /**
     * Save action: asks for a new file name and, if it is free under the current folder, writes
     * EmManager's element there as an Item of Type STR_FileType. The stored element is read back
     * into EmManager and the activity closes with RESULT_OK; a taken name shows a toast and keeps
     * the activity open.
     */
    void AddFile(){

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View AddFileME = layoutInflaterAndroid.inflate(R.layout.input, null);
        AlertDialog.Builder AddBuilder = new AlertDialog.Builder(context);
        AddBuilder.setView(AddFileME);

        final EditText userInput = (EditText) AddFileME.findViewById(R.id.ET_InputText);
        final TextView TV_InputHeader = (TextView) AddFileME.findViewById(R.id.TV_InputHeader);
        TV_InputHeader.setText(TA.getString(11));
        AddBuilder.setCancelable(false).setPositiveButton(TA.getString(50), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);



                String Path = GetPath(EmNode) + "/" + NodeTagName;

                if (FC.ReadDataFile(PathDir + "/" + STR_DataFileName, Path, "Name", userInput.getText().toString()) == null) {

                    EmManager Em = EmManager.getInstance();

                    Element EmTmp = Em.getEm();

                    Params.clear();
                    Values.clear();
                    Params.add("Name"); Values.add(userInput.getText().toString());
                    Params.add("Type"); Values.add(STR_FileType);

                    FC.PutElementDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue, NodeTagName, Params, Values, EmTmp);


                    data.Names.add(userInput.getText().toString());
                    data.Types.add(STR_FileType);

                    Refresh();

                    Toast.makeText(getBaseContext(), TA.getString(47), Toast.LENGTH_SHORT).show();

                    // Reading back replaces EmManager's element with the one now in the file.
                    EmTmp = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, Path, "Name", userInput.getText().toString());
                    Em.setEm(EmTmp);

                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();

                } else {
                    Toast.makeText(getBaseContext(), TA.getString(13), Toast.LENGTH_SHORT).show();

                }
            }
        }).setNegativeButton(TA.getString(2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                dialog.cancel();
            }
        });
        AlertDialog alert = AddBuilder.create();
        alert.show();
        HideKey();


    }

    /**
     * Routes the context menu choice; the target row was recorded in onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.MNU_ListRename) {
            RenameMenu();
        } else if (item.getItemId() == R.id.MNU_ListDelete) {
            DeleteMenu();
        } else if (item.getItemId() == R.id.MNU_ListSelect){
            SelectMenu();
        }
        return true;
    }

    /**
     * Renames the long-pressed entry. The new name must not already exist among the target's
     * siblings. FC.EditDataFile finds the entry by its old name, and then the current folder is
     * reloaded.
     */
    void RenameMenu(){


        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View AddFileME = layoutInflaterAndroid.inflate(R.layout.input, null);
        AlertDialog.Builder AddBuilder = new AlertDialog.Builder(context);
        AddBuilder.setView(AddFileME);

        final EditText Name = (EditText) AddFileME.findViewById(R.id.ET_InputText);
        Name.setText(STR_ItemSelectedLongClick);
        final TextView TV_InputHeader = (TextView) AddFileME.findViewById(R.id.TV_InputHeader);
        TV_InputHeader.setText(TA.getString(12));
        AddBuilder.setCancelable(false).setPositiveButton(TA.getString(50), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Name.getWindowToken(), 0);

                String Path = GetPath(EmNode) + "/" + NodeTagName;
                // A search result may lie in another folder, so its own path less the
                // [@Name=...] predicate is used.
                if (Search == 1) {
                    String Found = GetPathInSearch.get(INT_ItemSelectedLongClick);
                    // For example, "/Main[@Name='Body']/Item[@Name='A']/Item[@Name='f']" becomes
                    // "/Main[@Name='Body']/Item[@Name='A']/Item".
                    Path = Found.substring(0, Found.lastIndexOf("[@Name="));
                }

                if (FC.ReadDataFile(PathDir + "/" + STR_DataFileName, Path, "Name", Name.getText().toString()) == null) {

                    Params.clear();
                    Values.clear();
                    Params.add("Name");
                    Values.add(Name.getText().toString());

                    // NodeID with the old name picks the element, and Params/Values give it the
                    // new Name.
                    FC.EditDataFile(PathDir + "/" + STR_DataFileName, Path, NodeID, STR_ItemSelectedLongClick, Params, Values);

                    // Reloads the shown folder so the renamed row appears.
                    EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

                    if (EmNode != null){
                        TV_PathName.setText("Path : " + GetPathName(EmNode));
                    }


                    data.Names.clear();
                    data.Types.clear();

                    data = ShowList(EmNode);

                    ADP.UnCheckCheckStates(data.Names.size());
                    ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                    // In search mode the search runs again, so the rows and GetPathInSearch agree.
                    if (Search == 1) {
                        IMG_Search.performClick();
                    }

                    Toast.makeText(getBaseContext(), TA.getString(47), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), TA.getString(13), Toast.LENGTH_SHORT).show();

                }
            }
        }).setNegativeButton(TA.getString(2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Name.getWindowToken(), 0);
                dialog.cancel();
            }
        });
        AlertDialog alert = AddBuilder.create();
        alert.show();
        HideKey();

    }

    /**
     * Asks to delete either the checked rows or the single long-pressed row. The prompt uses the
     * plural string when more than one row is checked; otherwise it names the one target.
     */
    void DeleteMenu(){


        if (NumSelected > 1) {
            DeleteTitle = TA.getString(7);
        }else if (Selection == 0) {
            if (TA.getString(9).equals("rtl")) {
                DeleteTitle = TA.getString(8);
            } else if (TA.getString(9).equals("ltr")) {
                DeleteTitle = TA.getString(8) + " '" + STR_ItemSelectedLongClick + "' ?";
            }
        } else if (Selection == 1){

            // With one checked row, the loop keeps the last checked name and position, which
            // become the delete target (in search results too) and the name in the prompt.
            for (int Counter = 0; Counter < ADP.CheckStates.size(); Counter++) {
                if (ADP.CheckStates.get(Counter)) {
                    STR_ItemSelectedLongClick = ADP.Names.get(Counter).toString();
                    INT_ItemSelectedLongClick = Counter;
                }
            }
            if (TA.getString(9).equals("rtl")) {
                DeleteTitle = TA.getString(8);
            } else if (TA.getString(9).equals("ltr")) {
                DeleteTitle = TA.getString(8) + " '" + STR_ItemSelectedLongClick + "' ?";
            }

        }

        AlertDialog.Builder DeleteBuilder = new AlertDialog.Builder(context);
        DeleteBuilder.setMessage(DeleteTitle)
                .setCancelable(false)
                .setPositiveButton(TA.getString(50), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        List<String> Res = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sections)));
                        Res.clear();
                        // In a folder, entries are removed by Name under the current folder path.
                        // In search mode they are removed by the full paths kept in
                        // GetPathInSearch, because hits may sit in different folders.
                        if (Search == 0) {
                            String Path = GetPath(EmNode) + "/" + NodeTagName;

                            // With more than one checked row, every checked name is collected by
                            // position from the adapter's Names; otherwise the single target name
                            // set earlier is used.
                            if (NumSelected > 1) {

                                for (int Counter = 0; Counter < ADP.CheckStates.size(); Counter++) {
                                    if (ADP.CheckStates.get(Counter)) {
                                        Res.add(ADP.Names.get(Counter).toString());
                                    }
                                }
                            } else {
                                Res.add(STR_ItemSelectedLongClick);
                            }

                            FC.RemoveItemsDataFile(PathDir + "/" + STR_DataFileName, Path, NodeID, Res);

                            // Reloads the folder and leaves selection mode after the removal.
                            EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

                            if (EmNode != null){
                                TV_PathName.setText("Path : " + GetPathName(EmNode));
                            }


                            data.Names.clear();
                            data.Types.clear();

                            data = ShowList(EmNode);

                            ADP.UnCheckCheckStates(data.Names.size());
                            ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);

                            Toast.makeText(getBaseContext(), TA.getString(47), Toast.LENGTH_SHORT).show();

                            LIN_Selection.setVisibility(View.GONE);
                            LIN_Search.setVisibility(View.VISIBLE);
                            Selection = 0;
                            NumSelected = 0;
                            TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");


                        } else if (Search == 1) {

                            // With more than one checked row, the full path of each checked hit is
                            // collected by position; otherwise the path at
                            // INT_ItemSelectedLongClick is used.
                            if (NumSelected > 1) {

                                for (int Counter = 0; Counter < ADP.CheckStates.size(); Counter++) {
                                    if (ADP.CheckStates.get(Counter)) {
                                        Res.add(GetPathInSearch.get(Counter));
                                    }
                                }
                            } else {
                                Res.add(GetPathInSearch.get(INT_ItemSelectedLongClick));
                            }

                            FC.RemoveItemsByFullPath(PathDir + "/" + STR_DataFileName, Res);

                            LIN_Selection.setVisibility(View.GONE);
                            LIN_Search.setVisibility(View.VISIBLE);
                            Selection = 0;
                            NumSelected = 0;
                            TV_NumSelection.setText(String.valueOf(NumSelected) + " Selected");

                            // Running the search again rebuilds the rows and GetPathInSearch from
                            // the changed file, since the query text is still in ET_Search.
                            IMG_Search.performClick();

                        }


                    }
                })
                .setNegativeButton(TA.getString(2), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = DeleteBuilder.create();
        alert.show();


    }

    /**
     * Enters selection mode: all rows start unchecked and redraw with mode 1, and the selection
     * bar replaces the search bar.
     */
    void SelectMenu(){


        ADP.UnCheckCheckStates(data.Names.size());
        ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 1);
        LIN_Search.setVisibility(View.GONE);
        LIN_Selection.setVisibility(View.VISIBLE);
        TV_SelectAll.setText("Select All");
        Selection = 1;

    }

    /**
     * Acts only in normal mode. It remembers the long-pressed row's position and name for rename
     * and delete, and shows the list menu titled with that name.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.List_LV_List && Selection == 0){
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            INT_ItemSelectedLongClick = info.position;
            menu.setHeaderTitle(data.Names.get(INT_ItemSelectedLongClick));
            STR_ItemSelectedLongClick = data.Names.get(INT_ItemSelectedLongClick);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.list_menu, menu);
        }
    }

    /**
     * Goes up one level. GetParentPath gives the parent's element path, and the parent is then
     * loaded with an empty id and value. Its own Name is stored back into NodeID/NodeIDValue so
     * later Refresh calls find it again. At the root the path is empty and NodePath is reset to
     * '/Main'.
     */
    void Back() {

        NodePath = GetParentPath(EmNode);

        if (NodePath != ""){

            NodeID = "";
            NodeIDValue = "";

            EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);


            NodeID = "Name";
            NodeIDValue = EmNode.getAttribute("Name");

            if (EmNode != null){
                Level--;
                TV_PathName.setText("Path : " + GetPathName(EmNode));

                data.Names.clear();
                data.Types.clear();

                data = ShowList(EmNode);

                ADP.UnCheckCheckStates(data.Names.size());
                ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);
                // Scrolls to the folder row that was entered from here, then pops that position
                // off the stack.
                Listview.setSelection(Index.get(Level));
                Index.remove(Level);

            }
        } else {
            NodePath = "/Main";
        }

    }

    /**
     * Rebuilds the rows by re-reading the current folder with the locator triple, so changes
     * written to the file appear. The element read replaces EmNode.
     */
    void Refresh(){

        data.Names.clear();
        data.Types.clear();

        EmNode = FC.ReadDataFile(PathDir + "/" + STR_DataFileName, NodePath, NodeID, NodeIDValue);

        data = ShowList(EmNode);

        ADP.UnCheckCheckStates(data.Names.size());
        ADP.Refresh(data.Names, data.Types, data.Titles, data.Descs, 0);

    }

    // hide keyboard when application is paused
    @Override
    protected void onPause() {
        // Hides the keyboard when the activity is paused.
        super.onPause();
        HideKey();
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or a new View when nothing
     * has focus. It is called from onPause and right after dialogs open.
     */
    void HideKey(){
        View view = Act.getCurrentFocus();
        if (view == null) {
            view = new View(Act);
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
