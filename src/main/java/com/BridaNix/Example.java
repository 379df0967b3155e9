/*
 * Shows three bundled slide images in a ViewPager with a row of dot indicators, highlighting the
 * dot of the page in view. Language and Theme arrive as string extras and are applied through Func
 * before super.onCreate and layout inflation, so the screen is built with them. The Skip button
 * closes the activity.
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

public class Example extends AppCompatActivity {
    int Theme=0;
    int Language=0;
    Functions Func = new Functions();
    Context context =this;
    Activity Act = this;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    Button BTN_Skip;
    private int dotscount;
    private ImageView[] dots;
    FileClass FC;
    private Integer[] images = {R.drawable.example_slide1, R.drawable.example_slide2, R.drawable.example_slide3};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras must be present as numeric strings such as "0"; a missing extra makes
        // parseInt throw and the activity fails to start.
        Language = Integer.parseInt(getIntent().getStringExtra("Language"));
        Theme =Integer.parseInt(getIntent().getStringExtra("Theme"));
        Func.SetLanguageAndTheme(context,Language,Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);

        viewPager=(ViewPager)findViewById(R.id.EX_viewPager);
        BTN_Skip=(Button)findViewById(R.id.BTN_EX_Skip);
        BTN_Skip.setOnClickListener(ONClickListener);

        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(Example.this,images);
        viewPager.setAdapter(viewPagerAdapter);


        sliderDotspanel=(LinearLayout)findViewById(R.id.EX_SliderDots);
        // The dot count comes from the adapter, so it follows the length of images.
        dotscount=viewPagerAdapter.getCount();
        dots=new ImageView[dotscount];


        for (int i=0;i<dotscount;i++){
            dots[i] =new ImageView(this);

            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixels, not dp.
            params.setMargins(8,0,8,0);
            sliderDotspanel.addView(dots[i],params);

        }

        // The pager opens on page 0, so the first dot starts highlighted; this needs at least one
        // image.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected page's dot is marked, so exactly one
                // stays highlighted.
                for (int i=0;i<dotscount;i++){
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private View.OnClickListener ONClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            int id=v.getId();
            // Only the Skip button uses this listener.
            if(id==R.id.BTN_EX_Skip){
                Example.this.finish();
            }
        }
    };
}
