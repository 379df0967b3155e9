/*
 * Starts the Help and Example slide activities with the extras their caller sends. It checks that
 * each opens with three slides and three dots, that the selected-dot image follows the current
 * page, and that Skip finishes the activity.
 */
package com.BridaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help and Example slide shows open with their placeholder slides and dots. */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {

    private static Intent extras(Class<?> cls) {
        // As Main.Example() starts Example.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Without Theme and Language extras the activity cannot pick its style.
        i.putExtra("Theme", "0");
        i.putExtra("Language", "0");
        return i;
    }

    /**
     * Returns the drawable resource id the dot image was built from, which tells the selected dot
     * from the others.
     */
    private static int dot(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void helpOpensAndMovesTheDot() {
        Help h = Robolectric.buildActivity(Help.class, extras(Help.class)).setup().get();
        assertEquals(3, h.viewPager.getAdapter().getCount());
        assertEquals(3, h.sliderDotspanel.getChildCount());
        assertEquals(R.drawable.selecteditem_dot, dot((ImageView) h.sliderDotspanel.getChildAt(0)));
        // Moving to the third page must take the selected image from dot 0 to dot 2.
        h.viewPager.setCurrentItem(2);
        assertEquals(R.drawable.nonselecteditem_dot, dot((ImageView) h.sliderDotspanel.getChildAt(0)));
        assertEquals(R.drawable.selecteditem_dot, dot((ImageView) h.sliderDotspanel.getChildAt(2)));
        h.BTN_Skip.performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void exampleOpensWithItsSlides() {
        Example e = Robolectric.buildActivity(Example.class, extras(Example.class)).setup().get();
        assertEquals(3, e.viewPager.getAdapter().getCount());
        assertEquals(3, e.sliderDotspanel.getChildCount());
        e.BTN_Skip.performClick();
        assertTrue(e.isFinishing());
    }
}
