/*
 * Shows a share chooser that sends the launching intent's subject, text and url extras to one of
 * several apps or to email, then reports which target was picked. The app buttons call share with
 * a package name, while Email builds its own mailto intent. share sends a plain-text SEND intent
 * limited to that package, or opens the store page when nothing can handle it. The
 * com.facebook.katana target is handed to the NPFacebook helper instead. Both paths set an OK
 * result holding a shareAppNo code and finish, and the activity forwards its lifecycle events and
 * activity results to the helper.
 */
package com.callalin.npaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.sns.NPFacebook;
import kr.co.callalin.util.NXUtil;

public class NPShareActivity extends NPActivity {
    public static final String COM_FACEBOOK_KATANA = "com.facebook.katana";
    public static final String COM_TWITTER_ANDROID = "com.twitter.android";
    public static final String EMAIL = "email";
    public static final String JP_NAVER_LINE_ANDROID = "jp.naver.line.android";
    /**
     * shareAppNo codes returned to the caller. SHARE_BAND (0) is also what share returns for any
     * package it does not recognise.
     */
    public static final int SHARE_BAND = 0;
    public static final int SHARE_EMAIL = 7;
    public static final int SHARE_FACEBOOK = 3;
    public static final int SHARE_LINE = 1;
    public static final int SHARE_SMS = 6;
    public static final int SHARE_TWITTER = 2;
    /**
     * Created in onCreate and used by onActivityResult, the lifecycle callbacks and share, so all
     * of them rely on onCreate having run first.
     */
    private NPFacebook fbshare;
    /**
     * Saved state from onCreate, kept only so share can pass it to the helper later.
     */
    private Bundle instanceState;
    private NPAccount npAccount;

    public void Close(View v) {
        finish();
    }

    /**
     * Opens a mailto: composer whose body is "[subject]\ntext\nurl". It sets SHARE_EMAIL and
     * finishes right after launching, without waiting for the mail app.
     */
    public void Email(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT,
                "[" + getIntent().getStringExtra(Intent.EXTRA_SUBJECT) + "]\n"
                + getIntent().getStringExtra(Intent.EXTRA_TEXT) + "\n" + getIntent().getStringExtra("url"));
        startActivity(intent);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("shareAppNo", SHARE_EMAIL);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void FB(View v) {
        share(COM_FACEBOOK_KATANA);
    }

    public void Line(View v) {
        share(JP_NAVER_LINE_ANDROID);
    }

    public void Twitter(View v) {
        share(COM_TWITTER_ANDROID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the helper, whatever its request code.
        fbshare.shareResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npshare);
        npAccount = NPAccount.getInstance(this);
        textViewSetting();
        this.instanceState = savedInstanceState;
        fbshare = new NPFacebook(getApplicationContext());
        fbshare.createUiHelper(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is told about resume, pause and destroy with codes 0, 1 and 2 respectively.
        fbshare.shareClose(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        fbshare.shareClose(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are reapplied on each resume, so a locale saved in preferences since creation
        // shows up here.
        textViewSetting();
        fbshare.shareClose(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fbshare.shareSaveInstanceState(outState);
    }

    /**
     * The text has the same "[subject]\ntext\nurl" shape as Email. The availability check runs for
     * every package, including com.facebook.katana, so that target also falls back to the store
     * page when no activity accepts the intent.
     */
    public void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "[" + getIntent().getStringExtra(Intent.EXTRA_SUBJECT) + "]\n"
                + getIntent().getStringExtra(Intent.EXTRA_TEXT) + "\n" + getIntent().getStringExtra("url"));
        intent.setPackage(packageName);
        if (NXUtil.isIntentAvailable(this, intent)) {
            if (packageName.equals(COM_FACEBOOK_KATANA)) {
                fbshare.share(this, instanceState, getIntent().getStringExtra(Intent.EXTRA_SUBJECT),
                        getIntent().getStringExtra(Intent.EXTRA_TEXT), getIntent().getStringExtra("url"));
            } else {
                startActivity(intent);
            }
        } else {
            // app not installed: open its store page
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(marketIntent);
        }
        Intent resultIntent = new Intent();
        // Maps the package to its code. For example, jp.naver.line.android gives SHARE_LINE (1);
        // EMAIL matches only if a caller passes that string, since Email does not go through
        // share.
        int shareAppNo = SHARE_BAND;
        if (packageName.equals(COM_FACEBOOK_KATANA)) {
            shareAppNo = SHARE_FACEBOOK;
        } else if (packageName.equals(COM_TWITTER_ANDROID)) {
            shareAppNo = SHARE_TWITTER;
        } else if (packageName.equals(JP_NAVER_LINE_ANDROID)) {
            shareAppNo = SHARE_LINE;
        } else if (packageName.equals(EMAIL)) {
            shareAppNo = SHARE_EMAIL;
        }
        resultIntent.putExtra("shareAppNo", shareAppNo);
        setResult(RESULT_OK, resultIntent);
        // The result is set and the activity finishes even when only the store page was opened.
        finish();
    }

    /**
     * Labels go through NPStringResource.getText, so they follow the preference locale rather than
     * only the system one.
     */
    public void textViewSetting() {
        ((TextView) findViewById(R.id.npshare_title))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.npshare_text));
        ((TextView) findViewById(R.id.npshare_line))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.npshare_line));
        ((TextView) findViewById(R.id.npshare_facebook))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.npshare_facebook));
        ((TextView) findViewById(R.id.npshare_twitter))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.npshare_twitter));
        ((TextView) findViewById(R.id.npshare_email))
                .setText(NPStringResource.getText(getApplicationContext(), R.string.npshare_email));
    }
}
