package com.BridaNix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): hosts Main in Robolectric as a device would, lets its background work finish,
 * draws the screen into target/main-screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Start {
    @Test
    public void main() throws Exception {
        Main M = Robolectric.buildActivity(Main.class).setup().get();
        for (int i = 0; i < 3; i++) {
            CountDownLatch Done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(Done::countDown);
            Done.await(120, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View Screen = M.getWindow().getDecorView();
        Bitmap B = Bitmap.createBitmap(Screen.getWidth(), Screen.getHeight(), Bitmap.Config.ARGB_8888);
        Screen.draw(new Canvas(B));
        try (FileOutputStream Out = new FileOutputStream("target/main-screen.png")) {
            B.compress(Bitmap.CompressFormat.PNG, 100, Out);
        }
        System.out.println("Screen " + B.getWidth() + "x" + B.getHeight() + " px drawn into target/main-screen.png; it shows:");
        Print(Screen);
        for (Intent I; (I = shadowOf(M).getNextStartedActivity()) != null; )
            System.out.println("Main asked to start: " + I.getComponent().getShortClassName());
    }

    static void Print(View V) {
        if (!V.isShown() || !V.getGlobalVisibleRect(new Rect())) return;
        if (V instanceof TextView) {
            String S = ((TextView) V).getText().toString().trim();
            if (!S.isEmpty()) System.out.println("  " + S.replace("\n", "\n  "));
        }
        if (V instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) V).getChildCount(); i++) Print(((ViewGroup) V).getChildAt(i));
    }
}
