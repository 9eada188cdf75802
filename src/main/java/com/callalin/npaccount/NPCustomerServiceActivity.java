/*
 * Shows a customer service screen built from a JSON result that comes in an Intent extra or from
 * saved state. onCreate parses it with Gson, and DataViewSetting fills a list of service buttons
 * and an age-rating panel. CustomAdapter binds each button by its item code to FAQ, Notice,
 * Question or Term. Each of those either calls the account SDK or opens the item's meta as a URL.
 * The raw JSON strings are the state kept across save and restore, and on a configuration change
 * the layout is reinflated and rebuilt from customerServiceInfo.
 */
package com.callalin.npaccount;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.listener.NPSingleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceItemInfo;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.util.NXLog;

public class NPCustomerServiceActivity extends NPActivity {
    private NPAccount npAccount;
    /**
     * Parsed result, kept so the views can be rebuilt after a configuration change without parsing
     * again.
     */
    private NPGetCustomerServiceInfoResultSet customerServiceInfo;
    /**
     * Titles shown by the adapter; after DataViewSetting it is index-aligned with csItemInfo.
     */
    private ArrayList<String> csItems;
    private ArrayList<NPGetCustomerServiceItemInfo> csItemInfo;
    private LinearLayout layout;
    /**
     * Raw JSON strings are kept alongside the parsed objects because onSaveInstanceState stores
     * these strings, not the objects.
     */
    private String customerServiceJson;
    private String paramsJson;
    /**
     * Package-private so CustomAdapter can read it; filled once in onCreate and read by every
     * sizing check here and in the adapter.
     */
    DisplayMetrics metrics;
    /**
     * Untyped Map from Gson; only the "questionInfos" key is read, by Question.
     */
    private Map params;
    private CustomAdapter adapter;
    private ListView listView;

    /**
     * Builds the item list, then styles the rating panel and adds one content icon per rating
     * field; needs customerServiceInfo and metrics set first and must run after setContentView,
     * since it looks views up in the current layout.
     */
    private void DataViewSetting() {
        // The cast keeps the result's own list rather than a copy, so removals below also shrink
        // customerServiceInfo.items.
        csItemInfo = (ArrayList<NPGetCustomerServiceItemInfo>)customerServiceInfo.items;
        csItems = new ArrayList<String>();
        listView  = (ListView) findViewById(R.id.customServiceItemList);
        // Items with a null or empty title are dropped so titles and infos stay at matching
        // positions; after a removal i is stepped back so the element that shifted into slot i is
        // checked, e.g. titles [A, "", B] remove index 1 and then test B at index 1.
        for ( int i=0; i<csItemInfo.size(); i++ ){
            if(csItemInfo.get(i).title != null && !csItemInfo.get(i).title.equals("")){
                csItems.add(csItemInfo.get(i).title);
            }else{
                csItemInfo.remove(i);
                i--;
            }
            
        }

        // Both lists go to the adapter, whose getView reads csItemInfo by the same position as the
        // title; the layout id passed here is not the one getView inflates.
        adapter = new CustomAdapter(this,this,R.layout.customerservice_item_landscape,csItems,csItemInfo);
        listView.setAdapter(adapter);        

        LinearLayout gameGrbInfo = (LinearLayout)findViewById(R.id.gameGrbInfo);
        ImageView ageRatingImage = (ImageView)findViewById(R.id.imgAgeRating);
        // The rating value picks panel colours, label and icon; a value other than 0, 12, 15, 18
        // or 99 skips setGrbRating, so the panel keeps its layout defaults and the title, company
        // and phone texts are not filled.
        if (customerServiceInfo.grbRating == 0) {
            setGrbRating("#005500", "#003c00", "전체이용가", "#ffffff", "#80aa80");
            setGrbRatingItemImage(R.drawable.icon_all_72, R.drawable.icon_all_48,ageRatingImage);
        }
        else if (customerServiceInfo.grbRating == 12) {
            setGrbRating("#000077", "#000056", "12세이용가", "#ffffff", "#8080bb");
            setGrbRatingItemImage(R.drawable.icon_12_72, R.drawable.icon_12_48,ageRatingImage);
        }
        else if (customerServiceInfo.grbRating == 15) {
            setGrbRating("#ffcc00", "#cca300", "15세이용가", "#000000", "#7f6600");
            setGrbRatingItemImage(R.drawable.icon_15_72, R.drawable.icon_15_48,ageRatingImage);
        }
        else if (customerServiceInfo.grbRating == 18) {
            setGrbRating("#440000", "#360000", "청소년이용불가", "#ffffff", "#a28080");
            setGrbRatingItemImage(R.drawable.icon_18_72, R.drawable.icon_18_48,ageRatingImage);
        }
        else if (customerServiceInfo.grbRating == 99) {
            setGrbRating("#005500", "#003c00", "평가", "#ffffff", "#80aa80");
            setGrbRatingItemImage(R.drawable.icon_test_72, R.drawable.icon_test_48,ageRatingImage);
        }

        // Each grbField entry appends a new ImageView to gameGrbInfo; after a rotation the
        // container comes from the freshly inflated layout, so icons are not added twice.
        for (int i = 0; i < customerServiceInfo.grbField.size(); i++)
        {
            ImageView ItemImage = new ImageView(this);
            int defaultPixel = metrics.widthPixels;
            int defaultPixelHeight = metrics.heightPixels;
            
            
            LinearLayout.LayoutParams layoutParams = null;
            // Same threshold as setGrbRatingItemImage: both dimensions must exceed 480 px, e.g.
            // 720x1280 gets the px_100 by px_116 size, while 480x800 gets the smaller one because
            // the width is not above 480.
            if(defaultPixel > 480 && defaultPixelHeight > 480)
            {
                layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.px_100),(int)getResources().getDimension(R.dimen.px_116));   //가로,세로 순서
                layoutParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.px_10), 0);   //왼, 상, 오, 하
            }else{
                layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.px_63),(int)getResources().getDimension(R.dimen.px_73));   //가로,세로 순서
                layoutParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.px_6), 0);   //왼, 상, 오, 하
            }
            
            ItemImage.setLayoutParams(layoutParams);
            // Field names are matched exactly; an entry matching none of these still adds an
            // ImageView of the same size with no image.
            if(customerServiceInfo.grbField.get(i).equals("선정성")){
                setGrbRatingItemImage(R.drawable.icon_sexuality_72, R.drawable.icon_sexuality_48, ItemImage); //선정성
            }else if(customerServiceInfo.grbField.get(i).equals("폭력성")){
                setGrbRatingItemImage(R.drawable.icon_violence_72, R.drawable.icon_violence_48, ItemImage); //폭력성
            }else if(customerServiceInfo.grbField.get(i).equals("약물")){
                setGrbRatingItemImage(R.drawable.icon_drug_72, R.drawable.icon_drug_48, ItemImage); //약물
            }else if(customerServiceInfo.grbField.get(i).equals("공포")){
                setGrbRatingItemImage(R.drawable.icon_horror_72, R.drawable.icon_horror_48, ItemImage); //공포
            }else if(customerServiceInfo.grbField.get(i).equals("범죄")){
                setGrbRatingItemImage(R.drawable.icon_crime_72, R.drawable.icon_crime_48, ItemImage); //범죄
            }else if(customerServiceInfo.grbField.get(i).equals("언어의 부적절성")){
                setGrbRatingItemImage(R.drawable.icon_language_72, R.drawable.icon_language_48, ItemImage); //언어의 부적절성
            }else if(customerServiceInfo.grbField.get(i).equals("사행성")){
                setGrbRatingItemImage(R.drawable.icon_gambling_72, R.drawable.icon_gambling_48, ItemImage); //사행성
            }
            gameGrbInfo.addView(ItemImage);
            
        }
        
    }

    /**
     * A type of "sdk" opens the SDK's FAQ screen; any other type treats meta as a URI for
     * ACTION_VIEW; type must not be null.
     */
    public void FAQ(String type, String meta) {
        if (type.equals("sdk")) {
            npAccount.showFAQ(this);
        }else{
            Intent FAQIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(meta));
            startActivity(FAQIntent);
        }
    }

    /**
     * Same dispatch as FAQ, using the SDK notice screen for "sdk".
     */
    public void Notice(String type, String meta) {
        if (type.equals("sdk")) {
            npAccount.showNotice(this);
        } else {
            Intent noticeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(meta));
            startActivity(noticeIntent);
        }
    }

    /**
     * Only a non-"sdk" type opens anything; meta is the target URL and may be extended with device
     * and question parameters first.
     */
    public void Question(String type, String meta) {
        if(type.equals("sdk")){
            
        }else{
            // Parameters are added only when params parsed to a non-empty map with "questionInfos"
            // and meta points at the support host checked below.
            if (params != null && params.size() > 0 && params.containsKey("questionInfos")) {
                if (meta.contains("support.game-publisher.example")) {
                    List questionInfos = (List) params.get("questionInfos");
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each pair starts with "&", so meta is expected to already carry a query; P1
                    // is the device model and P2 the OS text, appended without encoding.
                    stringBuffer.append("&" + "P" + 1 + "=" + Build.MODEL);
                    stringBuffer.append("&" + "P" + 2 + "=" + "Android+OS" + Build.VERSION.RELEASE);
                    // Question infos follow as P3, P4 and so on, e.g. two infos give P1 to P4;
                    // each entry must be a String or the cast throws.
                    for (int i = 0; i < questionInfos.size(); i++) {
                        stringBuffer.append("&");
                        stringBuffer.append("P" + (i + 3));
                        stringBuffer.append("=");
                        try {
                            stringBuffer.append(URLEncoder.encode((String) questionInfos.get(i), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    meta += stringBuffer.toString();
    
                    NXLog.debug(meta);
                }
            }
    
            // API level 19 hands the URL to an external viewer; every other level opens it in
            // NPHelpCenterActivity through the "url" extra.
            if(Build.VERSION.SDK_INT == 19 ){                
                Intent questionIntent = new Intent( android.content.Intent.ACTION_VIEW );
                questionIntent.setData( Uri.parse( meta ) );
                startActivity(questionIntent);
            }else{
                Intent questionIntent = new Intent(this, NPHelpCenterActivity.class);
                questionIntent.putExtra("url", meta);
                startActivity(questionIntent);                
            }
        }
    }
    
    /**
     * For "sdk", meta must hold an integer term id, or parseInt throws; otherwise meta is opened
     * as a URI.
     */
    public void Term(String type, String meta){
        
        if (type.equals("sdk")) {
            NPListener npListener = new NPListener() {
                
                @Override
                public void onResult(final NPResult result) {
                    NPGetTermResult npGetTermResult = (NPGetTermResult)result;
                    if (npGetTermResult == null || npGetTermResult.result == null
                            || npGetTermResult.result.terms == null || npGetTermResult.result.terms.isEmpty()) {
                        return;
                    }
                    NXLog.debug(npGetTermResult.toString());
                    final List<NPTerm> terms = npGetTermResult.result.terms;
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            Intent termIntent = new Intent(NPCustomerServiceActivity.this, NPTermViewActivity.class );
                            termIntent.putExtra("termTitle", terms.get(0).title);
                            termIntent.putExtra("termContent", terms.get(0).contents);
                            startActivity(termIntent);
                        }
                    });
                }
            };
            
            NPGetTermsRequest npGetTermsRequest = new NPGetTermsRequest(npListener);
            
            int id = Integer.parseInt(meta);
            npGetTermsRequest.setTermID(id);
            
            npAccount.sendRequest(npGetTermsRequest);            
        } else {
            Intent termIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(meta));
            startActivity(termIntent);
        }
    }
    
    /**
     * Takes a View so it can serve as a click handler; it closes the screen.
     */
    public void customerServiceClose(View v){
        finish();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NXLog.debug("Log: " + "onConfigurationChanged() Call");
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            setContentView(R.layout.customerservice_portrait);
        }
        else if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
        {
            setContentView(R.layout.customerservice_landscape);
        }
        NXLog.debug("Log: " + "DataView() call");
        // Null when onCreate got an empty JSON string, in which case there is nothing to rebuild.
        if (customerServiceInfo != null) {
            DataViewSetting();
        }
    }    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            setContentView(R.layout.customerservice_portrait);
        }
        else
        {
            setContentView(R.layout.customerservice_landscape);
        }
        
        // Metrics must be filled before DataViewSetting, which uses them for icon and row sizing.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        npAccount = NPAccount.getInstance(this);
        csItemInfo = new ArrayList<NPGetCustomerServiceItemInfo>();
        layout = (LinearLayout) findViewById(R.id.customerservice_layout);
        
        // Saved state takes priority over the Intent extras, so a recreated activity shows the
        // data it had, not a fresh copy.
        if (savedInstanceState != null) {
            customerServiceJson = savedInstanceState.getString("customerServiceJson");
            paramsJson = savedInstanceState.getString("paramsJson");
        } else {
            customerServiceJson = getIntent().getStringExtra("customerService" ) ;
            paramsJson = getIntent().getStringExtra("params" ) ;
        }

        // An empty string skips parsing and DataViewSetting, leaving only the bare layout; the
        // string itself must not be null.
        if (!customerServiceJson.equals("")) {
            customerServiceInfo = new Gson().fromJson(customerServiceJson, NPGetCustomerServiceInfoResultSet.class);

            if(paramsJson != null){
                // A parse failure is ignored and params stays null, so Question then adds no
                // parameters.
                try{
                    Gson gson = new Gson();
                    params = gson.fromJson(paramsJson, Map.class);
                } catch(Exception e){

                }
            }
            DataViewSetting();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The root layout is hidden while paused and shown again in onResume.
        layout .setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        NXLog.debug("Log: " + "onRestoreInstanceState() Call");
        customerServiceJson = savedInstanceState.getString("customerServiceJson");
        paramsJson = savedInstanceState.getString("paramsJson");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        layout .setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        NXLog.debug("Log: " + "onSaveInstanceState() Call");
        outState.putString("customerServiceJson", customerServiceJson);
        outState.putString("paramsJson", paramsJson);
        super.onSaveInstanceState(outState);
    }

    /**
     * Colours go through Color.parseColor, so each must be a form it accepts such as "#RRGGBB" or
     * it throws; also fills title, company, company number and phone from customerServiceInfo,
     * which must be set.
     */
    public void setGrbRating(String tableColor, String lineColor, String text, String textColor, String itemTextColor)
    {        
        TextView gameName = (TextView)findViewById(R.id.ageRating);
        LinearLayout table = (LinearLayout)findViewById(R.id.customerservice_table);
        int[] resIdArray = new int[] {R.id.grbLine1,R.id.grbLine2,R.id.grbLine3,R.id.grbLine4,R.id.grbLine5,R.id.grbLine6,R.id.grbLine7,R.id.grbLine8,R.id.grbLine9};
        // All nine divider views take lineColor, so each id must exist in both orientation
        // layouts.
        for (int i = 0; i < resIdArray.length; i++)
        {
            findViewById(resIdArray[i]).setBackgroundColor(Color.parseColor(lineColor));
        }
        
        table.setBackgroundColor(Color.parseColor(tableColor));
        gameName.setText(text);
        gameName.setTextColor(Color.parseColor(textColor));
        
        TextView serviceTitle = (TextView)findViewById(R.id.serviceTitle);
        serviceTitle.setText(customerServiceInfo.title);
        serviceTitle.setTextColor(Color.parseColor(textColor));
        
        TextView companyName = (TextView)findViewById(R.id.companyName);
        companyName.setText(customerServiceInfo.company);
        companyName.setTextColor(Color.parseColor(textColor));
        
        TextView companyNo = (TextView)findViewById(R.id.companyNo);
        companyNo.setText(customerServiceInfo.companyNo);
        companyNo.setTextColor(Color.parseColor(textColor));

        TextView tel = (TextView)findViewById(R.id.tel);

        // A missing phone number blanks the label; otherwise a prefix, two spaces and the number
        // are shown.
        if(customerServiceInfo.tel == null || customerServiceInfo.tel.equals("")){
            tel.setText("");
        }else{
            tel.setText("전화문의" + "  " + customerServiceInfo.tel);            
        }


        // Label views use itemTextColor while the value views above use textColor.
        TextView serviceTitleMenu = (TextView)findViewById(R.id.serviceTitleMenu);
        serviceTitleMenu.setTextColor(Color.parseColor(itemTextColor));
        
        TextView companyNameMenu = (TextView)findViewById(R.id.companyNameMenu);
        companyNameMenu.setTextColor(Color.parseColor(itemTextColor));
        
        TextView gameNameMenu = (TextView)findViewById(R.id.ageRatingMenu);
        gameNameMenu.setTextColor(Color.parseColor(itemTextColor));
        
        TextView companyNoMenu = (TextView)findViewById(R.id.companyNoMenu);
        companyNoMenu.setTextColor(Color.parseColor(itemTextColor));
    }

    /**
     * Picks the large resource only when both dimensions exceed 480 px, e.g. 800x480 gets the
     * small one because the height is not above 480.
     */
    public void setGrbRatingItemImage(int resIdLarge, int resIdSmall, ImageView imageView)
    {
        int defaultPixel = metrics.widthPixels;
        int defaultPixelHeight = metrics.heightPixels;
        if(defaultPixel > 480 && defaultPixelHeight > 480)
        {
            imageView.setImageResource(resIdLarge);   
        }else{
            imageView.setImageResource(resIdSmall);
        }
    }    
    
    
    /**
     * Static so it does not capture the activity implicitly; it keeps an explicit reference
     * instead for metrics, system services and the click actions.
     */
    static class CustomAdapter extends ArrayAdapter<String> {

        final NPCustomerServiceActivity activity;
        /**
         * Item list indexed by the same position as the titles given to the superclass, which also
         * sets the row count.
         */
        private ArrayList<NPGetCustomerServiceItemInfo> csItemInfo = new ArrayList<NPGetCustomerServiceItemInfo>();
        
        public CustomAdapter(NPCustomerServiceActivity activity,Context context, int resource, ArrayList<String> csItems, ArrayList<NPGetCustomerServiceItemInfo> csItemInfo) {
            super(context, resource, csItems);
            this.activity = activity;
            this.csItemInfo = csItemInfo;
        }
        
        @Override
        public View getView(int position, View convertView,ViewGroup parent) {            
            Button btn;
            
            
            // Rows test only the width, unlike the icon checks, e.g. 800x480 gives landscape rows
            // but small icons.
            int defaultPixel = activity.metrics.widthPixels;
            
            View row = convertView;
            
            // A recycled row is reused as is; it was inflated under the same metrics, so its
            // layout matches the width test.
            if(row==null)
            {
                if(defaultPixel > 480)
                {
                    LayoutInflater angInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = angInflater.inflate(R.layout.customerservice_item_landscape, null);
                }else{
                    LayoutInflater angInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = angInflater.inflate(R.layout.customerservice_item_portrait, null);
                }
                
            }    
            String title = csItemInfo.get(position).title;
            // Code must not be null, since it is compared with equals below.
            final String code = csItemInfo.get(position).code;
            
            if(!title.equals(null) || !title.equals("")){
                NXLog.debug("Log: " + "CustomerCenter Button Click");
                if(defaultPixel > 480)
                {
                    btn = (Button)row.findViewById(R.id.customerServiceItems);
                }else{
                    btn = (Button)row.findViewById(R.id.customerServiceItemsPortrait);
                }
                
                // A row whose layout lacks the expected button id is returned without binding.
                if(btn == null){
                    return row;
                }
                
                btn.setText(title);
                // The tag carries the whole item so each listener reads type and meta from the
                // clicked view instead of capturing the position; a code other than the four below
                // sets no new listener.
                btn.setTag(csItemInfo.get(position));
                
                if(code.equals("question"))
                {
                    btn.setOnClickListener(new NPSingleClickListener() {
                        
                        @Override
                        public void onSingleClick(View v) {
                            NPGetCustomerServiceItemInfo getCustomerServiceItemInfo = (NPGetCustomerServiceItemInfo)v.getTag();                        
                            // Question, FAQ, Notice and Term all receive the item's type and meta
                            // in the same way.
                            activity.Question(getCustomerServiceItemInfo.type, getCustomerServiceItemInfo.meta);
                        }
                    });                     
                } else if ( code.equals("faq") ) {
                    btn.setOnClickListener(new NPSingleClickListener() {
                        
                        @Override
                        public void onSingleClick(View v) {
                            NPGetCustomerServiceItemInfo getCustomerServiceItemInfo = (NPGetCustomerServiceItemInfo)v.getTag();
                            activity.FAQ(getCustomerServiceItemInfo.type, getCustomerServiceItemInfo.meta);
                        }
                    });
                } else if ( code.equals("notice") ) {
                    btn.setOnClickListener(new NPSingleClickListener() {
                        
                        @Override
                        public void onSingleClick(View v) {
                            NPGetCustomerServiceItemInfo getCustomerServiceItemInfo = (NPGetCustomerServiceItemInfo)v.getTag();
                            activity.Notice(getCustomerServiceItemInfo.type, getCustomerServiceItemInfo.meta);
                        }
                    });
                } else if ( code.equals("term") ) {
                    btn.setOnClickListener(new NPSingleClickListener() {
                        
                        @Override
                        public void onSingleClick(View v) {
                            NPGetCustomerServiceItemInfo getCustomerServiceItemInfo = (NPGetCustomerServiceItemInfo)v.getTag();
                            activity.Term(getCustomerServiceItemInfo.type, getCustomerServiceItemInfo.meta);
                        }
                    });
                }
                
            }
            
            
            return row;
        }
        

    }
}
