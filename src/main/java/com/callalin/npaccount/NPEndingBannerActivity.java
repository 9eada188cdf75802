/*
 * Shows an ending banner screen with an image, a call-to-action button and a quit-game area, built
 * from a banner passed as JSON in the launching intent. onCreate takes the banner out of an
 * init-data result set and fills in resource defaults for a missing banner, image or button text.
 * It then wires each element to NPAccount.clickEndingBanner with its own code: 0 for the image, 1
 * for the button, 2 for the quit area and 3 for the back key. Every click reports the same
 * endingBanner object, including any defaults written into it.
 */
package com.callalin.npaccount;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResultSet;

public class NPEndingBannerActivity extends NPActivity  {

    NPAccount npAccount;

    NPBanner endingBanner;
    private ImageView imgView;
    private Button btn;
    private LinearLayout linearLayout;

    @Override
    public void onBackPressed() {
        // Reports code 3 first, then hands over to the default back handling.
        npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 3);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Re-reads the quit-game label so it matches the configuration now in effect.
        textViewSetting();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endingbanner);

        // Shared account instance that every click handler below reports through.
        npAccount = NPAccount.getInstance(this);

        textViewSetting();
        imgView = (ImageView) this.findViewById(R.id.npendingbanner_img);
        btn = (Button) this.findViewById(R.id.npendingbanner_custom_btn);
        linearLayout = (LinearLayout) this.findViewById(R.id.npendingbanner_endgame_btn);

        // The extra holds a whole serialized NPGetInitDataResultSet, and only its endBannerInfo is
        // kept. An empty string skips parsing, so endingBanner stays null and the full default
        // branch runs.
        String jsonString = getIntent().getStringExtra("endingBanner");
        if(!jsonString.equals("")){
            endingBanner = new Gson().fromJson(jsonString, NPGetInitDataResultSet.class).endBannerInfo;
        }


        // Reached both for an empty extra and for a result set with no endBannerInfo. Both land
        // types are set to 0, the landing URLs come from string resources, and the bundled
        // drawable replaces any image.
        if(endingBanner == null){
            endingBanner = new NPBanner();
            endingBanner.buttonText = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_btn_text);
            endingBanner.imgLandType = 0;
            endingBanner.imgLandURL = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_img_landurl);
            endingBanner.imgURL = "";
            endingBanner.landType = 0;
            endingBanner.landURL = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_btn_landurl);
            imgView.setImageResource(R.drawable.endingbanner_default_72);
            btn.setText(endingBanner.buttonText);
        }else{

            // A server banner without an image falls back to the default image and its landing
            // URL, but keeps the server's button fields.
            if ((endingBanner.imgURL == null) || endingBanner.imgURL.equals("")) {
                endingBanner.imgLandType = 0;
                endingBanner.imgLandURL = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_img_landurl);
                endingBanner.imgURL = "";
                imgView.setImageResource(R.drawable.endingbanner_default_72);
            } else {

                // Destroys any existing global ImageLoader setup first, so the init below installs
                // this configuration with disc caching as the default.
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().destroy();
                }

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true)
                        .build();

                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(options)
                        .build();
                ImageLoader.getInstance().init(config);


                // Loads the remote image into imgView using the same disc-caching options.
                ImageLoader.getInstance().displayImage(endingBanner.imgURL, imgView, options);
            }


            // Missing button text resets the text, landType and landURL together, so the default
            // label always goes with the default target.
            if((endingBanner.buttonText == null) || endingBanner.buttonText.equals("")){
                endingBanner.landType = 0;
                endingBanner.buttonText = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_btn_text);
                endingBanner.landURL = NPStringResource.getText(getApplicationContext(), R.string.npendingbanner_btn_landurl);
                btn.setText(endingBanner.buttonText);
            }else{
                btn.setText(endingBanner.buttonText);
            }
        }

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 0);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 1);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npAccount.clickEndingBanner(NPEndingBannerActivity.this, endingBanner, 2);
                // Only the quit area closes the screen. Image and button clicks report and leave
                // the activity open.
                finish();
            }
        });



    }

    @Override
    protected  void onResume(){
        super.onResume();
      /*
		 * 언어 설정에 맞춰서 다시 적용한다. (동적으로 변경된 설정일 경우)
		 */
        textViewSetting();
    }

    /**
     * Looks the label up through NPStringResource with the application context each time, so
     * repeated calls pick up the current language.
     */
    public void textViewSetting(){
        ((TextView)findViewById(R.id.npendingbanner_go_text_tv)).setText(NPStringResource.getText(  getApplicationContext(), R.string.quit_game ));
    }


}
