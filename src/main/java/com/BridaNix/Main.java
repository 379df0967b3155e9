/*
 * Runs the app's single screen: it builds five collapsible section panels, creates the eleven
 * static sub-program objects that hold line data, currents and voltages, impedances, graphs and
 * COMTRADE and RIO file state, and then loads a built-in example into them. Input reaches the
 * sub-programs in several ways: panel clicks, a context menu on the main floating button, the
 * navigation drawer, and a custom keyboard that feeds a formula field. Other activities hand data
 * back through onActivityResult, keyed by request code. Theme, language, comment and help flags
 * live in static fields; they are read from an XML setting file once per process and written back
 * in onDestroy, and saved input sets pass as a DOM element through the EmManager singleton to and
 * from ItemList. Banner and interstitial ads, Play billing for one full-access item and a Play
 * in-app update check are wired into the same activity, and a purchase flag on subProgramResults
 * is consulted before results and file actions.
 */
package com.BridaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.mariuszgromada.math.mxparser.Expression;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The activity implements the navigation listener itself, so drawer clicks arrive in
 * onNavigationItemSelected below.
 */
public class Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * When true, onCreate and SetParam swap in the second app ID and ad unit strings for the
     * interstitial and banner ads; otherwise the first strings are used.
     */
    boolean bol_Test = false;

    /**
     * Reused by the calculator button, which replaces its expression string with the ET_FX text
     * before each calculate call.
     */
    Expression CalcExpression = new Expression("1");
    /**
     * Screen size in pixels, filled by SetParam from the default display metrics; both stay zero
     * until then.
     */
    int SCRWidth = 0;
    int SCRHeight = 0;

    /**
     * Pending action for when the interstitial closes: the Open menu path sets 1 and the Save path
     * sets 2 just as the ad shows, and onAdClosed then runs OpenFileSet or SaveFileSet. 0 means no
     * action, and the value is not reset after use.
     */
    int ADS = 0;

    /**
     * Chooses the store path for the Others drawer item: true goes through
     * CF.SetIntentForGooglePlay, false builds an intent for a second store package and shows its
     * install toast on failure.
     */
    boolean Bol_GooglePlay = true;

    /**
     * These are static, so every Main instance shares the same sub-program objects. SetParam
     * replaces all eleven on each onCreate, including after recreate(). Example1, Empty,
     * EmptyResult and HandleItemAlreadyPurchase all dereference them, so they need SetParam to
     * have run.
     */
    static SubProgramDes subProgramDes;
    static SubProgramExample subProgramExample;
    static SubProgramLineCharacteristics subProgramLineCharacteristics;
    static SubProgramLocation subProgramLocation;
    static SubProgramCurrentVoltage subProgramCurrentVoltage;
    static SubProgramImpedance subProgramImpedance;
    static SubProgramGraph subProgramGraph;
    static SubProgramGraphImpedance subProgramGraphImpedance;
    static SubProgramComtradeFile subProgramComtradeFile;
    static SubProgramResults subProgramResults;
    static SubProgramAbbreviation subProgramAbbreviation;

    NestedScrollView SC_Main;

    Button BTN_MinMax;
    Button BTN_NewForm;
    Button BTN_Example;
    Button BTN_Calculator;

    EditText ET_FX;

    SpeakBox SB_Lang_Word;
    /**
     * Records whether BTN_MinMax last expanded (true) or collapsed (false) all five panels.
     * Callers that want a collapse set it to true first and then call BTN_MinMax.
     */
    boolean bol_BTN_MinMax = false;
    /**
     * Title bar toggle for the options menu; while it is false, the next selection shows
     * LIN_Title.
     */
    boolean bol_HideShowTitle = false;
    /**
     * Floating button toggle; true means fab and fab1 are currently shown, so the first menu
     * selection hides them.
     */
    boolean bol_HideShowFloatMenu = true;
    String STR_ProjectName = "BridaNix";
    /**
     * Settings and saved input sets live under getFilesDir()/BridaNix. onCreate builds STR_PathDir
     * from this folder, and the two file names are the project name plus .fsc and _Setting.fsc.
     */
    String STR_ProgramFolder = STR_ProjectName;
    String STR_FileSetName = STR_ProjectName + ".fsc";
    String STR_SettingFile = STR_ProjectName + "_Setting.fsc";
    String STR_PathDir = "";
    /**
     * Static so the value survives recreate(). The language and theme menu items change these
     * fields and call recreate(), and onCreate reads them to choose TA and the theme. Language 0
     * selects the English strings style and 1 the Farsi one; any other value leaves TA unset.
     */
    static int Language = 0;
    /**
     * Set to 0 after the first ReadSetting. Later onCreate calls in the same process then keep the
     * in-memory Language and Theme instead of reloading the file.
     */
    static int Starting = 1;
    static int Theme = 2;
    /**
     * Set to 1 when the activity started with request code 4 returns, whatever its result;
     * SetSetting persists it.
     */
    static int Comment = 0;
    /**
     * 0 means the quick help has not been shown yet. onCreate shows it once and sets 1, and
     * onDestroy persists the new value.
     */
    static int Help = 0;
    /**
     * Both fields hold this activity. Act is the one used by billing, dialogs and toasts, and
     * SetAct can replace it.
     */
    Context context = this;
    Activity Act = this;
    FloatingActionButton fab, fab1, fab2;
    FileClass FC = new FileClass();
    KeyBoard KeyBoard;

    DrawerLayout drawer;
    String ExitTitle = "";
    String ExitYes = "";
    String ExitNo = "";
    CommonFunction CF = new CommonFunction();
    PhasorAndGraph PAG = new PhasorAndGraph();
    Functions Func = new Functions();
    boolean bol_CalcError = true;
    /**
     * Every format uses Locale.US symbols, so the decimal separator is always a dot whatever the
     * device locale. The S variants put an explicit sign and a space in front: SDF1 formats -12.34
     * as "- 12.3" and 12.34 as "+ 12.3".
     */
    DecimalFormat DF3 = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
    DecimalFormat DF2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    DecimalFormat DF1 = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
    DecimalFormat DF0 = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
    DecimalFormat SDF3 = new DecimalFormat("+ #.###;- #.###", new DecimalFormatSymbols(Locale.US));
    DecimalFormat SDF2 = new DecimalFormat("+ #.##;- #.##", new DecimalFormatSymbols(Locale.US));
    DecimalFormat SDF1 = new DecimalFormat("+ #.#;- #.#", new DecimalFormatSymbols(Locale.US));
    /**
     * Styled attribute arrays read in onCreate. TA holds the strings for the current language, and
     * Exit reads its prompt and button labels from it by index; TA1 holds the colours.
     */
    TypedArray TA;
    TypedArray TA1;
    /**
     * Shared spinner dialog. SetScroll and the open and save menu paths each create a new one and
     * dismiss it from their delayed runnable.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate and reloaded by PrePaperAD both at start and after each close, so an ad
     * can be ready for the next open or save.
     */
    private InterstitialAd mInterstitialAd;
    LinearLayout LIN_Example;
    LinearLayout LIN_Des;
    LinearLayout LIN_ComtradeFile;
    LinearLayout LIN_Results;
    LinearLayout LIN_Abbreviation;
    /**
     * The five collapsible section panels; TC_Lis keeps at most one of them expanded at a time.
     */
    TitleClickView TC_Des, TC_Example, TC_ComtradeFile, TC_Results, TC_Abbreviation;
    TextView TV_PathFile;
    LinearLayout LIN_Title;
    MenuItem MNU_English, MNU_Farsi;
    /**
     * Replaces the activity that SetBilling uses for the billing client, the purchase launch and
     * its toasts.
     */
    public void SetAct(Activity act) {
        this.Act = act;
    }

    /**
     * Receives the results of the acknowledgePurchase calls made in HandleItemAlreadyPurchase; it
     * takes no action for any response code.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
            new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    switch (billingResult.getResponseCode()) {
                    }
                }
            };

    /**
     * SetupBillingClient creates one client at start, and each SetBilling call builds and connects
     * a new one in its place.
     */
    public BillingClient billingClient;
    public ConsumeResponseListener consumeResponseListener;
    /**
     * The billing library calls this after a purchase flow started from SetBilling. Only an OK
     * result with a non-null purchase list has an effect: the list goes to
     * HandleItemAlreadyPurchase, which sets the purchase flag and acknowledges the purchase. Every
     * other code listed here ends in a break with no action.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    if (purchases != null) {
                        HandleItemAlreadyPurchase(purchases);
                    }
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    // Error caused by a user trying to buy an item they already own.
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    // Handle an error caused by a user cancelling the purchase flow.
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    break;
            }
        }
    };

    /**
     * Starts a purchase of the single in-app product "full_access", and the steps run in a fixed
     * order. It builds a client with purchasesUpdatedListener and connects; only once
     * onBillingSetupFinished reports OK does it query the product details and then launch the flow
     * with the first details returned. Launch failures appear as toasts naming the response code.
     * The purchase outcome itself arrives later in purchasesUpdatedListener, not here.
     */
    public void SetBilling(){
        billingClient = BillingClient
                .newBuilder(Act).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful connection goes on to the product query; otherwise a toast
                // reports the failure and no purchase starts.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(Act, "The app is connected to Google Play",
                            Toast.LENGTH_SHORT).show();
                    // The query asks for one product only, so a non-empty answer holds the details
                    // for full_access at index 0.
                    List<String> skuList = new ArrayList<>();
                    skuList.add("full_access");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // If no details come back there is nothing to buy, and only a
                                    // toast is shown.
                                    if (skuDetailsList.size() > 0) {
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        BillingResult responseCode = billingClient.launchBillingFlow(Act, flowParams);
                                        // launchBillingFlow returns at once. OK and any code not
                                        // listed fall to default with no toast, and ERROR is also
                                        // handled silently.
                                        switch (responseCode.getResponseCode()) {
                                            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                                Toast.makeText(Act, "FEATURE_NOT_SUPPORTED",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                                                Toast.makeText(Act, "SERVICE_TIMEOUT",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.ERROR:
                                                break;
                                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                                Toast.makeText(Act, "SERVICE_DISCONNECTED",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                                Toast.makeText(Act, "ITEM_UNAVAILABLE",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                                Toast.makeText(Act, "DEVELOPER_ERROR",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                                Toast.makeText(Act, "ITEM_ALREADY_OWNED",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                                Toast.makeText(Act, "BILLING_UNAVAILABLE",
                                                        Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                //do nothing
                                        }
                                    }else {
                                        Toast.makeText(Act, "There is no item",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(Act, "The app is not connected to Google Play",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(Act, "Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called once from onCreate to restore the purchase state. After a successful connection it
     * queries the cached in-app purchases synchronously and passes the list to
     * HandleItemAlreadyPurchase. It uses the same update listener as SetBilling, so later purchase
     * results land in the same place.
     */
    private void SetupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult1) {
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(getBaseContext(), "The app is connected to Google Play",
                            Toast.LENGTH_SHORT).show();
                    // queryPurchases answers from the client's purchase records without starting a
                    // purchase flow, and its list is handed on as it is.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    HandleItemAlreadyPurchase(purchases);
                } else {
                    Toast.makeText(getBaseContext(), "The app is not connected to Google Play",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getBaseContext(), "Disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only a full_access purchase in the PURCHASED state sets the flag, so pending purchases have
     * no effect until they complete. The flag lives on the static subProgramResults, which must
     * exist when the billing callback runs. Any purchase not yet acknowledged is acknowledged here
     * with its token, and the response goes to acknowledgePurchaseResponseListener.
     */
    private void HandleItemAlreadyPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("full_access") &&
                    purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                subProgramResults.bol_Purchase = true;
                if (!purchase.isAcknowledged()) {
                    //purchased but not acknowledged
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            acknowledgePurchaseResponseListener);
                }
            }
        }
    }

    /**
     * Start-up is ordered so that language, theme and settings are known before any view exists.
     * First come the metadata app ID, the helpers, the English locale, the setting file (once per
     * process) and the styled arrays and theme; then super.onCreate and setContentView. After the
     * layout it sets up the status bar, update check, billing restore, toolbar, buttons, drawer
     * and interstitial, and SetParam builds the panels and sub-programs. The quick help opens only
     * while Help is 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String APP_ID = "ca-app-pub-0000000000000000~0000000000";
        // bol_Test swaps in the second application ID string before it is written to the metadata.
        if (bol_Test) {
            APP_ID = "ca-app-pub-3940256099942544~3347511713";
        }
        // Writes the chosen ID into the metadata bundle returned by getApplicationInfo; the
        // getString call before it does not affect the result. A missing package or a null
        // metaData bundle is swallowed, and start-up continues.
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            applicationInfo.metaData.getString(
                    "com.google.android.gms.ads.APPLICATION_ID");
            applicationInfo.metaData.putString(
                    "com.google.android.gms.ads.APPLICATION_ID", APP_ID);
        }
        catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }

        // Replaces the helpers made by the field initializers, then passes this activity to PAG
        // and CF.
        FC = new FileClass();
        PAG = new PhasorAndGraph();
        CF = new CommonFunction();
        Func = new Functions();
        PAG.setMainActivity(Main.this);
        CF.setMainActivity(Main.this);
        // Forces English for the default locale and for the base context's resource configuration,
        // whatever Language is. The chosen app language is applied through TA and Func instead.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().
                getResources().
                getDisplayMetrics());
        // Must come before ReadSetting, which builds every file path from STR_PathDir.
        STR_PathDir = this.getFilesDir().getAbsolutePath() + "/" + STR_ProgramFolder;
        // Starting is static, so after recreate() from a language or theme change the file is not
        // read again and the new in-memory values stay in force.
        if (Starting == 1) {
            this.ReadSetting();
            Starting = 0;
        }
        // Language 0 reads strings from the English style and 1 from the Farsi style; any other
        // value leaves TA as it was.
        if (Language == 0) {
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_C_En, R.styleable.Strings);
        } else if (Language == 1) {
            TA = obtainStyledAttributes(R.style.AppTheme_NoActionBar_C_Fa, R.styleable.Strings);
        }
        TA1 = obtainStyledAttributes(R.style.AppTheme_NoActionBar_C, R.styleable.Colors);
        // Called before super.onCreate and setContentView, so any theme it applies is in place
        // before the layout inflates.
        Func.SetLanguageAndTheme(context, Language, Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_layout);

        Window window = Act.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A fixed status bar colour, applied only where setStatusBarColor exists (API 21 and
            // up). The flag changes above it are what let the window draw that background.
            window.setStatusBarColor(0xFF626D71);
        }

        // Asks Play for update info. When an update is available and the immediate type is
        // allowed, it starts the immediate update flow with request code 1. onActivityResult has
        // no branch for code 1, so the outcome is not acted on, and a failed send only prints its
        // stack trace.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        final int[] RC_APP_UPDATE = {1};
// Returns an intent object that you use to check for an update.
// Checks that the platform will allow the specified type of update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        Main.this,
                                        RC_APP_UPDATE[0]);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Starts restoring the purchase flag from Play; the answer arrives asynchronously through
        // the connection callback.
        SetupBillingClient();

        {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab1 = (FloatingActionButton) findViewById(R.id.fab1);
            fab2 = (FloatingActionButton) findViewById(R.id.fab2);
            // fab2 is hidden and its click handler is empty. setX places fab1 at minus one
            // CF.DPtoPX(60) step and fab2 at minus two steps along the parent's x axis.
            fab2.setVisibility(View.GONE);
            int x1 = CF.DPtoPX(60);
            fab1.setX(-x1);
            fab2.setX(-x1 - x1);

            MNU_English = (MenuItem) findViewById(R.id.MNU_English);
            MNU_Farsi = (MenuItem) findViewById(R.id.MNU_Farsi);

            // The main floating button opens the context menu that onCreateContextMenu builds for
            // R.id.fab, so it has to be registered first.
            registerForContextMenu(fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.showContextMenu();
                }
            });
            // Starts a purchase only while the flag is unset. Any exception is caught and shows
            // nothing, so a failed billing start is silent here.
            fab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean result = false;
                    try{
                        // subProgramResults is the static sub-program object created in SetParam,
                        // whose flag HandleItemAlreadyPurchase sets.
                        if(subProgramResults.bol_Purchase == false){
                            SetBilling();
                        }
                        else{
                            Toast.makeText(getBaseContext(), "The app was purchased",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        result = Bol_GooglePlay;
                    }
                }
            });
            fab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's home button to the drawer, and syncState matches its
            // icon to the drawer's current open state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            // This activity receives drawer clicks in onNavigationItemSelected.
            final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu();

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        }


        // Interstitial ad unit string, swapped by bol_Test in the same way as the app ID.
        String INTERSTITIAL = "ca-app-pub-0000000000000000/0000000001";
        if (bol_Test) {
            INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INTERSTITIAL);
        // The first load starts before the listener is attached. onAdClosed calls PrePaperAD
        // again, so a new ad is requested after each showing.
        PrePaperAD();
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has leaved the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                PrePaperAD();
                // Runs the file action that the context menu put off until the ad closed: 1 opens
                // a saved input set and 2 saves the current one.
                if(ADS == 1){
                    OpenFileSet();
                }
                else if(ADS == 2){
                    SaveFileSet();
                }
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

        });

        // Builds the panels and sub-programs and loads Example1; the help activity and the empty
        // SetLayout and SetRunning hooks follow.
        this.SetParam();
        // Shown once per saved settings: Help becomes 1 here, and onDestroy writes it to the
        // setting file.
        if (Help == 0) {
            Help = 1;
            QuickHelp();
        }
        SetLayout();
        SetRunning();

    }

    /**
     * Opens the help activity and passes theme and language as strings, the same way ItemList and
     * Example receive them.
     */
    private void QuickHelp() {
        Intent I = new Intent(this, Help.class);
        I.putExtra("Theme", String.valueOf(Theme));
        I.putExtra("Language", String.valueOf(Language));
        startActivity(I);
    }

    /**
     * Orders files by name with String.compareTo, so the order is case-sensitive and character by
     * character: "B.cfg" sorts before "a.cfg", and "10.cfg" before "9.cfg".
     */
    public class SortFileName implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            return f1.getName().compareTo(f2.getName());
        }

    }

    /**
     * Builds everything below the toolbar: ads, the five section panels, the speech box, the
     * keyboard and calculator, the eleven sub-programs and the panel buttons, and then loads
     * Example1. It needs setContentView to have run first, and it is where the static sub-program
     * fields are replaced.
     */
    void SetParam() {
        // The initialization callback is empty, so the banner request below goes out without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout LIN_Banner = (LinearLayout) findViewById(R.id.LIN_Banner);
        String BANNER_ADS = "ca-app-pub-0000000000000000/0000000002";
        if (bol_Test) {
            BANNER_ADS = "ca-app-pub-3940256099942544/6300978111";
        }

        // The banner is created in code and added to LIN_Banner, filling its width and height.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_ADS);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LIN_Banner.addView(adView, new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The full display width sets the size of the sub-program layouts.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        SCRWidth = displayMetrics.widthPixels;
        SCRHeight = displayMetrics.heightPixels;

        // LP is a square whose side is the screen width minus CF.DPtoPX(35): if that call returned
        // 92 on a 1080-pixel screen, LP would be 988 by 988. LP1 has the same width but a fixed
        // CF.DPtoPX(150) height, and only the COMTRADE sub-program uses it.
        final LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                width - CF.DPtoPX(35), width - CF.DPtoPX(35));
        final LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams(
                width - CF.DPtoPX(35), CF.DPtoPX(150));

        SC_Main = (NestedScrollView) findViewById(R.id.SC_Main);

        {
            // Each panel gets a title, icon, colours, expanded state and an inflated sub-layout,
            // and all five share TC_Lis. The panels and their inflated contents are set up before
            // the sub-program objects are initialised further down.
            TC_Des = (TitleClickView) findViewById(R.id.TC_Description);
            TC_Des.setTextTitle("Description");
            TC_Des.setImageID(R.drawable.description);
            TC_Des.setColors(Color.BLACK, Color.WHITE, 255);
            TC_Des.setVisible(true);
            TC_Des.setTitleImage(true);
            TC_Des.setContent(LayoutInflater.
                    from(context).inflate(R.layout.sub_program_description, null));
            TC_Des.setListener(TC_Lis);
        }
        {
            TC_Abbreviation = (TitleClickView) findViewById(R.id.TC_Abbreviation);
            TC_Abbreviation.setTextTitle("Abbreviation");
            TC_Abbreviation.setImageID(R.drawable.abbreviation);
            TC_Abbreviation.setColors(Color.BLACK, Color.WHITE, 255);
            TC_Abbreviation.setVisible(true);
            TC_Abbreviation.setTitleImage(true);
            TC_Abbreviation.setContent(LayoutInflater.
                    from(context).inflate(R.layout.sub_program_abbreviation, null));
            TC_Abbreviation.setListener(TC_Lis);
        }
        {
            TC_Results = (TitleClickView) findViewById(R.id.TC_Results);
            TC_Results.setTextTitle("Results");
            TC_Results.setImageID(R.drawable.result);
            TC_Results.setColors(Color.BLACK, Color.WHITE, 255);
            TC_Results.setVisible(true);
            TC_Results.setTitleImage(true);
            TC_Results.setContent(LayoutInflater.
                    from(context).inflate(R.layout.sub_program_results, null));
            TC_Results.setListener(TC_Lis);
        }
        {
            TC_Example = (TitleClickView) findViewById(R.id.TC_Example);
            TC_Example.setTextTitle("Computational Example");
            TC_Example.setImageID(R.drawable.example1);
            TC_Example.setColors(Color.BLACK, Color.WHITE, 255);
            TC_Example.setVisible(true);
            TC_Example.setTitleImage(true);
            TC_Example.setContent(LayoutInflater.
                    from(context).inflate(R.layout.sub_program_example, null));
            TC_Example.setListener(TC_Lis);
        }
        {
            TC_ComtradeFile = (TitleClickView) findViewById(R.id.TC_ComtradeFile);
            TC_ComtradeFile.setTextTitle("Fault Analysis");
            TC_ComtradeFile.setImageID(R.drawable.comtrade);
            TC_ComtradeFile.setColors(Color.BLACK, Color.WHITE, 255);
            TC_ComtradeFile.setVisible(true);
            TC_ComtradeFile.setTitleImage(true);
            TC_ComtradeFile.setContent(LayoutInflater.
                    from(context).inflate(R.layout.sub_program_comtrade_file, null));
            TC_ComtradeFile.setListener(TC_Lis);
        }
        {
            // Request ID 400 matches the speech branch in onActivityResult, which passes the first
            // recognised text back to this box.
            SB_Lang_Word = (SpeakBox) findViewById(R.id.SB_Lang_Word);
            SB_Lang_Word.setMainActivity(Act);
            SB_Lang_Word.setRequestID(400);
            SB_Lang_Word.Fun_More_Disable();
        }
        {
            // The custom keyboard writes into ET_FX through SetEditText, with Pos as the cursor
            // offset after an insert. Focuslistener shows and hides it as ET_FX gains and loses
            // focus, and TouchLis keeps the system keyboard away.
            KeyBoard = (KeyBoard) findViewById(R.id.KeyBoard);
            KeyBoard.setListener(new KeyBoard.KeyBoardListener() {
                @Override
                public void SetValue(String value, int Pos) {
                    SetEditText(ET_FX, value, Pos);
                }
            });
            BTN_Calculator = (Button) findViewById(R.id.BTN_Calculator);
            BTN_Calculator.setOnClickListener(ONClickListener);
            ET_FX = (EditText)findViewById(R.id.ET_FX);
            ET_FX.setOnFocusChangeListener(Focuslistener);
            ET_FX.setOnTouchListener(TouchLis);
        }
        {
            // All eleven sub-programs are created and initialised here, each with its layout size
            // and this activity, before Example1 at the end of this method writes into them.
            subProgramDes = new SubProgramDes();
            subProgramDes.SetLayoutParam(LP);
            subProgramDes.init(Main.this);

            subProgramAbbreviation = new SubProgramAbbreviation();
            subProgramAbbreviation.SetLayoutParam(LP);
            subProgramAbbreviation.init(Main.this);

            subProgramLineCharacteristics = new SubProgramLineCharacteristics();
            subProgramLineCharacteristics.SetLayoutParam(LP);
            subProgramLineCharacteristics.init(Main.this);

            subProgramResults = new SubProgramResults();
            subProgramResults.SetLayoutParam(LP);
            subProgramResults.init(Main.this);

            subProgramExample = new SubProgramExample();
            subProgramExample.SetLayoutParam(LP);
            subProgramExample.init(Main.this);

            subProgramComtradeFile = new SubProgramComtradeFile();
            // The COMTRADE sub-program gets LP1, the fixed-height variant.
            subProgramComtradeFile.SetLayoutParam(LP1);
            subProgramComtradeFile.init(Main.this);

            subProgramCurrentVoltage = new SubProgramCurrentVoltage();
            subProgramCurrentVoltage.SetLayoutParam(LP);
            subProgramCurrentVoltage.init(Main.this);

            subProgramGraph = new SubProgramGraph();
            subProgramGraph.SetLayoutParam(LP);
            subProgramGraph.init(Main.this);

            subProgramImpedance = new SubProgramImpedance();
            subProgramImpedance.SetLayoutParam(LP);
            subProgramImpedance.init(Main.this);

            subProgramLocation = new SubProgramLocation();
            subProgramLocation.SetLayoutParam(LP);
            subProgramLocation.init(Main.this);

            subProgramGraphImpedance = new SubProgramGraphImpedance();
            subProgramGraphImpedance.SetLayoutParam(LP);
            subProgramGraphImpedance.init(Main.this);
        }

        LIN_Des = (LinearLayout) findViewById(R.id.LIN_Des);
        // mutate gives each panel background its own drawable state, so setting alpha to 100 of
        // 255 does not change other views that share the same resource.
        LIN_Des.getBackground().mutate().setAlpha(100);

        LIN_Abbreviation = (LinearLayout) findViewById(R.id.LIN_Abbreviation);
        LIN_Abbreviation.getBackground().mutate().setAlpha(100);

        LIN_ComtradeFile = (LinearLayout) findViewById(R.id.LIN_ComtradeFile);
        LIN_ComtradeFile.getBackground().mutate().setAlpha(100);

        LIN_Results = (LinearLayout) findViewById(R.id.LIN_Results);
        LIN_Results.getBackground().mutate().setAlpha(100);

        LIN_Example = (LinearLayout) findViewById(R.id.LIN_Example);
        LIN_Example.getBackground().mutate().setAlpha(100);

        TV_PathFile = (TextView) findViewById(R.id.TV_PathFile);

        BTN_MinMax = (Button) findViewById(R.id.BTN_MinMax);
        BTN_MinMax.setOnClickListener(ONClickListener);

        BTN_Example = (Button) findViewById(R.id.BTN_Example);
        BTN_Example.setOnClickListener(ONClickListener);
        // BTN_Example's click shows its context menu, which needs this registration.
        registerForContextMenu(BTN_Example);
        BTN_NewForm = (Button) findViewById(R.id.BTN_NewForm);
        BTN_NewForm.setOnClickListener(ONClickListener);

        LIN_Title = (LinearLayout) findViewById(R.id.LIN_Title);
        // Loads the first example, so the screen starts out filled with data.
        Example1();
    }
    /**
     * Shows the custom KeyBoard only while ET_FX has focus; the keyboard's Exit key clears focus,
     * which hides it again.
     */
    View.OnFocusChangeListener Focuslistener = new View.OnFocusChangeListener() {@Override
    public void onFocusChange(View v, boolean hasFocus) {
            if(v.getId() == R.id.ET_FX){
                if (hasFocus == true) {
                    KeyBoard.setVisibility(View.VISIBLE);
                }
                else {
                    KeyBoard.setVisibility(View.GONE);
                }
            }
    }};
    /**
     * Applies one key from the custom keyboard. "Del" removes the character before the cursor, so
     * with the cursor at 3 it deletes index 2 and leaves the cursor at 2; at position 0 nothing
     * happens. "Clear" empties the field and "Exit" drops focus. Any other value is inserted at
     * the cursor. The cursor then moves Pos from the selection start read after the insert,
     * clamped to 0 through the text length: a start of 7 and Pos -1 put it at 6.
     */
    void SetEditText(EditText editText, String value, int Pos) {
        String STR = value;
        if (STR == "Del") {
            int cursorPosition = editText.getSelectionStart();
            if (cursorPosition > 0) {
                Editable editable = editText.getText();
                editText.setText(editable.delete(cursorPosition - 1, cursorPosition));
                editText.setSelection(cursorPosition - 1);
            }
        } else if (STR == "Clear") {
            editText.setText("");
        } else if (STR == "Exit") {
            editText.clearFocus();
        } else {
            Editable editable = editText.getText();
            editable.insert(editText.getSelectionStart(), STR);
            int NEW_Pos = editText.getSelectionStart() + Pos;
            if(NEW_Pos >= 0){
                if(NEW_Pos <= editText.length()) {
                    editText.setSelection(NEW_Pos);
                }
                else{
                    editText.setSelection(editText.length());
                }
            }
            else{
                editText.setSelection(0);
            }
        }
    }
    /**
     * Loads the built-in first example into the sub-programs, which SetParam must already have
     * created. It clears results, sets the option flags and button groups, and writes fixed line
     * and transformer values. It then copies the example's cfg, dat and rio files and parses the
     * cfg and dat through the COMTRADE sub-program.
     */
    void Example1() {
        EmptyResult();
        subProgramLineCharacteristics.bol_Rec = true;
        subProgramLineCharacteristics.bol_Pri = true;
        subProgramLineCharacteristics.bol_PerKM = true;

        subProgramCurrentVoltage.bol_PriCV = true;
        // For each button group, INT_Select and bol_State are written directly and ActiveButton
        // redraws the group from them, so both must be set before that call. Here the first of two
        // options is selected.
        subProgramCurrentVoltage.RBC_PriSecCV.INT_Select = 1;
        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] = true;
        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();

        subProgramCurrentVoltage.bol_II = true;
        subProgramCurrentVoltage.RBC_II.INT_Select = 1;
        subProgramCurrentVoltage.RBC_II.bol_State[0] = true;
        subProgramCurrentVoltage.RBC_II.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_II.ActiveButton();

        // INT_Select 0 with all eight states false leaves no MoveToZero option selected.
        subProgramCurrentVoltage.RBC_MoveToZero.INT_Select = 0;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[0] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[2] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[3] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[4] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[5] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[6] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[7] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.ActiveButton();

        subProgramGraph.RBC_PhaseShow.bol_State[0] = true;
        subProgramGraph.RBC_PhaseShow.bol_State[1] = false;
        subProgramGraph.RBC_PhaseShow.bol_State[2] = false;
        subProgramGraph.RBC_PhaseShow.bol_State[3] = false;
        subProgramGraph.RBC_PhaseShow.ActiveButton();

        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[0] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[1] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[2] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[3] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[4] = false;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[5] = false;
        subProgramGraphImpedance.RBC_RIOShowPHE.ActiveButton();

        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[0] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[1] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[2] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[3] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[4] = false;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[5] = false;
        subProgramGraphImpedance.RBC_RIOShowPHPH.ActiveButton();

        // Unlike Example2, phase-earth shows only its third option and phase-phase only its
        // second.
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[0] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[1] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[2] = true;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.ActiveButton();

        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[0] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[1] = true;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[2] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.ActiveButton();

        subProgramImpedance.RBC_PriSecIMP.INT_Select = 1;
        subProgramImpedance.RBC_PriSecIMP.bol_State[0] = true;
        subProgramImpedance.RBC_PriSecIMP.bol_State[1] = false;
        subProgramImpedance.RBC_PriSecIMP.ActiveButton();

        subProgramLocation.bol_KMP = true;
        subProgramLocation.RBC_KMP.INT_Select = 1;
        subProgramLocation.RBC_KMP.bol_State[0] = true;
        subProgramLocation.RBC_KMP.bol_State[1] = false;
        subProgramLocation.RBC_KMP.ActiveButton();

        {
            // Fixed example line data. The K0, RE and XE fields are zeroed before BTN_CalcK0 runs
            // on the new values.
            subProgramLineCharacteristics.FL_RZ1 = 0.177f;
            subProgramLineCharacteristics.FL_RZ0 = 0.325f;
            subProgramLineCharacteristics.FL_XA1 = 0.392f;
            subProgramLineCharacteristics.FL_XA0 = 1.408f;
            subProgramLineCharacteristics.FL_Length = 49f;

            // The CT and PT primary and secondary pairs give ratios of 500 and about 572.7 (63000
            // / 110).
            subProgramLineCharacteristics.FL_CTPri = 500f;
            subProgramLineCharacteristics.FL_CTSec = 1f;
            subProgramLineCharacteristics.FL_PTPri = 63000f;
            subProgramLineCharacteristics.FL_PTSec = 110f;

            subProgramLineCharacteristics.FL_K0 = 0f;
            subProgramLineCharacteristics.FL_K0Angle = 0f;
            subProgramLineCharacteristics.FL_RE = 0f;
            subProgramLineCharacteristics.FL_XE = 0f;
            subProgramLineCharacteristics.BTN_CalcK0();
        }

        // The three files are copied by name. The parse calls below read them from the cfg folder
        // under getFilesDir, so CopyCFG has to place them there first.
        CF.CopyCFG("example1.cfg");
        CF.CopyCFG("example1.dat");
        CF.CopyCFG("example1.rio");

        // Stored channel order kept by the COMTRADE sub-program; the DAT call below gets its own
        // Pos array of 0 to 7.
        subProgramComtradeFile.Pos = new int[]{0, 1, 2, 3, 0, 1, 2, 3};
        {
            subProgramComtradeFile.file = new File(getFilesDir(), "cfg/example1.cfg");
            subProgramComtradeFile.Function_CFG(new File(getFilesDir(), "cfg/example1.cfg"));
            int[] Pos = {0, 1, 2, 3, 4, 5, 6, 7};
            // The third argument is passed through as given; Example2 uses 345000 in its place.
            subProgramComtradeFile.Function_DAT(new File(getFilesDir(), "cfg/example1.dat"), Pos, 330000);
        }
    }

    /**
     * Repeats Example1's steps with the second example's files. It differs only in the
     * impedance-show selections (the first option for both loop types), the DAT Pos order
     * {4,5,6,7,0,1,2,3} and the third DAT argument 345000.
     */
    void Example2() {
        EmptyResult();
        subProgramLineCharacteristics.bol_Rec = true;
        subProgramLineCharacteristics.bol_Pri = true;
        subProgramLineCharacteristics.bol_PerKM = true;

        subProgramCurrentVoltage.bol_PriCV = true;
        subProgramCurrentVoltage.RBC_PriSecCV.INT_Select = 1;
        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] = true;
        subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();

        subProgramCurrentVoltage.bol_II = true;
        subProgramCurrentVoltage.RBC_II.INT_Select = 1;
        subProgramCurrentVoltage.RBC_II.bol_State[0] = true;
        subProgramCurrentVoltage.RBC_II.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_II.ActiveButton();

        subProgramCurrentVoltage.RBC_MoveToZero.INT_Select = 0;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[0] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[1] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[2] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[3] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[4] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[5] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[6] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.bol_State[7] = false;
        subProgramCurrentVoltage.RBC_MoveToZero.ActiveButton();

        subProgramGraph.RBC_PhaseShow.bol_State[0] = true;
        subProgramGraph.RBC_PhaseShow.bol_State[1] = false;
        subProgramGraph.RBC_PhaseShow.bol_State[2] = false;
        subProgramGraph.RBC_PhaseShow.bol_State[3] = false;
        subProgramGraph.RBC_PhaseShow.ActiveButton();

        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[0] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[1] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[2] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[3] = true;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[4] = false;
        subProgramGraphImpedance.RBC_RIOShowPHE.bol_State[5] = false;
        subProgramGraphImpedance.RBC_RIOShowPHE.ActiveButton();

        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[0] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[1] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[2] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[3] = true;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[4] = false;
        subProgramGraphImpedance.RBC_RIOShowPHPH.bol_State[5] = false;
        subProgramGraphImpedance.RBC_RIOShowPHPH.ActiveButton();

        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[0] = true;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[1] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[2] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHE.ActiveButton();

        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[0] = true;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[1] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[2] = false;
        subProgramGraphImpedance.RBC_ImpedanceShowPHPH.ActiveButton();

        subProgramImpedance.RBC_PriSecIMP.INT_Select = 1;
        subProgramImpedance.RBC_PriSecIMP.bol_State[0] = true;
        subProgramImpedance.RBC_PriSecIMP.bol_State[1] = false;
        subProgramImpedance.RBC_PriSecIMP.ActiveButton();

        subProgramLocation.bol_KMP = true;
        subProgramLocation.RBC_KMP.INT_Select = 1;
        subProgramLocation.RBC_KMP.bol_State[0] = true;
        subProgramLocation.RBC_KMP.bol_State[1] = false;
        subProgramLocation.RBC_KMP.ActiveButton();

        {
            subProgramLineCharacteristics.FL_RZ1 = 0.177f;
            subProgramLineCharacteristics.FL_RZ0 = 0.325f;
            subProgramLineCharacteristics.FL_XA1 = 0.392f;
            subProgramLineCharacteristics.FL_XA0 = 1.408f;
            subProgramLineCharacteristics.FL_Length = 49f;

            subProgramLineCharacteristics.FL_CTPri = 500f;
            subProgramLineCharacteristics.FL_CTSec = 1f;
            subProgramLineCharacteristics.FL_PTPri = 63000f;
            subProgramLineCharacteristics.FL_PTSec = 110f;

            subProgramLineCharacteristics.FL_K0 = 0f;
            subProgramLineCharacteristics.FL_K0Angle = 0f;
            subProgramLineCharacteristics.FL_RE = 0f;
            subProgramLineCharacteristics.FL_XE = 0f;
            subProgramLineCharacteristics.BTN_CalcK0();
        }

        CF.CopyCFG("example2.cfg");
        CF.CopyCFG("example2.dat");
        CF.CopyCFG("example2.rio");

        subProgramComtradeFile.Pos = new int[]{0, 1, 2, 3, 0, 1, 2, 3};
        {
            subProgramComtradeFile.file = new File(getFilesDir(), "cfg/example2.cfg");
            subProgramComtradeFile.Function_CFG(new File(getFilesDir(), "cfg/example2.cfg"));
            int[] Pos = {4, 5, 6, 7, 0, 1, 2, 3};
            subProgramComtradeFile.Function_DAT(new File(getFilesDir(), "cfg/example2.dat"), Pos, 345000);
        }
    }
    /**
     * Opens this app's store page through a market: URI; if no app handles the URI, a long toast
     * appears instead.
     */
    void BTN_RateApp() {
        final String Package = getPackageName();
        Uri MarketUri = android.net.Uri.parse("market://details?id=" + Package);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, MarketUri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Act, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks that the chat app's package is installed before opening its link for the fixed
     * number. A NameNotFoundException from the check gives a toast, and no intent is started.
     */
    void BTN_WhatsApp() {

        PackageManager packageManager = getPackageManager();
        String Phone = "10000000000";
        Intent intent;
        try {
            String url = "https://wa.me/" + Phone;
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Builds an email with recipient, subject and body. The message/rfc822 type plus the chooser
     * offers only apps that handle that type and lets the user pick one.
     */
    void BTN_ContactUS() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@example.com"});//only recipient
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Fault Locator App");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "About Fault Locator App :");
        emailIntent.setType("message/rfc822");
        Intent chooser = Intent.createChooser(emailIntent, "Choose an Email client :");
        startActivity(chooser);
    }
    /**
     * Dispatches results from the activities this screen starts, by request code. Code 4 closes
     * the activity, 5 and 2 are the save and open of an input set through ItemList, and 1991 and
     * 1992 return int arrays for the COMTRADE and RIO sub-programs. Code 1993 returns line
     * characteristics and 400 returns speech text. CF.HideKey runs first for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CF.HideKey();
        // Either result from request 4 sets Comment to 1 and closes the activity, and onDestroy
        // then saves the value.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                Comment = 1;
                finish();
            } else if (resultCode == Act.RESULT_CANCELED) {
                Comment = 1;
                finish();
            }
        }
        else if (requestCode == 5) {
            // After a save, ItemList has left an element in EmManager, and only its path name is
            // shown.
            if (resultCode == RESULT_OK) {
                EmManager emManager = EmManager.getInstance();
                Element Item = emManager.getEm();
                TV_PathFile.setText(CF.GetPathName(Item));
            }
        }
        else if (requestCode == 2) {
            // Loads a saved input set. The EmManager element's first child is the Settings element
            // written by SaveFileSet, and its parent supplies the path name shown. Empty runs
            // first, so anything the file does not store falls back to defaults. The attribute
            // names must match those SaveFileSet writes, and a missing numeric attribute makes
            // Float.valueOf throw.
            if (resultCode == RESULT_OK) {
                EmManager emManager = EmManager.getInstance();
                Element Item = emManager.getEm();
                Element Item1 = (Element) Item.getFirstChild();
                TV_PathFile.setText(CF.GetPathName(Item1.getParentNode()));
                this.Empty();
                // Boolean options are stored as the text "true" or "false"; anything other than
                // exactly "true" counts as false.
                if (Item1.getAttribute("RBC_PriSec").toString().equals("true") == true) {
                    subProgramLineCharacteristics.bol_Pri = true;
                } else {
                    subProgramLineCharacteristics.bol_Pri = false;
                }
                if (Item1.getAttribute("RBC_PolarRec").toString().equals("true") == true) {
                    subProgramLineCharacteristics.bol_Rec = true;
                } else {
                    subProgramLineCharacteristics.bol_Rec = false;
                }
                if (Item1.getAttribute("RBC_PerKMTotal").toString().equals("true") == true) {
                    subProgramLineCharacteristics.bol_PerKM = true;
                } else {
                    subProgramLineCharacteristics.bol_PerKM = false;
                }
                // The primary/secondary choice for currents and voltages also drives its button
                // group: true selects option 1 and false option 2, and ActiveButton redraws once
                // both states are set.
                if (Item1.getAttribute("RBC_PriSecCV").toString().equals("true") == true) {
                    subProgramCurrentVoltage.bol_PriCV = true;
                    subProgramCurrentVoltage.RBC_PriSecCV.INT_Select = 1;
                    subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] = true;
                    subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1] = false;
                    subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();
                } else {
                    subProgramCurrentVoltage.bol_PriCV = false;
                    subProgramCurrentVoltage.RBC_PriSecCV.INT_Select = 2;
                    subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1] = true;
                    subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] = false;
                    subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();
                }
                subProgramLineCharacteristics.FL_RZ1 = Float.valueOf(Item1.getAttribute("ET_RZ1"));
                subProgramLineCharacteristics.FL_RZ0 = Float.valueOf(Item1.getAttribute("ET_RZ0"));
                subProgramLineCharacteristics.FL_XA1 = Float.valueOf(Item1.getAttribute("ET_XA1"));
                subProgramLineCharacteristics.FL_XA0 = Float.valueOf(Item1.getAttribute("ET_XA0"));
                subProgramLineCharacteristics.FL_Length = Float.valueOf(Item1.getAttribute("ET_Length"));
                subProgramLineCharacteristics.FL_CTPri = Float.valueOf(Item1.getAttribute("ET_CTPri"));
                subProgramLineCharacteristics.FL_CTSec = Float.valueOf(Item1.getAttribute("ET_CTSec"));
                subProgramLineCharacteristics.FL_PTPri = Float.valueOf(Item1.getAttribute("ET_PTPri"));
                subProgramLineCharacteristics.FL_PTSec = Float.valueOf(Item1.getAttribute("ET_PTSec"));
                subProgramLineCharacteristics.FL_K0 = Float.valueOf(Item1.getAttribute("ET_K0"));
                subProgramLineCharacteristics.FL_K0Angle = Float.valueOf(Item1.getAttribute("ET_K0Angle"));
                subProgramLineCharacteristics.FL_RE = Float.valueOf(Item1.getAttribute("ET_RE"));
                subProgramLineCharacteristics.FL_XE = Float.valueOf(Item1.getAttribute("ET_XE"));

                // Current and voltage magnitudes and angles go back into their text fields as
                // plain strings, without being parsed.
                subProgramCurrentVoltage.ET_IaABS.setText(Item1.getAttribute("ET_IaABS").toString());
                subProgramCurrentVoltage.ET_IaA.setText(Item1.getAttribute("ET_IaA").toString());
                subProgramCurrentVoltage.ET_IbABS.setText(Item1.getAttribute("ET_IbABS").toString());
                subProgramCurrentVoltage.ET_IbA.setText(Item1.getAttribute("ET_IbA").toString());
                subProgramCurrentVoltage.ET_IcABS.setText(Item1.getAttribute("ET_IcABS").toString());
                subProgramCurrentVoltage.ET_IcA.setText(Item1.getAttribute("ET_IcA").toString());
                subProgramCurrentVoltage.ET_InABS.setText(Item1.getAttribute("ET_InABS").toString());
                subProgramCurrentVoltage.ET_InA.setText(Item1.getAttribute("ET_InA").toString());
                subProgramCurrentVoltage.ET_VaABS.setText(Item1.getAttribute("ET_VaABS").toString());
                subProgramCurrentVoltage.ET_VaA.setText(Item1.getAttribute("ET_VaA").toString());
                subProgramCurrentVoltage.ET_VbABS.setText(Item1.getAttribute("ET_VbABS").toString());
                subProgramCurrentVoltage.ET_VbA.setText(Item1.getAttribute("ET_VbA").toString());
                subProgramCurrentVoltage.ET_VcABS.setText(Item1.getAttribute("ET_VcABS").toString());
                subProgramCurrentVoltage.ET_VcA.setText(Item1.getAttribute("ET_VcA").toString());
                subProgramCurrentVoltage.ET_VnABS.setText(Item1.getAttribute("ET_VnABS").toString());
                subProgramCurrentVoltage.ET_VnA.setText(Item1.getAttribute("ET_VnA").toString());
                this.ET_FX.setText(Item1.getAttribute("ET_FX").toString());
                SB_Lang_Word.ET_Text.setText(Item1.getAttribute("SB_Lang_Word" +
                        ".ET_Text").toString());
                // Clears any results left from before, so the outputs shown do not mix with the
                // loaded inputs.
                EmptyResult();
            }
        } else if (requestCode == 1991) {
            // Result for the COMTRADE file. On OK, "Value" goes to OpenDATFile and "Pos" replaces
            // the stored order. On cancel with FIRST equal to "TRUE", the chosen cfg file is
            // dropped, CFG1 is cleared and flagged as an error, and the file list menu opens again
            // so another file can be picked; any other FIRST value leaves the current file alone.
            if (resultCode == RESULT_OK) {
                int[] Detect = data.getIntArrayExtra("Value");
                this.subProgramComtradeFile.OpenDATFile(Detect);
                this.subProgramComtradeFile.Pos = data.getIntArrayExtra("Pos");
            } else if (resultCode == Act.RESULT_CANCELED) {
                if (data.getStringExtra("FIRST").equals("TRUE")) {
                    subProgramComtradeFile.STR_CFGFileName = "";
                    subProgramComtradeFile.STR_CFGPath = "";
                    subProgramComtradeFile.TV_CFGPathFile.setText("");
                    subProgramComtradeFile.CFG1.Clear();
                    subProgramComtradeFile.CFG1.bol_Error = true;
                    subProgramComtradeFile.BTN_OpenComtradeFile.showContextMenu();
                }
            }
        } else if (requestCode == 1992) {
            // Same pattern for RIO files: on OK the "Value" array is loaded and "Pos" kept, and a
            // cancel with FIRST "TRUE" clears the RIO name and path and reopens the RIO file menu.
            if (resultCode == RESULT_OK) {
                int[] Zones = data.getIntArrayExtra("Value");
                this.subProgramGraphImpedance.LoadRIOFile(Zones);
                this.subProgramGraphImpedance.Pos = data.getIntArrayExtra("Pos");
            } else if (resultCode == Act.RESULT_CANCELED) {
                if (data.getStringExtra("FIRST").equals("TRUE")) {
                    subProgramGraphImpedance.STR_RIOFileName = "";
                    subProgramGraphImpedance.STR_RIOPath = "";
                    subProgramGraphImpedance.TV_RIOPathFile.setText("");
                    subProgramGraphImpedance.BTN_OpenRIOFile.showContextMenu();
                }
            }
        } else if (requestCode == 1993) {
            // Line characteristics come back as strings: "TRUE" for each flag, and Float text for
            // every field, including FL_RR, FL_CTR and FL_PTR, which saved input sets do not
            // carry. Every extra read here must be present and numeric, or Float.valueOf throws.
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("REC").equals("TRUE")) {
                    subProgramLineCharacteristics.bol_Rec = true;
                } else {
                    subProgramLineCharacteristics.bol_Rec = false;
                }
                if (data.getStringExtra("PRI").equals("TRUE")) {
                    subProgramLineCharacteristics.bol_Pri = true;
                } else {
                    subProgramLineCharacteristics.bol_Pri = false;
                }
                if (data.getStringExtra("PERKM").equals("TRUE")) {
                    subProgramLineCharacteristics.bol_PerKM = true;
                } else {
                    subProgramLineCharacteristics.bol_PerKM = false;
                }

                subProgramLineCharacteristics.FL_RZ1 = Float.valueOf(data.getStringExtra("FL_RZ1").toString());
                subProgramLineCharacteristics.FL_XA1 = Float.valueOf(data.getStringExtra("FL_XA1"));
                subProgramLineCharacteristics.FL_RZ0 = Float.valueOf(data.getStringExtra("FL_RZ0"));
                subProgramLineCharacteristics.FL_XA0 = Float.valueOf(data.getStringExtra("FL_XA0"));
                subProgramLineCharacteristics.FL_Length = Float.valueOf(data.getStringExtra("FL_Length"));

                subProgramLineCharacteristics.FL_CTPri = Float.valueOf(data.getStringExtra("FL_CTPri"));
                subProgramLineCharacteristics.FL_CTSec = Float.valueOf(data.getStringExtra("FL_CTSec"));
                subProgramLineCharacteristics.FL_PTPri = Float.valueOf(data.getStringExtra("FL_PTPri"));
                subProgramLineCharacteristics.FL_PTSec = Float.valueOf(data.getStringExtra("FL_PTSec"));

                subProgramLineCharacteristics.FL_K0 = Float.valueOf(data.getStringExtra("FL_K0"));
                subProgramLineCharacteristics.FL_K0Angle = Float.valueOf(data.getStringExtra("FL_K0Angle"));
                subProgramLineCharacteristics.FL_RE = Float.valueOf(data.getStringExtra("FL_RE"));
                subProgramLineCharacteristics.FL_XE = Float.valueOf(data.getStringExtra("FL_XE"));
                subProgramLineCharacteristics.FL_RR = Float.valueOf(data.getStringExtra("FL_RR"));
                subProgramLineCharacteristics.FL_CTR = Float.valueOf(data.getStringExtra("FL_CTR"));
                subProgramLineCharacteristics.FL_PTR = Float.valueOf(data.getStringExtra("FL_PTR"));
            }
        }
        else if(requestCode ==  400){
            if(resultCode == RESULT_OK){
                ArrayList<String> arrayList = data.
                        getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String STR_Result =  arrayList.get(0);
                SB_Lang_Word.setTextSpeak(STR_Result);
            }
        }
    }

    /**
     * Loads or creates the setting file under STR_PathDir. If the file is missing, it creates the
     * folder, writes a Main root with Name and Type, and adds a Setting child with Theme 2,
     * Language 0, Comment 0 and Help 0; these equal the static fields' initial values, and the
     * statics stay unchanged. If the file exists, the four values are parsed from /Main/Setting.
     * Any exception, such as a non-numeric attribute, shows a toast, deletes the file and calls
     * ReadSetting again.
     */
    void ReadSetting() {
        try {
            File Folder_Files = new File(STR_PathDir);
            File F = new File(STR_PathDir + "/" + STR_SettingFile);
            if (F.exists() == false) {
                if (Folder_Files.exists() == false) {
                    Folder_Files.mkdirs();
                }
                List<String> ALS = new ArrayList<String>();
                List<String> ALS2 = new ArrayList<String>();
                ALS.clear();
                ALS2.clear();

                ALS.add("Name");
                ALS2.add("Body");
                ALS.add("Type");
                ALS2.add("...");
                // The second write targets the /Main path, so it comes after the call that creates
                // Main.
                FC.SetDataFile(STR_PathDir + "/" + STR_SettingFile, "", "", "", "Main", ALS, ALS2);

                ALS.clear();
                ALS2.clear();
                ALS.add("Name");
                ALS2.add("Setting");
                ALS.add("Type");
                ALS2.add(".Set");

                ALS.add("Theme");
                ALS2.add("2");
                ALS.add("Language");
                ALS2.add("0");
                ALS.add("Comment");
                ALS2.add("0");
                ALS.add("Help");
                ALS2.add("0");
                FC.SetDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main", "", "", "Setting", ALS, ALS2);
            } else {
                Element Item = FC.ReadDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main/Setting", "", "");
                // A null element leaves all four static values as they were.
                if (Item != null) {
                    Theme = Integer.parseInt(Item.getAttribute("Theme").toString());
                    Language = Integer.parseInt(Item.getAttribute("Language").toString());
                    Comment = Integer.parseInt(Item.getAttribute("Comment").toString());
                    Help = Integer.parseInt(Item.getAttribute("Help").toString());
                }
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "There is an error .", Toast.LENGTH_SHORT).show();
            // Deleting the file before the retry makes the retry take the create branch and write
            // defaults.
            File f = new File(STR_PathDir + "/" + STR_SettingFile);
            f.delete();
            ReadSetting();
        }
    }

    /**
     * Writes the current static Theme, Language, Comment and Help into /Main/Setting, but only
     * when the setting file already exists. onDestroy calls it, and onDestroy also runs on
     * recreate(), so a language or theme change chosen from the menu is saved.
     */
    void SetSetting() {
        File F = new File(STR_PathDir + "/" + STR_SettingFile);
        if (F.exists() == true) {
            List<String> ALS = new ArrayList<String>();
            List<String> ALS2 = new ArrayList<String>();
            ALS.clear();
            ALS2.clear();

            ALS.add("Theme");
            ALS2.add(String.valueOf(Theme));
            ALS.add("Language");
            ALS2.add(String.valueOf(Language));
            ALS.add("Comment");
            ALS2.add(String.valueOf(Comment));
            ALS.add("Help");
            ALS2.add(String.valueOf(Help));
            FC.EditDataFile(STR_PathDir + "/" + STR_SettingFile, "/Main/Setting", "", "", ALS, ALS2);
        }
    }

    /**
     * Starts ItemList in open mode for .fsc sets in the program folder. The answer comes back as
     * request 2, where the chosen element is read from EmManager.
     */
    void OpenFileSet() {
        Intent I = new Intent(Act, ItemList.class);
        I.putExtra("Folder", STR_ProgramFolder);
        I.putExtra("FileName", STR_FileSetName);
        I.putExtra("Type", "Open");
        I.putExtra("FileType", ".fsc");
        I.putExtra("Theme", String.valueOf(Theme));
        I.putExtra("Language", String.valueOf(Language));
        I.putExtra("ProgramName", "File");
        Act.startActivityForResult(I, 2);
    }

    /**
     * Packs the current inputs into a Settings element: three line flags and the current/voltage
     * primary state as "true"/"false" text, the thirteen line values as Float strings, the sixteen
     * current and voltage magnitude and angle texts, the formula and the speech box text. The
     * element goes to ItemList through the EmManager singleton, and the answer returns as request
     * 5.
     */
    void SaveFileSet() {
        EmManager myMngr = EmManager.getInstance();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        try {
            // Parsing a one-element string yields the Document used to create elements; the data
            // root itself is not used after that.
            doc = builder.parse(new InputSource(new StringReader("<data></data>")));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Element Table = doc.createElement("Settings");
        if (subProgramLineCharacteristics.bol_Pri == true) {
            Table.setAttribute("RBC_PriSec", "true");
        } else {
            Table.setAttribute("RBC_PriSec", "false");
        }
        if (subProgramLineCharacteristics.bol_Rec == true) {
            Table.setAttribute("RBC_PolarRec", "true");
        } else {
            Table.setAttribute("RBC_PolarRec", "false");
        }
        if (subProgramLineCharacteristics.bol_PerKM == true) {
            Table.setAttribute("RBC_PerKMTotal", "true");
        } else {
            Table.setAttribute("RBC_PerKMTotal", "false");
        }
        // Saved from the button group's first state; the open path restores both that state and
        // bol_PriCV from this one attribute.
        if (subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] == true) {
            Table.setAttribute("RBC_PriSecCV", "true");
        } else {
            Table.setAttribute("RBC_PriSecCV", "false");
        }

        Table.setAttribute("ET_RZ1", String.valueOf(subProgramLineCharacteristics.FL_RZ1));
        Table.setAttribute("ET_RZ0", String.valueOf(subProgramLineCharacteristics.FL_RZ0));
        Table.setAttribute("ET_XA1", String.valueOf(subProgramLineCharacteristics.FL_XA1));
        Table.setAttribute("ET_XA0", String.valueOf(subProgramLineCharacteristics.FL_XA0));
        Table.setAttribute("ET_Length", String.valueOf(subProgramLineCharacteristics.FL_Length));

        Table.setAttribute("ET_CTPri", String.valueOf(subProgramLineCharacteristics.FL_CTPri));
        Table.setAttribute("ET_CTSec", String.valueOf(subProgramLineCharacteristics.FL_CTSec));
        Table.setAttribute("ET_PTPri", String.valueOf(subProgramLineCharacteristics.FL_PTPri));
        Table.setAttribute("ET_PTSec", String.valueOf(subProgramLineCharacteristics.FL_PTSec));

        Table.setAttribute("ET_K0", String.valueOf(subProgramLineCharacteristics.FL_K0));
        Table.setAttribute("ET_K0Angle", String.valueOf(subProgramLineCharacteristics.FL_K0Angle));
        Table.setAttribute("ET_RE", String.valueOf(subProgramLineCharacteristics.FL_RE));
        Table.setAttribute("ET_XE", String.valueOf(subProgramLineCharacteristics.FL_XE));

        Table.setAttribute("ET_XE", String.valueOf(subProgramLineCharacteristics.FL_XE));

        Table.setAttribute("ET_IaABS", subProgramCurrentVoltage.ET_IaABS.getText().toString());
        Table.setAttribute("ET_IaA", subProgramCurrentVoltage.ET_IaA.getText().toString());
        Table.setAttribute("ET_IbABS", subProgramCurrentVoltage.ET_IbABS.getText().toString());
        Table.setAttribute("ET_IbA", subProgramCurrentVoltage.ET_IbA.getText().toString());
        Table.setAttribute("ET_IcABS", subProgramCurrentVoltage.ET_IcABS.getText().toString());
        Table.setAttribute("ET_IcA", subProgramCurrentVoltage.ET_IcA.getText().toString());
        Table.setAttribute("ET_InABS", subProgramCurrentVoltage.ET_InABS.getText().toString());
        Table.setAttribute("ET_InA", subProgramCurrentVoltage.ET_InA.getText().toString());
        Table.setAttribute("ET_VaABS", subProgramCurrentVoltage.ET_VaABS.getText().toString());
        Table.setAttribute("ET_VaA", subProgramCurrentVoltage.ET_VaA.getText().toString());
        Table.setAttribute("ET_VbABS", subProgramCurrentVoltage.ET_VbABS.getText().toString());
        Table.setAttribute("ET_VbA", subProgramCurrentVoltage.ET_VbA.getText().toString());
        Table.setAttribute("ET_VcABS", subProgramCurrentVoltage.ET_VcABS.getText().toString());
        Table.setAttribute("ET_VcA", subProgramCurrentVoltage.ET_VcA.getText().toString());
        Table.setAttribute("ET_VnABS", subProgramCurrentVoltage.ET_VnABS.getText().toString());
        Table.setAttribute("ET_VnA", subProgramCurrentVoltage.ET_VnA.getText().toString());

        Table.setAttribute("ET_FX", this.ET_FX.getText().toString());

        Table.setAttribute("SB_Lang_Word.ET_Text", this.SB_Lang_Word.ET_Text.getText().toString());
        // The element reaches ItemList through EmManager rather than an intent extra, so it is set
        // before the activity starts.
        myMngr.setEm(Table);
        Intent intent = new Intent(this, ItemList.class);
        intent.putExtra("Folder", STR_ProgramFolder);
        intent.putExtra("FileName", STR_FileSetName);
        intent.putExtra("Type", "Save");
        intent.putExtra("FileType", ".fsc");
        intent.putExtra("Theme", String.valueOf(Theme));
        intent.putExtra("Language", String.valueOf(Language));
        intent.putExtra("ProgramName", "File");
        startActivityForResult(intent, 5);
    }

    /**
     * Returns every input to its blank state. It clears the COMTRADE and RIO results and restores
     * the default flags and button groups; unlike in the examples, bol_PerKM becomes false and all
     * eight COMTRADE phases are enabled. It then zeroes every line value, blanks the current and
     * voltage fields, clears the outputs, clears CFG1, and marks every sub-program's bol_CalcError
     * true.
     */
    void Empty() {

        subProgramComtradeFile.EmptyResult();
        subProgramGraphImpedance.EmptyResult();
        {
            subProgramLineCharacteristics.bol_Rec = true;
            subProgramLineCharacteristics.bol_Pri = true;
            subProgramLineCharacteristics.bol_PerKM = false;

            subProgramCurrentVoltage.bol_PriCV = true;
            subProgramCurrentVoltage.RBC_PriSecCV.INT_Select = 1;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[0] = true;
            subProgramCurrentVoltage.RBC_PriSecCV.bol_State[1] = false;
            subProgramCurrentVoltage.RBC_PriSecCV.ActiveButton();

            subProgramCurrentVoltage.bol_II = true;
            subProgramCurrentVoltage.RBC_II.INT_Select = 1;
            subProgramCurrentVoltage.RBC_II.bol_State[0] = true;
            subProgramCurrentVoltage.RBC_II.bol_State[1] = false;
            subProgramCurrentVoltage.RBC_II.ActiveButton();

            subProgramCurrentVoltage.RBC_MoveToZero.INT_Select = 0;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[0] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[1] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[2] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[3] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[4] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[5] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[6] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.bol_State[7] = false;
            subProgramCurrentVoltage.RBC_MoveToZero.ActiveButton();

            subProgramGraph.RBC_PhaseShow.bol_State[0] = true;
            subProgramGraph.RBC_PhaseShow.bol_State[1] = false;
            subProgramGraph.RBC_PhaseShow.bol_State[2] = false;
            subProgramGraph.RBC_PhaseShow.bol_State[3] = false;
            subProgramGraph.RBC_PhaseShow.ActiveButton();

            subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[0] = true;
            subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[1] = false;
            subProgramGraphImpedance.RBC_ImpedanceShowPHE.bol_State[2] = false;
            subProgramGraphImpedance.RBC_ImpedanceShowPHE.ActiveButton();

            subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[0] = true;
            subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[1] = false;
            subProgramGraphImpedance.RBC_ImpedanceShowPHPH.bol_State[2] = false;
            subProgramGraphImpedance.RBC_ImpedanceShowPHPH.ActiveButton();

            subProgramImpedance.RBC_PriSecIMP.INT_Select = 1;
            subProgramImpedance.RBC_PriSecIMP.bol_State[0] = true;
            subProgramImpedance.RBC_PriSecIMP.bol_State[1] = false;
            subProgramImpedance.RBC_PriSecIMP.ActiveButton();

            subProgramLocation.bol_KMP = true;
            subProgramLocation.RBC_KMP.INT_Select = 1;
            subProgramLocation.RBC_KMP.bol_State[0] = true;
            subProgramLocation.RBC_KMP.bol_State[1] = false;
            subProgramLocation.RBC_KMP.ActiveButton();

            // All eight phase buttons are on, and ActiveButton is called once, after all eight
            // states are set.
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[0] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[1] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[2] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[3] = true;

            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[4] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[5] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[6] = true;
            subProgramComtradeFile.CFG1.RBC_Phases.bol_State[7] = true;

            subProgramComtradeFile.CFG1.RBC_Phases.ActiveButton();

            // Only the fourth H1H2V1V2 option is on.
            subProgramComtradeFile.CFG1.RBC_H1H2V1V2.bol_State[0] = false;
            subProgramComtradeFile.CFG1.RBC_H1H2V1V2.bol_State[1] = false;
            subProgramComtradeFile.CFG1.RBC_H1H2V1V2.bol_State[2] = false;
            subProgramComtradeFile.CFG1.RBC_H1H2V1V2.bol_State[3] = true;
            subProgramComtradeFile.CFG1.RBC_H1H2V1V2.ActiveButton();

            // The first of five sections is selected, with INT_Select 1 matching index 0.
            subProgramComtradeFile.RBCIMG_Sections.bol_State[0] = true;
            subProgramComtradeFile.RBCIMG_Sections.bol_State[1] = false;
            subProgramComtradeFile.RBCIMG_Sections.bol_State[2] = false;
            subProgramComtradeFile.RBCIMG_Sections.bol_State[3] = false;
            subProgramComtradeFile.RBCIMG_Sections.bol_State[4] = false;

            subProgramComtradeFile.RBCIMG_Sections.INT_Select = 1;
            subProgramComtradeFile.RBCIMG_Sections.ActiveButton();

            subProgramComtradeFile.CFG1.RBC_SinRMS.bol_State[0] = true;
            subProgramComtradeFile.CFG1.RBC_SinRMS.bol_State[1] = false;
            subProgramComtradeFile.CFG1.RBC_SinRMS.INT_Select = 1;
            subProgramComtradeFile.CFG1.RBC_SinRMS.ActiveButton();

            subProgramLineCharacteristics.FL_RZ1 = 0f;
            subProgramLineCharacteristics.FL_RZ0 = 0f;
            subProgramLineCharacteristics.FL_XA1 = 0f;
            subProgramLineCharacteristics.FL_XA0 = 0f;
            subProgramLineCharacteristics.FL_Length = 0f;

            subProgramLineCharacteristics.FL_CTPri = 0f;
            subProgramLineCharacteristics.FL_CTSec = 0f;
            subProgramLineCharacteristics.FL_PTPri = 0f;
            subProgramLineCharacteristics.FL_PTSec = 0f;

            subProgramLineCharacteristics.FL_K0 = 0f;
            subProgramLineCharacteristics.FL_K0Angle = 0f;
            subProgramLineCharacteristics.FL_RE = 0f;
            subProgramLineCharacteristics.FL_XE = 0f;

            subProgramCurrentVoltage.ET_IaABS.setText("");
            subProgramCurrentVoltage.ET_IaA.setText("");
            subProgramCurrentVoltage.ET_IbABS.setText("");
            subProgramCurrentVoltage.ET_IbA.setText("");
            subProgramCurrentVoltage.ET_IcABS.setText("");
            subProgramCurrentVoltage.ET_IcA.setText("");
            subProgramCurrentVoltage.ET_InABS.setText("");
            subProgramCurrentVoltage.ET_InA.setText("");
            subProgramCurrentVoltage.ET_VaABS.setText("");
            subProgramCurrentVoltage.ET_VaA.setText("");
            subProgramCurrentVoltage.ET_VbABS.setText("");
            subProgramCurrentVoltage.ET_VbA.setText("");
            subProgramCurrentVoltage.ET_VcABS.setText("");
            subProgramCurrentVoltage.ET_VcA.setText("");
            subProgramCurrentVoltage.ET_VnABS.setText("");
            subProgramCurrentVoltage.ET_VnA.setText("");
        }
        EmptyResult();
        {
            subProgramComtradeFile.CFG1.Clear();
            subProgramComtradeFile.CFG1.bol_Error = true;
            subProgramLineCharacteristics.bol_CalcError = true;
            subProgramComtradeFile.bol_CalcError = true;
            subProgramCurrentVoltage.bol_CalcError = true;
            subProgramGraph.bol_CalcError = true;
            subProgramImpedance.bol_CalcError = true;
            subProgramGraphImpedance.bol_CalcError = true;
            subProgramLocation.bol_CalcError = true;
            subProgramResults.bol_CalcError = true;
        }
    }

    /**
     * Blanks every displayed output: the I1 to V0 texts and their angles, the six loop impedances
     * in four forms each, the per-loop line, earth and RF values, the six locations and the
     * results text. The three graph views get INT_Line_Error 1 and are then replotted, so the flag
     * is set before each PlotGH.
     */
    void EmptyResult() {
        subProgramCurrentVoltage.TV_I1.setText("");
        subProgramCurrentVoltage.TV_I2.setText("");
        subProgramCurrentVoltage.TV_I0.setText("");

        subProgramCurrentVoltage.TV_V1.setText("");
        subProgramCurrentVoltage.TV_V2.setText("");
        subProgramCurrentVoltage.TV_V0.setText("");

        subProgramCurrentVoltage.TV_I1A.setText("");
        subProgramCurrentVoltage.TV_I2A.setText("");
        subProgramCurrentVoltage.TV_I0A.setText("");

        subProgramCurrentVoltage.TV_V1A.setText("");
        subProgramCurrentVoltage.TV_V2A.setText("");
        subProgramCurrentVoltage.TV_V0A.setText("");

        subProgramImpedance.TV_ZanZ.setText("");
        subProgramImpedance.TV_ZanA.setText("");
        subProgramImpedance.TV_ZanR.setText("");
        subProgramImpedance.TV_ZanX.setText("");
        subProgramImpedance.TV_ZbnZ.setText("");
        subProgramImpedance.TV_ZbnA.setText("");
        subProgramImpedance.TV_ZbnR.setText("");
        subProgramImpedance.TV_ZbnX.setText("");
        subProgramImpedance.TV_ZcnZ.setText("");
        subProgramImpedance.TV_ZcnA.setText("");
        subProgramImpedance.TV_ZcnR.setText("");
        subProgramImpedance.TV_ZcnX.setText("");

        subProgramImpedance.TV_ZabZ.setText("");
        subProgramImpedance.TV_ZabA.setText("");
        subProgramImpedance.TV_ZabR.setText("");
        subProgramImpedance.TV_ZabX.setText("");
        subProgramImpedance.TV_ZbcZ.setText("");
        subProgramImpedance.TV_ZbcA.setText("");
        subProgramImpedance.TV_ZbcR.setText("");
        subProgramImpedance.TV_ZbcX.setText("");
        subProgramImpedance.TV_ZcaZ.setText("");
        subProgramImpedance.TV_ZcaA.setText("");
        subProgramImpedance.TV_ZcaR.setText("");
        subProgramImpedance.TV_ZcaX.setText("");

        subProgramImpedance.TV_AnZLZ.setText("");
        subProgramImpedance.TV_AnZLA.setText("");
        subProgramImpedance.TV_AnZLR.setText("");
        subProgramImpedance.TV_AnZLX.setText("");

        subProgramImpedance.TV_AnZEZ.setText("");
        subProgramImpedance.TV_AnZEA.setText("");
        subProgramImpedance.TV_AnZER.setText("");
        subProgramImpedance.TV_AnZEX.setText("");
        subProgramImpedance.TV_AnRF.setText("");

        subProgramImpedance.TV_BnZLZ.setText("");
        subProgramImpedance.TV_BnZLA.setText("");
        subProgramImpedance.TV_BnZLR.setText("");
        subProgramImpedance.TV_BnZLX.setText("");

        subProgramImpedance.TV_BnZEZ.setText("");
        subProgramImpedance.TV_BnZEA.setText("");
        subProgramImpedance.TV_BnZER.setText("");
        subProgramImpedance.TV_BnZEX.setText("");
        subProgramImpedance.TV_BnRF.setText("");

        subProgramImpedance.TV_CnZLZ.setText("");
        subProgramImpedance.TV_CnZLA.setText("");
        subProgramImpedance.TV_CnZLR.setText("");
        subProgramImpedance.TV_CnZLX.setText("");

        subProgramImpedance.TV_CnZEZ.setText("");
        subProgramImpedance.TV_CnZEA.setText("");
        subProgramImpedance.TV_CnZER.setText("");
        subProgramImpedance.TV_CnZEX.setText("");
        subProgramImpedance.TV_CnRF.setText("");

        subProgramImpedance.TV_ABZLZ.setText("");
        subProgramImpedance.TV_ABZLA.setText("");
        subProgramImpedance.TV_ABZLR.setText("");
        subProgramImpedance.TV_ABZLX.setText("");
        subProgramImpedance.TV_ABRF.setText("");

        subProgramImpedance.TV_BCZLZ.setText("");
        subProgramImpedance.TV_BCZLA.setText("");
        subProgramImpedance.TV_BCZLR.setText("");
        subProgramImpedance.TV_BCZLX.setText("");
        subProgramImpedance.TV_BCRF.setText("");

        subProgramImpedance.TV_CAZLZ.setText("");
        subProgramImpedance.TV_CAZLA.setText("");
        subProgramImpedance.TV_CAZLR.setText("");
        subProgramImpedance.TV_CAZLX.setText("");
        subProgramImpedance.TV_CARF.setText("");

        subProgramLocation.TV_LocAn.setText("");
        subProgramLocation.TV_LocBn.setText("");
        subProgramLocation.TV_LocCn.setText("");

        subProgramLocation.TV_LocAB.setText("");
        subProgramLocation.TV_LocBC.setText("");
        subProgramLocation.TV_LocCA.setText("");

        subProgramResults.TV_Results.setText("");

        subProgramGraph.GVB_Graph1.INT_Line_Error = 1;
        subProgramGraph.GVB_Graph1.PlotGH();

        subProgramGraphImpedance.GVB_GraphPHE.INT_Line_Error = 1;
        subProgramGraphImpedance.GVB_GraphPHE.PlotGH();

        subProgramGraphImpedance.GVB_GraphPHPH.INT_Line_Error = 1;
        subProgramGraphImpedance.GVB_GraphPHPH.PlotGH();
    }

    /**
     * Asks for confirmation before closing; the prompt and button texts come from TA at the
     * indices shown. Yes closes the activity and no just cancels the dialog. TA must already be
     * set, which onCreate does only for Language 0 or 1.
     */
    void Exit() {
        ExitTitle = TA.getString(15);
        ExitNo = TA.getString(22);
        ExitYes = TA.getString(50);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.STL_AlertDialog);
        builder.setCancelable(true);
        builder.setMessage(ExitTitle);
        builder.setPositiveButton(ExitYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.setNegativeButton(ExitNo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * After confirmation it deletes the setting file, the saved input set file and then the
     * folder; File.delete removes a folder only when it is empty. ReadSetting then writes a
     * default setting file and the activity closes. Because finish leads to onDestroy, SetSetting
     * then writes the current static values into that new file.
     */
    void ResetProgram() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.STL_AlertDialog);
        builder.setCancelable(true);
        builder.setMessage("Reset Program\nIf there is a problem in the program you can use this option to repair it . \nWarning : All your data in this program will be deleted .\nAre you sure ?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        File f = new File(STR_PathDir + "/" + STR_SettingFile);
                        f.delete();
                        f = new File(STR_PathDir + "/" + STR_FileSetName);
                        f.delete();
                        f = new File(STR_PathDir);
                        f.delete();
                        ReadSetting();
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Back closes an open drawer first; only when the drawer is already closed does it ask to
     * exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Exit();
        }

    }

    /**
     * Scrolls SC_Main to a panel behind a modal spinner, starting 500 ms later. The loop moves one
     * pixel per step from the current position toward the view's top: from 100 to a view at y 40.5
     * it visits 100 down to 41 and stops there. All steps run within one message, so only the
     * final position is drawn.
     */
    void SetScroll(View view){

        progressDialog = new ProgressDialog(Act);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        final View v = view;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getY is a float, so the loops compare whole-pixel scroll positions against it
                // and stop on the nearer side of the fractional value.
                final int sc = SC_Main.getScrollY();
                if (sc >= v.getY()) {
                    for (int i = sc; i >= v.getY(); i--) {
                        SC_Main.scrollTo(0, i);
                    }
                } else {
                    for (int i = sc; i <= v.getY(); i++) {
                        SC_Main.scrollTo(0, i);
                    }
                }
                progressDialog.dismiss();
            }
        }, 500);
    }

    /**
     * Saves the settings on every destruction, including recreate() and finish().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SetSetting();
    }

    /**
     * Works as an accordion: every click first collapses all five panels, then re-expands only the
     * clicked one when State is true and scrolls to it. State false leaves all five collapsed.
     */
    TitleClickView.TitleClickViewListener TC_Lis = new TitleClickView.TitleClickViewListener() {
        @Override
        public void SetValue(boolean State, int ID) {
            {
                TC_Des.setVisible(false);
                TC_Abbreviation.setVisible(false);
                TC_ComtradeFile.setVisible(false);
                TC_Results.setVisible(false);
                TC_Example.setVisible(false);
            }
            {
                if (ID == R.id.TC_Description) {
                    if (State == true) {
                        TC_Des.setVisible(true);
                        SetScroll(TC_Des);
                    } else {
                        TC_Des.setVisible(false);
                    }
                }
                else if (ID == R.id.TC_Abbreviation) {
                    if (State == true) {
                        TC_Abbreviation.setVisible(true);
                        SetScroll(TC_Abbreviation);
                    } else {
                        TC_Abbreviation.setVisible(false);
                    }
                }
                else if (ID == R.id.TC_ComtradeFile) {
                    if (State == true) {
                        TC_ComtradeFile.setVisible(true);
                        SetScroll(TC_ComtradeFile);
                    } else {
                        TC_ComtradeFile.setVisible(false);
                    }
                }
                else if (ID == R.id.TC_Results) {
                    if (State == true) {
                        TC_Results.setVisible(true);
                        SetScroll(TC_Results);
                    } else {
                        TC_Results.setVisible(false);
                    }
                }
                else if (ID == R.id.TC_Example) {
                    if (State == true) {
                        TC_Example.setVisible(true);
                        SetScroll(TC_Example);
                    } else {
                        TC_Example.setVisible(false);
                    }
                }
            }
        }
    };
    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        public void onClick(View view) {

            int viewid = view.getId();
            if (viewid == R.id.BTN_MinMax) {
                BTN_MinMax();
            }
            else if(viewid == R.id.BTN_Example){
                view.showContextMenu();
            }
            else if(viewid == R.id.BTN_NewForm){
                // Setting the flag to true makes the following BTN_MinMax call take its collapse
                // branch.
                bol_BTN_MinMax = true;
                BTN_MinMax();
                Empty();
                TV_PathFile.setText("");
            }
            else if(viewid == R.id.BTN_Calculator){
                try {
                    // Any exception raised while reading the formula or updating the text gives
                    // the generic toast below.
                    String STR_Formula = ET_FX.getText().toString();
                    CalcExpression.setExpressionString(STR_Formula);
                    double d = CalcExpression.calculate();
                    String STR_Text = SB_Lang_Word.ET_Text.getText().toString();
                    STR_Text = STR_Text + "\n" + STR_Formula + " = " + d;
                    SB_Lang_Word.ET_Text.setText(STR_Text);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "There is an error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Lets the EditText handle the touch itself, for cursor placement and focus, and then hides
     * the system keyboard so only the custom KeyBoard is used. Returning true marks the event as
     * consumed.
     */
    View.OnTouchListener TouchLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            return true;
        }

    };
    private View.OnFocusChangeListener OnFocusChangeListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            };
    /**
     * Toggles all five panels together and flips the button label: from collapsed to all expanded
     * showing "Min", and from expanded to all collapsed showing "Max".
     */
    void BTN_MinMax() {
        if (bol_BTN_MinMax == false) {

            TC_Des.setVisible(true);
            TC_Abbreviation.setVisible(true);
            TC_ComtradeFile.setVisible(true);
            TC_Results.setVisible(true);
            TC_Example.setVisible(true);

            BTN_MinMax.setText("Min");
            bol_BTN_MinMax = true;
        }
        else if (bol_BTN_MinMax == true) {
            TC_Des.setVisible(false);
            TC_Abbreviation.setVisible(false);
            TC_ComtradeFile.setVisible(false);
            TC_Results.setVisible(false);
            TC_Example.setVisible(false);

            BTN_MinMax.setText("Max");
            bol_BTN_MinMax = false;
        }
    }

    void SetLayout() {
    }

    void SetResultEmpty() {
    }

    void SetRunning() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.title_menu, menu);
        return true;
    }

    /**
     * Toggles the title bar and the two visible floating buttons, each by reading and flipping its
     * own flag.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int ID = item.getItemId();
        if (ID == R.id.MNU_Title_HideShowTitle) {
            if (bol_HideShowTitle == false) {
                LIN_Title.setVisibility(View.VISIBLE);
                bol_HideShowTitle = true;
            } else if (bol_HideShowTitle == true) {
                LIN_Title.setVisibility(View.GONE);
                bol_HideShowTitle = false;
            }
            return true;
        } else if (ID == R.id.MNU_Title_HideShowFloatMenu) {
            if (bol_HideShowFloatMenu == false) {
                fab.setVisibility(View.VISIBLE);
                fab1.setVisibility(View.VISIBLE);
                bol_HideShowFloatMenu = true;

            } else if (bol_HideShowFloatMenu == true) {
                fab.setVisibility(View.GONE);
                fab1.setVisibility(View.GONE);
                bol_HideShowFloatMenu = false;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Only request code 1 is reported, and only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getBaseContext(), "permission was granted",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), "permission denied",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Each section item shows only its own panel's view, expands it and scrolls to the top. The
     * Result item runs the K0, current/voltage and results calculations in that order when the app
     * is purchased; otherwise it starts the purchase flow. The drawer closes after every item.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.MNU_Drawer_Description) {
            TC_Des.setVisibility(View.VISIBLE);
            TC_Abbreviation.setVisibility(View.GONE);
            TC_Example.setVisibility(View.GONE);
            TC_ComtradeFile.setVisibility(View.GONE);
            TC_Results.setVisibility(View.GONE);
            TC_Des.setVisible(true);
            SC_Main.scrollTo(0,0);
        } else if (id == R.id.MNU_Drawer_Abbreviation) {
            TC_Des.setVisibility(View.GONE);
            TC_Abbreviation.setVisibility(View.VISIBLE);
            TC_Example.setVisibility(View.GONE);
            TC_ComtradeFile.setVisibility(View.GONE);
            TC_Results.setVisibility(View.GONE);
            TC_Abbreviation.setVisible(true);
            SC_Main.scrollTo(0,0);
        }
        else if (id == R.id.MNU_Drawer_Example) {
            TC_Des.setVisibility(View.GONE);
            TC_Abbreviation.setVisibility(View.GONE);
            TC_Example.setVisibility(View.VISIBLE);
            TC_ComtradeFile.setVisibility(View.GONE);
            TC_Results.setVisibility(View.GONE);
            TC_Example.setVisible(true);
            SC_Main.scrollTo(0,0);
        }
        else if (id == R.id.MNU_Drawer_FaultAnalysis) {
            TC_Des.setVisibility(View.GONE);
            TC_Abbreviation.setVisibility(View.GONE);
            TC_Example.setVisibility(View.GONE);
            TC_ComtradeFile.setVisibility(View.VISIBLE);
            TC_Results.setVisibility(View.GONE);
            TC_ComtradeFile.setVisible(true);
            SC_Main.scrollTo(0,0);
        }
        else if (id == R.id.MNU_Drawer_Result) {
            TC_Des.setVisibility(View.GONE);
            TC_Abbreviation.setVisibility(View.GONE);
            TC_Example.setVisibility(View.GONE);
            TC_ComtradeFile.setVisibility(View.GONE);
            TC_Results.setVisibility(View.VISIBLE);
            TC_Results.setVisible(true);
            SC_Main.scrollTo(0,0);
            if(subProgramResults.bol_Purchase == true){
                subProgramLineCharacteristics.BTN_CalcK0();
                subProgramCurrentVoltage.BTN_Calc();
                subProgramResults.BTN_Results();
            }
            else{
                // SetAct(Act) passes the current activity again before billing starts.
                SetAct(Act);
                SetBilling();
            }
        }
        else if (id == R.id.MNU_Drawer_Others) {
            {
                // Opens the developer's app list in one of two stores, chosen by Bol_GooglePlay,
                // with request code 6; onActivityResult has no branch for that code. A failure
                // gives a toast only on the non-Google-Play path.
                try {
                    if(Bol_GooglePlay == false) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(android.net.Uri.parse("bazaar://collection?slug=by_author&aid=developer-0000"));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivityForResult(intent, 6);
                    }
                    else{
                        CF.SetIntentForGooglePlay("market://dev?id=",
                                "https://play.google.com/store/apps/dev?id=0000000000000000000", "", "com.android.vending", 6);
                    }
                }
                catch (Exception e){
                    if(Bol_GooglePlay == false) {
                        Toast.makeText(getBaseContext(), "Please install the Bazaar app",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else if (id == R.id.MNU_Drawer_FullAccess) {
            if(subProgramResults.bol_Purchase == false){
                SetBilling();
            }
            else{
                Toast.makeText(getBaseContext(), "The app was purchased",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.MNU_Drawer_ContactUS) {
            BTN_ContactUS();
        }
        else if (id == R.id.MNU_Drawer_WhatsApp) {
            BTN_WhatsApp();
        }
        else if (id == R.id.MNU_Drawer_RateApp) {
            BTN_RateApp();
        }
        else if (id == R.id.MNU_Drawer_Exit) {
            Exit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the menu for the view asked to show one. For fab it inflates the main menu, checks
     * the submenu items matching the current Language and Theme (0 to 5 map to MNU_A to MNU_F),
     * and hides MNU_File2. For the two file buttons it lists the files found, with the button's id
     * as group id and the list index as item id, so onContextItemSelected can route the choice.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        MenuInflater inflater = getMenuInflater();
        int ID = v.getId();
        if (ID == R.id.fab) {
            String Menu = "Menu";
            menu.setHeaderTitle(Menu);
            inflater.inflate(R.menu.context_menu, menu);
            for(int i = 0; i<menu.size(); i++){
                MenuItem menuItem = menu.getItem(i);
                if(menuItem.getItemId() == R.id.MNU_Language){
                    Menu Child = menuItem.getSubMenu();
                    for(int ii = 0; ii< Child.size(); ii++){
                        MenuItem menuItem1 = Child.getItem(ii);
                        // & evaluates both sides; for these two booleans the result equals that of
                        // &&.
                        if(menuItem1.getItemId() == R.id.MNU_English & Language == 0) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_Farsi & Language == 1) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_File2){
                            menuItem1.setVisible(false);
                        }
                    }
                }
                else if(menuItem.getItemId() == R.id.MNU_Theme){
                    Menu Child = menuItem.getSubMenu();
                    for(int ii = 0; ii< Child.size(); ii++){
                        MenuItem menuItem1 = Child.getItem(ii);
                        if(menuItem1.getItemId() == R.id.MNU_A & Theme == 0) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_B & Theme == 1) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_C & Theme == 2) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_D & Theme == 3) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_E & Theme == 4) {
                            menuItem1.setChecked(true);
                        }
                        else if(menuItem1.getItemId() == R.id.MNU_F & Theme == 5) {
                            menuItem1.setChecked(true);
                        }
                    }
                }
            }
        } else if (ID == R.id.BTN_Example) {
            String STR_Title = "Examples";
            menu.setHeaderTitle(STR_Title);
            inflater.inflate(R.menu.context_menu_examples, menu);
        }

        else if (ID == R.id.BTN_OpenComtradeFile) {
            String STR = "All the found CFG files :";
            menu.setHeaderTitle(STR);
            // One entry per file in subProgramComtradeFile.Files, shown by name and kept in the
            // list's own order.
            for (int i = 0; i < subProgramComtradeFile.Files.size(); i++) {
                menu.add(v.getId(), i, 0, subProgramComtradeFile.Files.get(i).getName());
            }
        }
        else if (ID == R.id.BTN_OpenRIOFile) {
            String STR = "All the found RIO files :";
            menu.setHeaderTitle(STR);
            for (int i = 0; i < subProgramGraphImpedance.Files.size(); i++) {
                menu.add(v.getId(), i, 0, subProgramGraphImpedance.Files.get(i).getName());
            }
        }

    }

    /**
     * Routes every context menu choice. Open and save show a loaded interstitial after a 2-second
     * spinner and run the file action when it closes; without a loaded ad they start billing when
     * the app is not purchased, or act at once. Language and theme choices change the statics and
     * recreate the activity, whose onDestroy saves them. File list choices are matched last, by
     * group id, and pass the item id as the list index.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == R.id.MNU_OpenSetFile) {
            // A loaded ad is checked before the purchase flag, so it is shown even when the app
            // was purchased.
            if (mInterstitialAd.isLoaded()) {
                progressDialog = new ProgressDialog(Act);
                progressDialog.setMessage("Please wait ...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                        // ADS is set as the ad shows, so onAdClosed opens the saved set (1) rather
                        // than saving (2).
                        ADS = 1;
                        progressDialog.dismiss();
                    }
                }, 2000);
            } else if(subProgramResults.bol_Purchase == false){
                SetBilling();
            }
            else{
                OpenFileSet();
            }
        }
        else if (item.getItemId() == R.id.MNU_SaveSetFile) {
            // Same ad, billing and direct paths as Open, with ADS 2 leading to SaveFileSet.
            if (mInterstitialAd.isLoaded()) {
                progressDialog = new ProgressDialog(Act);
                progressDialog.setMessage("Please wait ...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                        ADS = 2;
                        progressDialog.dismiss();
                    }
                }, 2000);
            } else if(subProgramResults.bol_Purchase == false){
                SetBilling();
            }
            else{
                SaveFileSet();
            }
        }
        else if (item.getItemId() == R.id.MNU_NewSetFile) {
            // Same reset as the NewForm button: collapse all panels, empty the inputs and clear
            // the file label.
            bol_BTN_MinMax = true;
            BTN_MinMax();
            Empty();
            TV_PathFile.setText("");
        }
        else if (item.getItemId() == R.id.MNU_SetCurves) {}
        else if (item.getItemId() == R.id.MNU_English) {
            // recreate() runs onCreate again with the new static value; Starting stays 0, so the
            // setting file does not override it.
            Language = 0;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_Farsi) {
            Language = 1;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_A) {
            Theme = 0;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_B) {
            Theme = 1;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_C) {
            Theme = 2;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_D) {
            Theme = 3;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_E) {
            Theme = 4;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_F) {
            Theme = 5;
            recreate();
        }
        else if (item.getItemId() == R.id.MNU_Exit) {
            Exit();
        }
        else if (item.getItemId() == R.id.MNU_ResetProgram) {
            ResetProgram();
        }
        else if (item.getItemId() == R.id.MNU_File1) {
            Example1();
        }
        else if (item.getItemId() == R.id.MNU_File2) {
            Example2();
        }
        else if (item.getItemId() == R.id.MNU_ContactUS) {
            BTN_ContactUS();
        }
        else if (item.getItemId() == R.id.MNU_WhatsApp) {
            BTN_WhatsApp();
        }
        else if (item.getItemId() == R.id.MNU_FullAccess) {
            if(subProgramResults.bol_Purchase == false){
                SetBilling();
            }
            else{
                Toast.makeText(getBaseContext(), "The app was purchased",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.MNU_RateApp) {
            BTN_RateApp();
        }
        else if (item.getItemId() == R.id.MNU_EX1) {
            // Menu examples also set the file path label; only Example 1 calls SetRunning
            // afterwards.
            Example1();
            this.TV_PathFile.setText("Example 1");
            SetRunning();
        }
        else if (item.getItemId() == R.id.MNU_EX2) {
            Example2();
            this.TV_PathFile.setText("Example 2");
        }
        else if (item.getItemId() == R.id.MNU_EX3) {
            // The third example opens a separate Example activity instead of loading data into
            // this screen.
            Example();
        }
        else if (item.getItemId() == R.id.MNU_EX4) {
        }
        else if (item.getGroupId() == R.id.BTN_OpenComtradeFile) {
            subProgramComtradeFile.OpenCFGFile(item.getItemId());
        }
        else if (item.getGroupId() == R.id.BTN_OpenRIOFile) {
            subProgramGraphImpedance.OpenRIOFile(item.getItemId());
        }
        return true;
    }

    /**
     * Starts the Example activity with theme and language passed as strings.
     */
    private void Example() {
        Intent I = new Intent(this, Example.class);
        I.putExtra("Theme", String.valueOf(Theme));
        I.putExtra("Language", String.valueOf(Language));
        startActivity(I);
    }
    /**
     * Folds an angle in degrees into the range -180 to 180. Beyond ±360 it adds or subtracts 360
     * and recurses while the value is still beyond; one more 360 shift then brings anything above
     * 180 or below -180 inside. Traces: 725 gives 365 and then 5; 200 gives -160; -200 gives 160;
     * 360 gives 0; exactly 180 and -180 stay as they are.
     */
    Float SetRangeOfAngle(Float A) {
        Float AA = A;
        if (A > 360) {
            AA = A - 360f;
            if (AA > 360) {
                AA = SetRangeOfAngle(AA);
            }
        } else if (A < -360) {
            AA = A + 360f;
            if (AA < -360) {
                AA = SetRangeOfAngle(AA);
            }
        }
        if (AA > 180) {
            AA = AA - 360f;
        } else if (AA < -180) {
            AA = AA + 360f;
        }
        return AA;
    }
    /**
     * Requests a new interstitial. It is called at start and after each close, because an
     * interstitial shows once per load.
     */
    void PrePaperAD() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
