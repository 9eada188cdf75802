/*
 * Shows a game's rating card from an NPGetGameInfoResultSet passed as JSON in the "gameInfo"
 * extra. onCreate sets the title and hides the back button. It picks a colour scheme, label and
 * icon from grbRating (0, 12, 15, 18 or 99), then adds one icon per grbField entry to the
 * gameGrbInfo row. setGrbRating paints the table, divider lines and text views and reads gameInfo,
 * so it only works after the JSON has been parsed. An empty extra leaves the inflated layout
 * untouched.
 */
package com.callalin.npaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPGetGameInfoResultSet;
import kr.co.callalin.util.DeviceUtil;

public class NPGameInfoActivity extends NPActivity {

    private NPGetGameInfoResultSet gameInfo;

    /**
     * Takes a View so it can serve as a click handler; it simply closes the screen.
     */
    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info);
        String jsonString = getIntent().getStringExtra("gameInfo");
       // On an empty string nothing below runs and gameInfo stays null, so the screen shows only
       // the layout's own content.
       if (!jsonString.equals("")) {
        gameInfo = new Gson().fromJson(jsonString, NPGetGameInfoResultSet.class);
       
        String title = gameInfo.title;
        
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(title);

        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        backBtn.setVisibility(View.GONE);
        
        LinearLayout ageRatiing = (LinearLayout) findViewById(R.id.gameGrbInfo);
        ImageView imgAgeRating = (ImageView) findViewById(R.id.imgAgeRating);

        // A grbRating outside these five values calls neither setGrbRating nor setImageResource,
        // so the layout's default colours, text and icon remain.
        if (gameInfo.grbRating == 0) {
            // The arguments are, in order: table background, divider colour, rating label, text
            // colour, and menu label colour.
            setGrbRating("#005500", "#003c00", "전체이용가", "#ffffff", "#80aa80");
            imgAgeRating.setImageResource(R.drawable.icon_all_72);
        } else if (gameInfo.grbRating == 12) {
            setGrbRating("#000077", "#000056", "12세이용가", "#ffffff", "#8080bb");
            imgAgeRating.setImageResource(R.drawable.icon_12_72);
        } else if (gameInfo.grbRating == 15) {
            // The only scheme that uses a dark text colour, #000000, on its yellow background.
            setGrbRating("#ffcc00", "#cca300", "15세이용가", "#000000", "#7f6600");
            imgAgeRating.setImageResource(R.drawable.icon_15_72);
        } else if (gameInfo.grbRating == 18) {
            setGrbRating("#440000", "#360000", "청소년이용불가", "#ffffff", "#a28080");
            imgAgeRating.setImageResource(R.drawable.icon_18_72);
        }else if(gameInfo.grbRating==99)
        {
            // Rating 99 reuses the colours of rating 0, with its own label and icon.
            setGrbRating("#005500", "#003c00", "평가", "#ffffff", "#80aa80");
            imgAgeRating.setImageResource(R.drawable.icon_test_72);
        }
        
        // Each entry gets a new ImageView sized through DeviceUtil.dipToPix from 50 by 58, with a
        // right margin from 5.
        for (int i = 0; i < gameInfo.grbField.size(); i++) {
            ImageView icon = new ImageView(this);

            int feedPadding = DeviceUtil.dipToPix(this, 5.0);
            int width = DeviceUtil.dipToPix(this, 50.0);
            int height = DeviceUtil.dipToPix(this, 58.0);

            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(width, height);
            iconParam.setMargins(0, 0, feedPadding, 0);
            icon.setLayoutParams(iconParam);

            // A string matching none of these keeps an ImageView with no image, which still takes
            // up its width in the row.
            if (gameInfo.grbField.get(i).equals("선정성")) {
                icon.setImageResource(R.drawable.icon_sexuality_72);
            } else if (gameInfo.grbField.get(i).equals("폭력성")) {
                icon.setImageResource(R.drawable.icon_violence_72);
            } else if (gameInfo.grbField.get(i).equals("약물")) {
                icon.setImageResource(R.drawable.icon_drug_72);
            } else if (gameInfo.grbField.get(i).equals("공포")) {
                icon.setImageResource(R.drawable.icon_horror_72);
            } else if (gameInfo.grbField.get(i).equals("범죄")) {
                icon.setImageResource(R.drawable.icon_crime_72);
            } else if (gameInfo.grbField.get(i).equals("언어의 부적절성")) {
                icon.setImageResource(R.drawable.icon_language_72);
            } else if (gameInfo.grbField.get(i).equals("사행성")) {
                icon.setImageResource(R.drawable.icon_gambling_72);
            }

            ageRatiing.addView(icon);
        }
       }
    }

    public void setGrbRating(String mainColor, String lineColor, String ageRating, String ageRatingColor, String menuTextColor) {
        TextView ageRatingTv = (TextView) findViewById(R.id.ageRating);
        LinearLayout customerservice_table = (LinearLayout) findViewById(R.id.customerservice_table);
        // The nine divider views all receive lineColor.
        int[] color_lines = {R.id.grbLine1,R.id.grbLine2,R.id.grbLine3,R.id.grbLine4,R.id.grbLine5,R.id.grbLine6,R.id.grbLine7,R.id.grbLine8,R.id.grbLine9};
        for(int i=0; i<color_lines.length; i++){
            View color_line = (View) findViewById(color_lines[i]);
            color_line.setBackgroundColor(Color.parseColor(lineColor));
        }
        customerservice_table.setBackgroundColor(Color.parseColor(mainColor));
        ageRatingTv.setText(ageRating);
        ageRatingTv.setTextColor(Color.parseColor(ageRatingColor));

        TextView serviceTitle = (TextView) findViewById(R.id.serviceTitle);
        // Reads gameInfo, so this method needs the parsed result set from onCreate.
        serviceTitle.setText(gameInfo.title);
        serviceTitle.setTextColor(Color.parseColor(ageRatingColor));

        TextView companyName = (TextView) findViewById(R.id.companyName);
        companyName.setText(gameInfo.company);
        companyName.setTextColor(Color.parseColor(ageRatingColor));

        TextView companyNo = (TextView) findViewById(R.id.companyNo);
        companyNo.setText(gameInfo.companyNo);
        companyNo.setTextColor(Color.parseColor(ageRatingColor));

        // The menu labels only get recoloured here; their text comes from the layout.
        TextView serviceTitleMenu = (TextView) findViewById(R.id.serviceTitleMenu);
        serviceTitleMenu.setTextColor(Color.parseColor(menuTextColor));

        TextView companyNameMenu = (TextView) findViewById(R.id.companyNameMenu);
        companyNameMenu.setTextColor(Color.parseColor(menuTextColor));

        TextView ageRatingMenu = (TextView) findViewById(R.id.ageRatingMenu);
        ageRatingMenu.setTextColor(Color.parseColor(menuTextColor));

        TextView companyNoMenu = (TextView) findViewById(R.id.companyNoMenu);
        companyNoMenu.setTextColor(Color.parseColor(menuTextColor));
    }

}
