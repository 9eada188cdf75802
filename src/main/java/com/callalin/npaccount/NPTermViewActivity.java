/*
 * Displays one terms document whose title and body arrive as TERM_TITLE and TERM_CONTENT intent
 * extras, along with a localized description label. onCreate inflates the layout and fills both
 * views once. textViewSetting only refreshes the description, and it runs again on resume and on
 * configuration changes so it follows the current locale setting.
 */
package com.callalin.npaccount;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.util.NXLog;

public class NPTermViewActivity extends NPActivity {
    /**
     * Extra keys a caller must use when starting this activity. A missing extra shows as empty
     * text.
     */
    public static final String TERM_CONTENT = "termContent";
    public static final String TERM_TITLE = "termTitle";
    private NPAccount npAccount;

    public void Close(View v) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the description is reloaded here; the title and content views keep what onCreate
        // set.
        textViewSetting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npterms_view);
        npAccount = NPAccount.getInstance(this);
        textViewSetting();
        Intent intent = getIntent();
        String termTitle = intent.getStringExtra(TERM_TITLE);
        String termContent = intent.getStringExtra(TERM_CONTENT);
        NXLog.debug(termTitle);
        NXLog.debug(termContent);
        TextView titleView = (TextView) findViewById(R.id.nptermview_title);
        TextView contentView = (TextView) findViewById(R.id.nptermview_content);
        titleView.setText(termTitle);
        contentView.setText(termContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        textViewSetting();
    }

    public void textViewSetting() {
        ((TextView) findViewById(R.id.npterm_description))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.nptermsview_description));
    }
}
