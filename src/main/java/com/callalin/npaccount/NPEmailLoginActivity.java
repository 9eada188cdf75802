/*
 * Collects the password for an email address passed in the starting intent, then either logs in or
 * looks up the account's NPSN, depending on the "mode" extra. onCreate reads the extras, binds the
 * views in setInitData and overlays a keyboard detector. Typing enables the login button; the
 * button or the keyboard's Done action shows the progress dialog and calls NPAccount, which
 * reports back through onResult. onResult then finishes with a result, routes back through
 * closeActivity, or shows an error. While the soft keyboard is up, the top container is hidden
 * through delayed runnables on a shared Handler.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.callalin.npaccount.view.NPCommmonButton;
import com.callalin.npaccount.view.NPEditText;
import com.callalin.npaccount.view.NPEditText.NPTextChangedListener;
import com.callalin.npaccount.view.NPProgressDialog;
import com.callalin.npaccount.view.SoftKeyboardDectectorView;
import com.callalin.npaccount.view.SoftKeyboardDectectorView.OnHiddenKeyboardListener;
import com.callalin.npaccount.view.SoftKeyboardDectectorView.OnShownKeyboardListener;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetNpsnResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPEmailLoginActivity extends NPActivity implements OnEditorActionListener, NPTextChangedListener, NPListener{
    private NPAccount npAccount;
    private TextView forgot_btn;
    private TextView loginEmail;
    private NPEditText npEditText;
    private NPCommmonButton btLogin;
    private TextView title;
    private NPProgressDialog progressDialog;
    private SoftKeyboardDectectorView softKeyboardDecector;
    /**
     * Stays -1 unless the starting intent carries "loginSelectType"; closeActivity treats only the
     * value 1 specially.
     */
    private int loginSelectType = -1;
    TextView tvMessageArea;
    
    /**
     * Null means a plain email login; onCreate sets it only to "getNpsn" or "dataRestore".
     */
    private String mode = null;
    
    View topContainer;
    private View midContainer;
    
    private void setInitData(){
        
        topContainer = findViewById(R.id.topContainer);
        midContainer = findViewById(R.id.midContainer);
        
        loginEmail = (TextView) findViewById(R.id.tvEmail);
        tvMessageArea = (TextView) findViewById(R.id.tvMessageArea);
        npEditText = (NPEditText) findViewById(R.id.etPasswordInput);
        forgot_btn = (TextView)findViewById(R.id.forgot_btn);
        btLogin = (NPCommmonButton) findViewById(R.id.btLogin);
        title = (TextView) findViewById(R.id.title);
        
        // Texts come from NPStringResource at runtime rather than from the layout.
        title.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_title));
        npEditText.setHint(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_password_input_hint));
        // The password input type and transformation hide typed characters.
        npEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD );
        npEditText.setTransformationMethod();
        npEditText.setListener(this);
        npEditText.setEditorActionListener(this);
        // Done fires onEditorAction; IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a
        // full-screen editor in landscape.
        npEditText.setImeOption(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        
        String email = getIntent().getStringExtra("email");
        loginEmail.setText(email);
        forgot_btn.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_forgot));
        btLogin.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_login));
        // Stays disabled until onTextChanged sees at least one character.
        btLogin.setEnabled(false);
        tvMessageArea.setVisibility(View.GONE);
        // Created once here; onActivityResult, onBackPressed and onResult all use this instance.
        progressDialog = new NPProgressDialog(this);
    }
    /**
     * The target depends on the screen that started this one: loginSelectType 1 goes to
     * NPLoginATypeSelectActivity, and -1 or any other value goes to NPEmailLoginCheckActivity. If
     * the target is already in the task below this screen, CLEAR_TOP with SINGLE_TOP finishes
     * everything above it, this screen included, and delivers the intent to the existing instance
     * rather than creating a new one.
     */
    public void closeActivity(Intent intent) {
        if (loginSelectType == 1) {
            intent.setClass(this, NPLoginATypeSelectActivity.class);
        } else {
            intent.setClass(this, NPEmailLoginCheckActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismisses for every returning request. Only request code 38932 with RESULT_OK is acted
        // on, so a result from the reset-password screen (started with 38941) only hides the
        // dialog.
        progressDialog.dismiss();
        
        if (requestCode == 38932) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("isLoginSuccess", true);
                closeActivity(intent);
            }
        }
    }
    /**
     * Unlike onCloseBtnClick, this returns RESULT_CANCELED to the caller and does not route
     * through closeActivity.
     */
    public void onBackBtnClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }
    @Override
    public void onBackPressed() {
        // Back is ignored while a request is in flight, so the screen cannot be left before
        // onResult arrives.
        if(!progressDialog.isShowing())
            super.onBackPressed();
    }
    
    public void onCloseBtnClick(View v){
        Intent intent = new Intent();
        intent.putExtra("close", true);
        closeActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npemail_login);
        npAccount = NPAccount.getInstance(this);
        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.hasExtra("loginSelectType")) {
            loginSelectType = startIntent.getIntExtra("loginSelectType", -1);
        }
        
        // Any other or missing mode value leaves mode null, which selects emailLogin in
        // onLoginBtnClick.
        if(startIntent != null && "getNpsn".equals(startIntent.getStringExtra("mode"))){
            mode = "getNpsn";
        }else if(startIntent != null && "dataRestore".equals(startIntent.getStringExtra("mode"))){
            mode = "dataRestore";
        }
        
        setInitData();
        // Must run after setInitData, because the keyboard callbacks toggle topContainer, which is
        // bound there.
        setSoftKeyBoardListener();
        

        WindowManager.LayoutParams attrs = getWindow().getAttributes();  

        // Clears FLAG_LAYOUT_IN_SCREEN from the window's current attributes; the change applies
        // once written back with setAttributes.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);             

        getWindow().setAttributes(attrs);  
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending show or hide runnable, so none runs against views after destruction.
        topLayoutHandler.removeCallbacks(topLayoutShowRunnable);
        topLayoutHandler.removeCallbacks(topLayoutGoneRunnable);
        topLayoutHandler = null;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Returns true only for Done, so other editor actions keep their default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            onLoginBtnClick(null);
            handled = true;
        }
        return handled;
    }
    public void onForgotBtnClick(View v){
        Intent intent = new Intent();
        intent.setClass(this, NPEmailResetPasswordActivity.class);
        intent.putExtra("email", loginEmail.getText().toString());
        startActivityForResult(intent, 38941);
    }
    
    
    
    public void onLoginBtnClick(View v){
        // The dialog stays up until onResult or onActivityResult dismisses it.
        progressDialog.show();
        if("getNpsn".equals(mode) || "dataRestore".equals(mode)){
            // Both calls pass this activity as the listener, so either outcome arrives in
            // onResult.
            npAccount.queryEmailUserNPSN(this, loginEmail.getText().toString(), npEditText.getText(), this);
        }else{
            npAccount.emailLogin(this, loginEmail.getText().toString(), npEditText.getText(), this);
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the layout and the keyboard detector while paused; onResume restores all three.
        topContainer.setVisibility(View.GONE);
        midContainer.setVisibility(View.GONE);
        softKeyboardDecector.setVisibility(View.GONE);
    }
    @Override
    public void onResult(final NPResult result) {        
        progressDialog.dismiss();
        // The request tag splits the handling: NPSN lookups finish with RESULT_OK, while ordinary
        // logins route through closeActivity or finish cancelled. Views are changed inside
        // runOnUiThread so the updates run on the main thread whatever thread delivers the result.
        if(result.requestTag == NPRequestType.GetNpsnWithEmail.getCode()){
            // 1405 keeps the user on this screen with an inline message instead of a toast.
            if (result.errorCode == 1405) {
               runOnUiThread(new Runnable() {
                   
                   @Override
                    public void run() {
                        tvMessageArea.setText(NPStringResource.getText(getApplicationContext(),
                                R.string.np_email_login_check_password_msg));
                        tvMessageArea.setVisibility(View.VISIBLE);
                    }
                });
            } else if (result.errorCode == 0 || result.errorCode == 1203  ) {
                Intent intent = new Intent();
                intent.putExtra("isLoginSuccess", true);
                intent.putExtra("errorCode", result.errorCode);
                
                if(result.errorCode == 0){
                    NPGetNpsnResult npResult = (NPGetNpsnResult)result;
                    intent.putExtra("npsn", npResult.result.npsn);
                }
                
                setResult(Activity.RESULT_OK,intent);
                finish();
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(NPEmailLoginActivity.this, result.errorText,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }else{
            // On success the screen is not finished directly; closeActivity sends "isLoginSuccess"
            // to the earlier screen.
            if(result.errorCode == 0){
                Intent intent = new Intent();
                intent.putExtra("isLoginSuccess", true);
                closeActivity(intent);
            }
            else if(result.errorCode == 1301 || 
                    result.errorCode == 1202 || 
                    result.errorCode == 1201){
                Intent intent = new Intent();
                intent.putExtra("isLoginSuccess", false);
                intent.putExtra("errorCode", result.errorCode);
                intent.putExtra("errorDetail", result.errorDetail);
                intent.putExtra("errorText", result.errorText);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
            else if(result.errorCode == 1405){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMessageArea.setText(NPStringResource.getText(getApplicationContext(),
                                R.string.np_email_login_check_password_msg));
                        tvMessageArea.setVisibility(View.VISIBLE);
                    }
                 });
            }
            else{
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(NPEmailLoginActivity.this, result.errorText,
                                Toast.LENGTH_LONG).show();
                    }
                });
            } 
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        topContainer.setVisibility(View.VISIBLE);
        midContainer.setVisibility(View.VISIBLE);
        softKeyboardDecector.setVisibility(View.VISIBLE);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "a" hides the forgot link and enables login; deleting back to "" clears
        // and hides the message, shows the link again and disables the button.
        if (s.length() > 0) {
            forgot_btn.setVisibility(View.INVISIBLE);
            btLogin.setEnabled(true);
        } else {
            tvMessageArea.setText("");
            tvMessageArea.setVisibility(View.GONE);
            forgot_btn.setVisibility(View.VISIBLE);
            btLogin.setEnabled(false);
        }
    }
    
    public void setSoftKeyBoardListener(){
        // The detector is added as an extra full-size content view over the layout so it can
        // observe keyboard show and hide events.
        softKeyboardDecector = new SoftKeyboardDectectorView(this);
        addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        softKeyboardDecector.setOnShownKeyboard(new OnShownKeyboardListener() {

            @Override
            public void onShowSoftKeyboard() {
                // Each event posts its runnable 100 ms later instead of changing visibility at
                // once.
                topLayoutHandler.postDelayed(topLayoutGoneRunnable, 100);
            }

        });
        softKeyboardDecector.setOnHiddenKeyboard(new OnHiddenKeyboardListener() {

            @Override
            public void onHiddenSoftKeyboard() {
                topLayoutHandler.postDelayed(topLayoutShowRunnable, 100);
            }
        });
    }
    
    /**
     * Created during activity construction, so it posts to that thread's looper. The two runnables
     * below are the only work posted, and onDestroy removes both.
     */
    Handler topLayoutHandler  = new Handler();
    Runnable topLayoutShowRunnable = new Runnable() {
        @Override
        public void run() {
            topContainer.setVisibility(View.VISIBLE);
        }
    };
    Runnable topLayoutGoneRunnable = new Runnable() {
        @Override
        public void run() {
            topContainer.setVisibility(View.GONE);
        }
    };
    
}
