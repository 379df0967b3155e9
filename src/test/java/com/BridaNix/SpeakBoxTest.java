package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The notes box under the calculator, set up the way Main.SetParam sets up SB_Lang_Word. */
@RunWith(RobolectricTestRunner.class)
public class SpeakBoxTest {
    Activity act;
    SpeakBox sb;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sb = new SpeakBox(act, Robolectric.buildAttributeSet().build());
        act.setContentView(sb);
        sb.setMainActivity(act);
        sb.setRequestID(400);
        sb.Fun_More_Disable();
    }

    @Test
    public void micAsksTheRecogniserInEnglishAndAppendsTheAnswer() {
        assertEquals(51, sb.SPN_Lang.getSelectedItemPosition());
        sb.ET_Text.setText("Fault at");
        sb.IMG_Mic.performClick();

        ShadowActivity.IntentForResult sent = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(400, sent.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.intent.getAction());
        assertEquals("en-US", sent.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Main.onActivityResult(400) hands the first result to setTextSpeak.
        sb.setTextSpeak("20 km");
        assertEquals("Fault at 20 km", sb.getText());
    }

    @Test
    public void addNewLineAndEmpty() {
        sb.IMG_More.performClick();
        assertEquals(View.VISIBLE, sb.LYN_More.getVisibility());
        sb.ET_Text.setText("Notes");
        sb.ET_Add.setText(": A-E");
        sb.IMG_Add.performClick();
        assertEquals("Notes: A-E", sb.getText());
        sb.IMG_Line.performClick();
        assertEquals("Notes: A-E\n -", sb.getText());
        sb.IMG_Empty.performClick();
        assertEquals("", sb.getText());
    }

    @Test
    public void shareSendsTheText() {
        sb.setText("Zone 1 trip");
        sb.IMG_Share.performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Zone 1 trip", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
