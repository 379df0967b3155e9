/*
 * A compound view that inflates the speakbox layout, which holds a text field, a language spinner
 * and a row of icon buttons, and that collects speech-recognition text into the field. One shared
 * click listener routes every icon: the mic icons start a speech-recognition activity on the host
 * activity, and other icons edit, share or rearrange the text. The host must call setMainActivity
 * and setRequestID before a mic or share tap, and it passes the recognized string back through
 * setTextSpeak. BLN_Last, switched by the End and Between icons, decides whether that string is
 * appended or inserted at the cursor.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class SpeakBox extends LinearLayout
{
	Context context;
	LayoutInflater LI;
	View Main;
	
    /**
     * Field initializers such as ONClickListener, BLN_Last and STR_Lang run before this body, so
     * the listener is non-null when it is attached below.
     */
    public SpeakBox(Context context, AttributeSet attrs) 
    {
    	super (context, attrs);
    	this.context = context;
		LI = LayoutInflater.from(context);
		
		Main = LI.inflate(R.layout.speakbox, this);

		
		// The colors come from a fixed theme style, not from attrs. Indices 36 and 38 then serve
		// as the highlighted and plain tints for the icons.
		TA = getContext().obtainStyledAttributes(R.style.AppTheme_NoActionBar_C, R.styleable.Colors);
		
		TV_Lang = (TextView) Main.findViewById(R.id.TV_Lang);
		TV_Lang.setOnClickListener(ONClickListener);
		
		LYN_More = (LinearLayout) Main.findViewById(R.id.LYN_More);

		IMG_Add = (ImageView) Main.findViewById(R.id.IMG_Add);
		IMG_Add.setOnClickListener(ONClickListener);
		
		IMG_Last = (ImageView) Main.findViewById(R.id.IMG_Last);
		IMG_Last.setOnClickListener(ONClickListener);
		
		IMG_Line = (ImageView) Main.findViewById(R.id.IMG_Line);
		IMG_Line.setOnClickListener(ONClickListener);
		
		IMG_Empty = (ImageView) Main.findViewById(R.id.IMG_Empty);
		IMG_Empty.setOnClickListener(ONClickListener);
		
		IMG_End = (ImageView) Main.findViewById(R.id.IMG_End);
		IMG_End.setOnClickListener(ONClickListener);
		IMG_Between = (ImageView) Main.findViewById(R.id.IMG_Between);
		IMG_Between.setOnClickListener(ONClickListener);
		
		IMG_Mic = (ImageView) Main.findViewById(R.id.IMG_Mic);
		IMG_Mic.setOnClickListener(ONClickListener);
		
		IMG_MicDown = (ImageView) Main.findViewById(R.id.IMG_MicDown);
		IMG_MicDown.setOnClickListener(ONClickListener);
		
		IMG_More = (ImageView) Main.findViewById(R.id.IMG_More);
		IMG_More.setOnClickListener(ONClickListener);
		
		IMG_Share = (ImageView) Main.findViewById(R.id.IMG_Share);
		IMG_Share.setOnClickListener(ONClickListener);
		
		ET_Add = (EditText) Main.findViewById(R.id.ET_Add);
		ET_Text = (EditText) Main.findViewById(R.id.ET_Text);
		
		// The initial tints match BLN_Last being true, so End shows as the active mode.
		IMG_End.setColorFilter(TA.getColor(36, 0));
		IMG_Between.setColorFilter(TA.getColor(38, 0));
		
		SPN_Lang = (Spinner) Main.findViewById(R.id.SPN_Lang);
		// The spinner position and Codes[51] must stay in step, so the Code array needs at least
		// 52 entries. Until the first mic tap, STR_Lang equals the code at that position.
		SPN_Lang.setSelection(51);
		res = Main.getResources();
		Codes = res.getStringArray(R.array.Code);
		STR_Lang = Codes[51];
    }
    
    public void setRequestID(int request_id)
    {
    	RequestID = request_id;
    }
    /**
     * Called with a recognition result. In append mode the text becomes the old text, a space and
     * the new words, so "hello" plus "world" gives "hello world". Otherwise a leading space and
     * the words go in at the selection start.
     */
    public void setTextSpeak(String spoken)
    {
    	if (BLN_Last)
    	{
	    	String str_spoken = ET_Text.getText().toString() + " " + spoken;
	    	ET_Text.setText(str_spoken);
    	}
    	else if (!BLN_Last)
    	{
    		ET_Text.getText().insert(ET_Text.getSelectionStart(), " " + spoken);
    	}
    }
    
    public void setText(String string)
    {
    	ET_Text.setText(string);
    }
    
    public String getText()
    {
    	return ET_Text.getText().toString();
    }
    

	LinearLayout LYN_More;
	ImageView IMG_Add, IMG_Last, IMG_Line, IMG_Empty, IMG_End, IMG_Between, IMG_Mic, IMG_MicDown, IMG_More, IMG_Share;
	EditText ET_Add, ET_Text;
	TextView TV_Lang;
	
	String[] Codes;
	Resources res;
	
	Boolean BLN_More = false;
	Boolean BLN_Last = true;
	
	Activity Act;
	int RequestID;
	
	String STR_Lang = "en-US";
	
	TypedArray TA;
	
  	Spinner SPN_Lang;
  	
  	/**
  	 * Required before a mic or share tap, because both start activities through Act.
  	 */
  	public void setMainActivity(Activity activity)
  	{
  		Act = activity;
	}
  	
  	private OnClickListener ONClickListener = new OnClickListener()
    {
		public void onClick(View v)
		{
    		if ((v.getId() == R.id.IMG_Mic)|(v.getId() == R.id.IMG_MicDown)) 
    		{
 				// The language is read from the spinner at tap time, so a new selection takes
 				// effect on the next tap.
 				STR_Lang = Codes[SPN_Lang.getSelectedItemPosition()];
		    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		    	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		    	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, STR_Lang);
		        
		    	// The result is delivered to Act's activity-result callback under RequestID, not
		    	// to this view.
		    	Act.startActivityForResult(intent, RequestID);
    		}
    		else if (v.getId() == R.id.TV_Lang)Fun_TV_Lang();
    		else if (v.getId() == R.id.IMG_More)
    		{
    			// IMG_More toggles the extra panel: the first tap highlights the icon and shows
    			// LYN_More, and the next tap hides the panel again.
    			if (!BLN_More)
    			{
	    			IMG_More.setColorFilter(TA.getColor(36, 0));
	    			LYN_More.setVisibility(View.VISIBLE);
	    			BLN_More = true;
    			}
    			else if (BLN_More)Fun_More_Disable();
    		}
    		else if (v.getId() == R.id.IMG_Add)ET_Text.setText(ET_Text.getText().toString() + ET_Add.getText().toString());
    		else if (v.getId() == R.id.IMG_Empty)ET_Text.setText("");
    		else if (v.getId() == R.id.IMG_Line)ET_Text.setText(ET_Text.getText().toString() + "\n -");
    		else if (v.getId() == R.id.IMG_End)
    		{
    			IMG_End.setColorFilter(TA.getColor(36, 0));
    			IMG_Between.setColorFilter(TA.getColor(38, 0));
    			BLN_Last = true;
    		}
    		else if (v.getId() == R.id.IMG_Between)
    		{
    			IMG_Between.setColorFilter(TA.getColor(36, 0));
    			IMG_End.setColorFilter(TA.getColor(38, 0));
    			BLN_Last = false;
    		}
    		else if (v.getId() == R.id.IMG_Share)
    		{
    			Intent share = new Intent(android.content.Intent.ACTION_SEND);
    			share.setType("text/plain");
    			share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
    			share.putExtra(android.content.Intent.EXTRA_TEXT, ET_Text.getText().toString());
    			Act.startActivity(Intent.createChooser(share, "Share via"));
    		}
		}
    };
    
    /**
     * Opens this view's context menu and sets STR_Lang back to "en-US".
     */
    public void Fun_TV_Lang()
    {
    	showContextMenu();
    	STR_Lang = "en-US";
    }
    
    /**
     * Hides the panel with GONE, so it takes no layout space, and gives the icon the plain tint.
     * It is public, so callers can close the panel from outside.
     */
    public void Fun_More_Disable()
    {
		IMG_More.setColorFilter(TA.getColor(38, 0));
		LYN_More.setVisibility(View.GONE);
		BLN_More = false;
    }
}
