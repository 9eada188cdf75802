/*
 * Builds a settings screen of tappable plate buttons from a JSON item list passed in the launching
 * intent, and sends each tap to an NPAccount action chosen by the item's code. onCreate parses the
 * "plateInfo" extra with Gson into the title, the item list and the count. It then calls
 * setLayout, which inflates a portrait or landscape layout and has addDSItem append one TextView
 * button per item. onConfigurationChanged calls setLayout again, so the views are rebuilt in place
 * from the same parsed list. Several actions also read a separate "params" extra, parsed as a map.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.listener.NPSingleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetPlateInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPPlateActionPerpormedResult;
import kr.co.callalin.npaccount.resultset.NPPlateInfo;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DeviceUtil;
import kr.co.callalin.util.NXLog;

import org.json.JSONObject;

public class NPPlateActivity extends Activity {

	/**
	 * Fetched in onCreate and used by every click handler, so it must be set before any button can
	 * be tapped.
	 */
	NPAccount npAccount;
    private String title;
    private List<NPPlateInfo> plateInfo;
    private NPGetPlateInfoResultSet plateItemsList;
    private LinearLayout leftItemList, rightItemList;
    private LinearLayout contentLayout;
    /**
     * Number of parsed items. It stays 0 when the plateInfo extra is missing or empty, and then
     * setLayout adds no buttons.
     */
    private int itemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		npAccount = NPAccount.getInstance(this);
        title = "Setting";
        String params = getIntent().getStringExtra("plateInfo");
        // Without a non-empty plateInfo extra, the title keeps its default and onCreate sets no
        // content view.
        if(params != null && !params.equals("")) {
            Gson gson = new Gson();
            plateItemsList = gson.fromJson(params, NPGetPlateInfoResultSet.class);
            title = plateItemsList.title;
            plateInfo = plateItemsList.items;
            itemCount = plateInfo.size();
            // The first layout follows the orientation at creation time. Later rotations arrive
            // through onConfigurationChanged.
            setLayout(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates a fresh layout for the new orientation and re-adds every button, so
        // leftItemList, rightItemList and contentLayout then point at the new views.
        setLayout(newConfig.orientation);
    }

    /**
     * Inflates the orientation's layout, fills it with buttons, sets the title, hides the back
     * button, and finally centres the list when all rows fit on the screen.
     */
    private void setLayout(int orientation){
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.plate_portrait);
            leftItemList = (LinearLayout) findViewById(R.id.plate_item);

            // Portrait puts every item in one column of fixed 283dp width, in list order.
            for (int i = 0; i < itemCount; i++) {
                addDSItem(leftItemList, DeviceUtil.dipToPix(this, 283), plateItemsList.items.get(i), i, true);
            }
        } else {
            setContentView(R.layout.plate_landscape);
            leftItemList = (LinearLayout) findViewById(R.id.plate_item_left);
            rightItemList = (LinearLayout) findViewById(R.id.plate_item_right);
            contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
            for (int i = 0; i < itemCount; i++) {
                // Landscape alternates items between two columns: even indexes go left and odd
                // ones go right. For example, five items give left 0, 2, 4 and right 1, 3.
                if (i % 2 == 0) {
                    addDSItem(leftItemList, (int)getResources().getDimension(R.dimen.plate_item_width), plateItemsList.items.get(i), i, false);
                } else {
                    addDSItem(rightItemList, (int)getResources().getDimension(R.dimen.plate_item_width), plateItemsList.items.get(i), i, false);
                }
            }
        }
        TextView settingTitle = ((TextView)findViewById(R.id.title));
        settingTitle.setText(this.title);
        RelativeLayout backButton = ((RelativeLayout)findViewById(R.id.backBtn));
        backButton.setVisibility(View.GONE);

        // The fit test compares the screen height in pixels with 45dp plus 20dp plus 72dp per row.
        // The 72dp matches a 52dp button plus its 20dp bottom margin, so four portrait items need
        // 65 + 288 = 353dp. Only when the screen is taller is the list re-laid out as centred;
        // otherwise it keeps the params from the XML layout.
        int screenHeight = DeviceUtil.getScreenHeight(getWindowManager());
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(screenHeight > (DeviceUtil.dipToPix(this, 45) +  DeviceUtil.dipToPix(this, 20)+ (DeviceUtil.dipToPix(this, 72) * itemCount))){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtil.dipToPix(this, 283), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                leftItemList.setLayoutParams(params);
            }
        } else {
            // Landscape counts rows as half the items rounded: five items give Math.round(2.5f) =
            // 3 rows, which is the height of the longer left column.
            if(screenHeight > (DeviceUtil.dipToPix(this, 45) +  DeviceUtil.dipToPix(this, 20)+ (DeviceUtil.dipToPix(this, 72) * Math.round(((float)itemCount / 2))))){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                contentLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Creates one 52dp-tall button for an item and appends it to the given column. count is the
     * item's index and only affects the top margin; isOrient is true for the single-column
     * portrait layout.
     */
    private void addDSItem(LinearLayout parentItemList, int width, final NPPlateInfo info, final int count, boolean isOrient) {
        final TextView dsTitleView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DeviceUtil.dipToPix(this, 52));
        if(isOrient){
            // Every button gets a 20dp bottom margin. Only the first row also gets a 20dp top
            // margin, which in landscape means indexes 0 and 1, the first item of each column.
            if(count == 0){
                layoutParams.setMargins(0, DeviceUtil.dipToPix(this, 20), 0, DeviceUtil.dipToPix(this, 20));
            } else {
                layoutParams.setMargins(0, 0, 0, DeviceUtil.dipToPix(this, 20));
            }
        } else {
            if(count == 0 || count == 1){
                layoutParams.setMargins(0, DeviceUtil.dipToPix(this, 20), 0, DeviceUtil.dipToPix(this, 20));
            } else {
                layoutParams.setMargins(0, 0, 0, DeviceUtil.dipToPix(this, 20));
            }
        }
        layoutParams.gravity = Gravity.CENTER;
        dsTitleView.setBackgroundResource(R.drawable.btn_dashboard_n);
        // The action is picked by a case-insensitive match on info.code. A code that matches none
        // of the branches makes the tap do nothing.
        dsTitleView.setOnClickListener(new NPSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
                if (info.code.equalsIgnoreCase("notice")) {
                    npAccount.showNotice(NPPlateActivity.this);
                } else if (info.code.equalsIgnoreCase("faq")) {
                    npAccount.showFAQ(NPPlateActivity.this);
                } else if (info.code.equalsIgnoreCase("terms")) {
                    npAccount.showTermsList(NPPlateActivity.this, info.title);
                }  else if (info.code.equalsIgnoreCase("account")) {
                    npAccount.showMyAccount(NPPlateActivity.this, info.title);
                } else if (info.code.equalsIgnoreCase("gameinfo")) {
                    npAccount.showGameInfo(NPPlateActivity.this);
                } else if (info.code.equalsIgnoreCase("cc")) {
                    // The help center receives the optional params extra as a map. A missing extra
                    // or a parse failure leaves the map null, and it is passed on as null.
                    String params = getIntent().getStringExtra("params");
                    Map<String, Object> map = null;
                    if(params != null) {
                        try {
                            Gson gson = new Gson();
                            map = gson.fromJson(params, Map.class);
                        } catch(Exception e) {

                        }
                    }

                    npAccount.showHelpCenter(NPPlateActivity.this, map);
                } else if (info.code.equalsIgnoreCase("url")) {        // 웹 연결
                    // The URL is the meta "url" value, with the meta "query" value appended after
                    // a '?' when present. Without a url key it starts as an empty string.
                    String url = "";
                    if (!info.meta.isEmpty() && info.meta.containsKey("url")) {
                        url = info.meta.get("url").toString();
                    }
                    if (info.meta.containsKey("query")) {
                        url += "?" + info.meta.get("query").toString();
                    }

                    String params = getIntent().getStringExtra("params");
                    Map<String, Object> map = null;
                    if(params != null) {
                        try {
                            Gson gson = new Gson();
                            map = gson.fromJson(params, Map.class);
                        } catch(Exception e) {

                        }
                    }

                    // For URLs containing "support.example", when params carries questionInfos,
                    // numbered query fields are appended: P1 is the device model, P2 is
                    // "Android+OS" plus the release, and list entries become P3, P4 and so on,
                    // each URL-encoded as UTF-8. Two entries a and b give
                    // &P1=model&P2=Android+OS<release>&P3=a&P4=b.
                    if (url.contains("support.example") && map != null && map.size() > 0 && map.containsKey("questionInfos")) {
                        List<String> list = (List)map.get("questionInfos");
                        StringBuffer buffer = new StringBuffer();

                        buffer.append("&P1=" + Build.MODEL);
                        buffer.append("&P2=Android+OS" + Build.VERSION.RELEASE);
                        for (int i = 0; i < list.size(); i++) {
                            buffer.append("&");
                            buffer.append("P" + (i + 3));
                            buffer.append("=");
                            try {
                                buffer.append(URLEncoder.encode(list.get(i), "UTF-8"));
                            } catch(UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        url += buffer.toString();
                        NXLog.debug(url);
                        // Only on API level 19 is this built URL opened in an external viewer,
                        // returning before showWeb. On other levels it falls through to the in-app
                        // web view with the extra fields included.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                            return;
                        }
                    }

                    npAccount.showWeb(NPPlateActivity.this, info.title, url);
                } else if (info.code.equalsIgnoreCase("url_extern")) {
                    // Opens the meta "url" value in another app in a new task. With no url key,
                    // the intent carries an empty URI.
                    String url = "";
                    if (info.meta.containsKey("url")) {
                        url = info.meta.get("url").toString();
                    }
                    final Intent currentCapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    currentCapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(currentCapIntent);
                } else if (info.code.equalsIgnoreCase("meta_js")) {
                    // Reports back through NPAccount instead of opening a screen. The result is
                    // tagged with the PlateButtonClick request code and carries the item's meta
                    // serialized as a JSON object string, or an empty string when meta is null.
                    NPPlateActionPerpormedResult dataSet = new NPPlateActionPerpormedResult(0, "", "");
                    dataSet.requestTag = NPRequestType.PlateButtonClick.getCode();
                    if(info.meta != null) {
                        NXLog.debug("meta " + info.meta.toString());
                        dataSet.result = new JSONObject(info.meta).toString();
                        npAccount.onPlateActionPerformedResult(NPPlateActivity.this, dataSet);
                    } else {
                        dataSet.result = "";
                        npAccount.onPlateActionPerformedResult(NPPlateActivity.this, dataSet);
                    }
                } else if (info.code.equalsIgnoreCase("forum")) {
                    // The forum id defaults to -1 when meta has no forumId. Otherwise it is parsed
                    // from the value's string form, so anything that is not an integer string
                    // throws NumberFormatException.
                    int forumId = -1;
                    if (info.meta.containsKey("forumId")) {
                        forumId = Integer.valueOf(info.meta.get("forumId").toString());
                    }

                    npAccount.showForum(NPPlateActivity.this, forumId);
                } else if (info.code.equalsIgnoreCase("game_data_migration_backup")) {
                    // Backup and restore forward whatever result their screens deliver to
                    // onPlateActionPerformedResult, so both reach the same place as meta_js
                    // results.
                    npAccount.showDataBackup(NPPlateActivity.this, info.title, new NPAccount.NPListener() {
                        @Override
                        public void onResult(NPResult dataset) {
                            npAccount.onPlateActionPerformedResult(NPPlateActivity.this, dataset);
                        }
                    });
                } else if (info.code.equalsIgnoreCase("game_data_migration_restore")) {
                    npAccount.showDataRestore(NPPlateActivity.this, info.title, new NPAccount.NPListener() {
                        @Override
                        public void onResult(NPResult dataset) {
                            npAccount.onPlateActionPerformedResult(NPPlateActivity.this, dataset);
                        }
                    });
                }
			}
		});
        // Each button shows the item title centred, in gray 18sp text, over the dashboard button
        // drawable.
        dsTitleView.setGravity(Gravity.CENTER);
        dsTitleView.setText(info.title);
        dsTitleView.setTextColor(Color.parseColor("#A6A6A6"));
        dsTitleView.setTextSize(18);
        parentItemList.addView(dsTitleView, layoutParams);
    }

    public void onCloseBtnClick(View v) {
        finish();
    }
}
