/*
 * Groups helpers that all act through one Activity kept in Act, so setMainActivity must be called
 * before any other method here that touches Act. One group copies a bundled asset into the app's
 * private files directory with copyFile, and LoadPDF then hands that copy to an outside PDF
 * viewer. Other helpers create a folder on external storage, send the user to a store page or web
 * fallback, convert dp to pixels, build a slash path from the Name attributes of an XML node's
 * ancestors, find the largest value or magnitude in a float array or list, and hide the soft
 * keyboard.
 */
package com.BridaNix;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CommonFunction {
    /**
     * Request code passed to requestPermissions; the user's answer comes back to the Activity's
     * onRequestPermissionsResult carrying this value.
     */
    static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Context for every toast, asset read, file path and activity start here; null until
     * setMainActivity runs.
     */
    Activity Act;

    void setMainActivity(Activity MA){
        Act = MA;
    }
    /**
     * Storage and permission checks only show toasts and never stop the method, so mkdir is
     * attempted in every case; the permission request is asynchronous, so the folder attempt runs
     * before the user has answered.
     */
    void MakeDirInExternalStorage(String dirstr) {
        String state;
        File extstorage;

        state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // external storage not available
            Toast.makeText(Act.getBaseContext(), "Error: external storage is unavailable",
                    Toast.LENGTH_SHORT).show();
        }

        // A read-only mount is not MEDIA_MOUNTED either, so in that state both error toasts
        // appear.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // external storage is read-only
            Toast.makeText(Act.getBaseContext(), "Error: external storage is read only",
                    Toast.LENGTH_SHORT).show();
        }

        if (ContextCompat.checkSelfPermission(Act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(Act.getBaseContext(), "permission:WRITE_EXTERNAL_STORAGE: NOT granted!",
                    Toast.LENGTH_SHORT).show();
            // True when the user has already refused once; this branch shows a toast and makes no
            // new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Act,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(Act.getBaseContext(), "user's response!", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(Act,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                Toast.makeText(Act.getBaseContext(), "user's response!", Toast.LENGTH_SHORT).show();
            }
        }
        // The folder sits directly under the external storage root: dirstr "Data" gives root +
        // "/Data". mkdir creates only the last level, so a dirstr whose parent folders are missing
        // fails without any toast.
        extstorage= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dirstr);
        if (extstorage.exists()) {
            Toast.makeText(Act.getBaseContext(), "folder exist", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (extstorage.mkdir()) {
                    Toast.makeText(Act.getBaseContext(), "folder created", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    void LoadPDF(String namefile){
        AssetManager assetManager = Act.getAssets();
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File path = new File(Act.getFilesDir(), "PDF");
            if (!path.exists()) {
                path.mkdir();
            }
            file = new File(path, namefile);
        } else {
            file = new File(Act.getFilesDir(), namefile);
        }
        // The asset is opened before the output stream, so when the asset is missing no output is
        // created and any earlier copy is left in place and still opened below.
        try (InputStream inputStream = assetManager.open(namefile);
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            copyFile(inputStream, outputStream);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        if (file.exists()) {
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority is the package name plus ".provider" and has to match a
                    // FileProvider declared with that authority, or getUriForFile throws and the
                    // error toast appears.
                    Uri pdfURI = FileProvider.getUriForFile(Act,Act.getApplicationContext().getPackageName()+".provider", file);
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Lets the receiving viewer read this content URI without holding any storage
                    // permission.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.setDataAndType(pdfURI, "application/pdf");
                    Act.startActivity(target);
                } else {
                    // The viewer runs as another app and reads the path directly, so the file is
                    // made readable by every user, not only the owner.
                    file.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file),"application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    Act.startActivity(chooser);
                }
            }catch (Exception ex){
                Toast.makeText(Act.getBaseContext(), "error", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(Act.getBaseContext(), "The file not exists! ", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same asset copy as LoadPDF, always into files/cfg on every API level, with no viewer; an
     * existing file of that name is overwritten.
     */
    void CopyCFG(String namefile){
        AssetManager assetManager = Act.getAssets();
        File file;
        File path = new File(Act.getFilesDir(), "cfg");
        if (!path.exists()) {
            path.mkdir();
        }
        file = new File(path, namefile);
        try (InputStream inputStream = assetManager.open(namefile);
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            copyFile(inputStream, outputStream);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }
    /**
     * Moves data in 1 KB chunks and writes only the bytes each read returned: a 2500-byte asset
     * goes out as 1024, 1024 and 452 bytes. Streams are neither flushed nor closed here; callers
     * close them with try-with-resources, which also flushes the buffered output.
     */
    void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * The store link is LinkMarket + Parameter; it is launched explicitly in the first resolving
     * activity whose package equals packagenamebrawser. When no such activity exists, LinkInternet
     * + Parameter is opened with any handler instead. Both launches report back under requestcode,
     * and any exception, including a failed fallback, is swallowed silently.
     */
    void SetIntentForGooglePlay(String LinkMarket,String LinkInternet,String Parameter,String packagenamebrawser,int requestcode) {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(LinkMarket + Parameter));
            boolean isFound = false;
            // get all apps that can handle VIEW market intents
            PackageManager manager = Act.getPackageManager();
            List<ResolveInfo> otherApps = manager.queryIntentActivities(goToMarket, 0);
            // The first matching resolver wins; break stops the search so only one activity is
            // started.
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName
                        .equals(packagenamebrawser)) {
                    ComponentName otherName = new ComponentName(
                            otherApp.activityInfo.applicationInfo.packageName,
                            otherApp.activityInfo.name);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goToMarket.setComponent(otherName);
                    Act.startActivityForResult(goToMarket,requestcode);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                Intent goToinInternetBrowser = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(LinkInternet + Parameter));
                Act.startActivityForResult(goToinInternetBrowser,requestcode);
            }
        } catch (Exception e) {

        }
    }
    // ****************************************************************************
    //  نتقال از واحد اندازه گیری نقاط
    // ****************************************************************************
    int DPtoPX(
        // value in dp
        int Dp) {
        // Scales by the screen's horizontal physical dots per inch against the 160-dpi baseline:
        // xdpi 320 and Dp 10 give round(2 × 10) = 20 pixels.
        DisplayMetrics metrics = Act.getBaseContext().getResources().getDisplayMetrics();
        return Math.round((metrics.xdpi / 160) * Dp);
    }
    /**
     * Recurses up to the Document node, whose null parent ends the path with "", then appends "/"
     * + Name on the way back down: Document > root Name="A" > node Name="B" yields "/A/B". Every
     * ancestor below the Document must be an Element for the cast, and an element without Name
     * adds a bare "/".
     */
    String GetPathName(
            Node NodeInXml
    ){
        Node parentNode;
        Element element;
        String path;
        parentNode = NodeInXml.getParentNode();
        if (parentNode == null) {
            path = "";
        }else{
            element = (Element) NodeInXml;
            path = GetPathName(parentNode) + "/" + element.getAttribute("Name");
        }
        return  path;
    }
    /**
     * Starts from element 0, so an empty array throws; {3, -7, 5} returns 5. Any comparison with
     * NaN is false, so a NaN is returned only when it sits at index 0.
     */
    float GetMax(
            float [] Arrayn
    ){
        float Mx=Arrayn[0];
        for (int Cnt=1;Cnt<Arrayn.length;Cnt++) {
            if (Arrayn[Cnt] >= Mx) {
                Mx = Arrayn[Cnt];
            }
        }
        return (Mx);
    }
    /**
     * Returns the largest magnitude, always non-negative: {3, -7, 5} returns 7. An empty array
     * throws.
     */
    float GetMaxABS(
            float [] Arrayn
    ){
        float Mx=Math.abs(Arrayn[0]);
        for (int Cnt=1;Cnt<Arrayn.length;Cnt++) {
            if (Math.abs(Arrayn[Cnt]) >= Mx) {
                Mx = Math.abs(Arrayn[Cnt]);
            }
        }
        return (Mx);
    }
    /**
     * Same scan as the array version; an empty list throws IndexOutOfBoundsException and a null
     * entry throws NullPointerException on unboxing.
     */
    float GetMax(
            List<Float> ListOfFloat
    ){
        float Mx=ListOfFloat.get(0);
        for (int Cnt=1;Cnt<ListOfFloat.size();Cnt++) {
            if (ListOfFloat.get(Cnt) >= Mx) {
                Mx = ListOfFloat.get(Cnt);
            }
        }
        return (Mx);
    }
    /**
     * Largest magnitude in the list: [3, -7, 5] returns 7; empty lists and null entries fail as in
     * GetMax.
     */
    float GetMaxABS(
            List<Float> ListOfFloat
    ){
        float Mx=Math.abs(ListOfFloat.get(0));
        for (int Cnt=1;Cnt<ListOfFloat.size();Cnt++) {
            if (Math.abs(ListOfFloat.get(Cnt)) >= Mx) {
                Mx = Math.abs(ListOfFloat.get(Cnt));
            }
        }
        return (Mx);
    }
    void HideKey() {
        // Check if no view has focus:
        View view = Act.getCurrentFocus();
        // A throwaway View stands in so getWindowToken has an object to call when nothing has
        // focus.
        if (view == null) {
            // create a new view: to hide key
            view = new View(Act);
        }
        InputMethodManager imm = (InputMethodManager) Act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
