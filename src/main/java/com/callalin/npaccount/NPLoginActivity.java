/*
 * Shows a login form that collects an ID and password and, depending on the "mode" extra it was
 * started with, logs in through NPAccount, looks up an account number, or hands the credentials
 * back to its caller for recovery. Login and Recovery both require non-empty fields first; Login
 * then dispatches to getNXUserNPSN or nxLogin, whose asynchronous listeners dismiss the shared
 * progress dialog and either finish with a result or show an error toast. The caller reads every
 * outcome through the activity result. Screen text is reapplied from NPStringResource on create,
 * resume and configuration change, and the password field is cleared on each resume.
 */
package com.callalin.npaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPGetNpsnResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.StringUtil;

public class NPLoginActivity extends NPActivity {
    /**
     * Null for a plain login, or "recovery" or "getNpsn" as copied from the start Intent in
     * onCreate; Login only tests for "getNpsn", since recovery mode hides the Login button.
     */
    private String mode = null;
    public NPAccount npAccount;
    public LinearLayout nploginBox;
    private EditText etID;
    private EditText etPW;
    /**
     * Two labels for the search dialog, rebuilt by textViewSetting; index 0 selects an ID search
     * and index 1 a password search in SearchIDPW.
     */
    private CharSequence[] items;
    /**
     * One dialog shared by every request, created in onCreate; while it shows, onBackPressed
     * ignores the back key.
     */
    NPProgressDialog progressDialog;

    /**
     * Shows the progress dialog, then asks NPAccount for the account number of these credentials;
     * the listener dismisses the dialog before it reads the result.
     */
    private void getNXUserNPSN(String userid, String userpw) {
        this.progressDialog.show();
        this.npAccount.queryNXUserNPSN(this, userid, userpw, new NPListener() {
            public void onResult(final NPResult result) {
                if (NPLoginActivity.this.progressDialog != null && NPLoginActivity.this.progressDialog.isShowing()) {
                    NPLoginActivity.this.progressDialog.dismiss();
                }
                // Codes 0 and 1203 both finish with RESULT_OK (-1) and an Intent carrying
                // errorCode, so the caller must read errorCode to tell them apart; only code 0
                // adds "npsn", read after casting the result to NPGetNpsnResult.
                if (result.errorCode == 0 || result.errorCode == 1203) {
                    Intent intent = new Intent();
                    intent.putExtra("errorCode", result.errorCode);
                    if (result.errorCode == 0) {
                        intent.putExtra("npsn", ((NPGetNpsnResult) result).result.npsn);
                    }
                    NPLoginActivity.this.setResult(-1, intent);
                    NPLoginActivity.this.finish();
                    return;
                }
                // Any other code keeps the form open and shows errorText as a long toast, posted
                // through runOnUiThread so it is built on the UI thread whichever thread delivers
                // the callback.
                NPLoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(NPLoginActivity.this, result.errorText, 1).show();
                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog, then a background thread waits two seconds before returning to
     * the UI thread to call NXLogin, so the dialog stays up through the wait; an interrupted sleep
     * only prints its stack trace and the login proceeds at once.
     */
    private void nxLogin(final String userid, final String userpw) {
        this.progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NPLoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        NPLoginActivity.this.npAccount.NXLogin(NPLoginActivity.this, userid, userpw, new NPListener() {
                            public void onResult(final NPResult result) {
                                if (NPLoginActivity.this.progressDialog != null && NPLoginActivity.this.progressDialog.isShowing()) {
                                    NPLoginActivity.this.progressDialog.dismiss();
                                }
                                NPLoginActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder;
                                        // Code 2012 keeps the form open and asks whether to go on
                                        // to a further authentication step; the "no" button's
                                        // empty listener just closes the dialog.
                                        if (result.errorCode == 2012) {
                                            builder = new AlertDialog.Builder(NPLoginActivity.this);
                                            builder.setTitle(NPStringResource.getText(getApplicationContext(), R.string.alert));
                                            builder.setMessage(NPStringResource.getText(getApplicationContext(), R.string.nxauth2_text));
                                            builder.setNegativeButton(NPStringResource.getText(getApplicationContext(), R.string.no), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            builder.setNeutralButton(NPStringResource.getText(getApplicationContext(), R.string.yes), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // "Yes" reshows the progress dialog and passes the
                                                    // original login result to goNXAuth; that listener
                                                    // does nothing with its result beyond dismissing the
                                                    // dialog on the UI thread.
                                                    NPLoginActivity.this.progressDialog.show();
                                                    NPLoginActivity.this.npAccount.goNXAuth(NPLoginActivity.this, result, new NPListener() {
                                                        public void onResult(NPResult result) {
                                                            NPLoginActivity.this.runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    if (NPLoginActivity.this.progressDialog != null && NPLoginActivity.this.progressDialog.isShowing()) {
                                                                        NPLoginActivity.this.progressDialog.dismiss();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                            builder.create().show();
                                        } else if (result.errorCode == 0) {
                                            // Success finishes with RESULT_OK and no data Intent,
                                            // unlike the getNpsn path, which always attaches one.
                                            NPLoginActivity.this.setResult(-1);
                                            NPLoginActivity.this.finish();
                                        } else if (result.errorCode == 1301 || result.errorCode == 1202 || result.errorCode == 1201) {
                                            // Codes 1301, 1202 and 1201 finish with
                                            // RESULT_CANCELED (0) but attach errorCode,
                                            // errorDetail and errorText, which lets the caller
                                            // tell them from Close, which sends no Intent.
                                            Intent intent = new Intent();
                                            intent.putExtra("errorCode", result.errorCode);
                                            intent.putExtra("errorDetail", result.errorDetail);
                                            intent.putExtra("errorText", result.errorText);
                                            NPLoginActivity.this.setResult(0, intent);
                                            NPLoginActivity.this.finish();
                                        } else {
                                            // Every other code leaves the form open with the error
                                            // text as a long toast.
                                            Toast.makeText(NPLoginActivity.this, result.errorText, 1).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Cancels without data, the same result the caller gets from the back key when no request is
     * pending.
     */
    public void Close(View v) {
        setResult(0);
        finish();
    }

    /**
     * Opens the join screen without asking for a result, leaving this form underneath it.
     */
    public void Join(View v) {
        startActivity(new Intent(this, NXJoinSelectActivity.class));
    }

    /**
     * Emptiness is tested with equals(""), so whitespace-only input passes; the ID is checked
     * first, so with both fields empty only the ID toast appears, short and centred. The View
     * argument is unused, which lets onActivityResult call Login(null).
     */
    public void Login(View v) {
        String userid = this.etID.getText().toString();
        String userpw = this.etPW.getText().toString();
        if ("".equals(userid)) {
            Toast toast = Toast.makeText(this, NPStringResource.getText(getApplicationContext(), R.string.nplogin_need_id), 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        } else if ("".equals(userpw)) {
            Toast toast2 = Toast.makeText(this, NPStringResource.getText(getApplicationContext(), R.string.nplogin_need_pw), 0);
            toast2.setGravity(17, 0, 0);
            toast2.show();
        } else if ("getNpsn".equals(this.mode)) {
            getNXUserNPSN(userid, userpw);
        } else {
            nxLogin(userid, userpw);
        }
    }

    /**
     * Applies the same two checks as Login but makes no request: it finishes with RESULT_OK and
     * returns id, pw and mode "recovery" for the caller to act on.
     */
    public void Recovery(View v) {
        String userid = this.etID.getText().toString();
        String userpw = this.etPW.getText().toString();
        if ("".equals(userid)) {
            Toast toast = Toast.makeText(this, NPStringResource.getText(getApplicationContext(), R.string.nplogin_need_id), 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        } else if ("".equals(userpw)) {
            Toast toast2 = Toast.makeText(this, NPStringResource.getText(getApplicationContext(), R.string.nplogin_need_pw), 0);
            toast2.setGravity(17, 0, 0);
            toast2.show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", userid);
            intent.putExtra("pw", userpw);
            intent.putExtra("mode", "recovery");
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Item 0 opens the search screen with SearchType "ID" and item 1 with "PW"; the close button's
     * empty listener only dismisses the dialog.
     */
    public void SearchIDPW(View v) {
        new AlertDialog.Builder(this).setTitle(NPStringResource.getText(getApplicationContext(), R.string.nplogin_searchidpw_desc)).setItems(this.items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Intent intent = new Intent(NPLoginActivity.this, NXSearchIDPWActivity.class);
                if (item == 0) {
                    intent.putExtra("SearchType", "ID");
                } else if (item == 1) {
                    intent.putExtra("SearchType", "PW");
                }
                NPLoginActivity.this.startActivity(intent);
            }
        }).setNegativeButton(NPStringResource.getText(getApplicationContext(), R.string.nplogin_searchidpw_close_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).create().show();
    }

    /**
     * Every returning activity first dismisses the progress dialog, including the one reshown for
     * the further authentication step.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("NPLoginActivity", requestCode + " resultCode " + resultCode);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Request 38932 returning RESULT_OK passes RESULT_OK on to this form's caller and closes
        // the form; any other result code leaves it open.
        if (requestCode == 38932 && resultCode != 0 && resultCode == -1) {
            setResult(resultCode);
            finish();
        }
        // Request 38934 reruns Login with the current fields; onActivityResult runs before
        // onResume, so the password has not yet been cleared at this point.
        if (requestCode == 38934) {
            Login(null);
        }
    }

    /**
     * While the progress dialog shows, back does nothing, so a pending request cannot be left by
     * pressing back; otherwise the default finish reports RESULT_CANCELED.
     */
    public void onBackPressed() {
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Only the texts are refreshed after the change; the layout is not inflated again, so field
     * contents and button visibility stay as they were.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textViewSetting();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nplogin);
        this.npAccount = NPAccount.getInstance(this);
        textViewSetting();
        this.nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);
        this.etID = (EditText) findViewById(R.id.nplogin_id);
        this.etPW = (EditText) findViewById(R.id.nplogin_pw);
        // Hands the keyboard a private option string asking for English as the default input mode
        // of the ID field.
        this.etID.setPrivateImeOptions("defaultInputmode=english;");
        // Prefills the ID with the last ID NPAccount reports; when that is non-null, focus moves
        // straight to the password field.
        this.etID.setText(this.npAccount.getLastNexonComID());
        if (StringUtil.isNotNull(this.npAccount.getLastNexonComID())) {
            this.etPW.requestFocus();
        }
        // Must exist before any button can be pressed, because Login and Recovery paths call
        // show() without a null check.
        this.progressDialog = new NPProgressDialog(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // clear FLAG_LAYOUT_IN_SCREEN
        layoutParams.flags &= -257;
        getWindow().setAttributes(layoutParams);
        // When the caller is one of the three login-select screens, the form background becomes
        // colour 0, fully transparent, so that screen shows through.
        String parent = getCallingActivity().getClassName();
        if (parent.contains("NPLoginSelectActivity") || parent.contains("NPLoginATypeSelectActivity") || parent.contains("NPLoginBTypeSelectActivity")) {
            ((LinearLayout) findViewById(R.id.nplogin_layout)).setBackgroundColor(0);
        }
        Intent intent = getIntent();
        // "recovery" hides Login (GONE) and shows Recovery (VISIBLE); "getNpsn" hides Join; any
        // other value leaves mode null and the layout's default buttons.
        if (intent != null && "recovery".equals(intent.getStringExtra("mode"))) {
            this.mode = "recovery";
            findViewById(R.id.nplogin_login_btn).setVisibility(8);
            findViewById(R.id.nplogin_recovery_btn).setVisibility(0);
        } else if (intent != null && "getNpsn".equals(intent.getStringExtra("mode"))) {
            this.mode = "getNpsn";
            findViewById(R.id.nplogin_join_btn).setVisibility(8);
        }
    }

    protected void onPause() {
        super.onPause();
        // INVISIBLE hides the box but keeps its space in the layout; onResume makes it VISIBLE
        // again.
        this.nploginBox.setVisibility(4);
    }

    protected void onResume() {
        super.onResume();
        textViewSetting();
        this.nploginBox.setVisibility(0);
        // Clears the password on every return to the screen, including coming back from the join
        // and search screens.
        this.etPW.setText("");
        if (StringUtil.isNotNull(this.npAccount.getLastNexonComID())) {
            this.etPW.requestFocus();
        }
    }

    /**
     * Fetches every label afresh from NPStringResource, so repeated calls are harmless and show
     * whatever it returns at that moment; it also rebuilds items, which SearchIDPW reads.
     */
    public void textViewSetting() {
        ((TextView) findViewById(R.id.nplogin_title)).setText(NPStringResource.getText(getApplication(), R.string.nplogin_login));
        ((EditText) findViewById(R.id.nplogin_id)).setHint(NPStringResource.getText(getApplicationContext(), R.string.nplogin_id_hint));
        ((EditText) findViewById(R.id.nplogin_pw)).setHint(NPStringResource.getText(getApplicationContext(), R.string.nplogin_pw_hint));
        ((Button) findViewById(R.id.nplogin_login_btn)).setText(NPStringResource.getText(getApplicationContext(), R.string.nplogin_login));
        ((Button) findViewById(R.id.nplogin_recovery_btn)).setText(NPStringResource.getText(getApplicationContext(), R.string.nxlogin_recover_btn));
        ((Button) findViewById(R.id.nplogin_join_btn)).setText(NPStringResource.getText(getApplicationContext(), R.string.nxjoin_description));
        ((Button) findViewById(R.id.nplogin_searchidpw_btn)).setText(NPStringResource.getText(getApplicationContext(), R.string.nplogin_searchidpw_btn));
        this.items = new CharSequence[]{NPStringResource.getText(getApplicationContext(), R.string.nplogin_searchid_btn), NPStringResource.getText(getApplicationContext(), R.string.nplogin_searchpw_btn)};
    }
}
