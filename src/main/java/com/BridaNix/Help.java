/*
 * Runs a slide-show help screen. It themes itself from the "Language" and "Theme" intent extras,
 * pages through three drawables in a ViewPager, and keeps a row of dots in step with the current
 * page. The Skip button closes the activity.
 */
package com.BridaNix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class Help extends AppCompatActivity {

    /**
     * These defaults are replaced in onCreate by the values parsed from the intent extras.
     */
    int Theme = 0 , Language = 0;
    Functions Func = new Functions();

    Context context = this;
    Activity Act = this;
    FileClass FC;
    ViewPager viewPager;
    Button BTN_Skip;
    LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;
    /**
     * The array order sets the slide order, and the adapter's page count sets how many dots are
     * built.
     */
    private Integer[] images = {R.drawable.help_slide1, R.drawable.help_slide2, R.drawable.help_slide3};

    private View.OnClickListener ONClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.BTN_Skip) {
                Act.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras must be decimal strings. Integer.parseInt throws NumberFormatException when
        // an extra is missing or not a number.
        Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme = Integer.parseInt(getIntent().getStringExtra("Theme"));

        // This runs before super.onCreate and setContentView so the chosen style applies to the
        // inflated layout.
        Func.SetLanguageAndTheme(context,Language,Theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        BTN_Skip = findViewById(R.id.BTN_Skip);
        BTN_Skip.setOnClickListener(ONClickListener);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(Help.this, images);
        viewPager.setAdapter(viewPagerAdapter);

        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(Help.this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The margin values are in pixels, not dp.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // The first page is marked as selected at startup, which assumes the adapter reports at
        // least one page.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset and then only the selected one is highlighted. The position
                // index is valid because one dot was created per page.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }

                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
