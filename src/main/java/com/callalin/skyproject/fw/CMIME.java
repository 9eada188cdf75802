/*
 * Keeps two hidden edit views and a counter label on the activity, and native code reached through
 * Natives drives them: a single-line field (EditText1), and a multi-line view (EditText2) with its
 * byte counter (TextLength). setIME must run first, because it looks the views up, collapses them
 * to zero size and attaches the key, editor-action, touch and text listeners that the other
 * methods rely on. Native code then places and configures a view with setTextField or setTextView.
 * A tap, real or synthesized by showKeyboardforce, marks that view active and toggles the
 * keyboard, and each edit while it is active is pushed back through Natives.SendTextFieldText or
 * SendTextViewText. Enter, Done or the resign methods hide the keyboard, clear the active flag and
 * send the final text, and the remove methods clear and collapse the views again.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Natives;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CMIME implements TextWatcher
{
    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * view references live in static fields, so they are shared in any case.
     */
    public static  CMIME            GetInstens()
    {
        if( instance == null )
            instance = new CMIME();
        
    	return  instance;
    }
    
    public void setIME()
    {
        // Views are found by resource name at runtime, so the layout must define ids named
        // IMEText, IMEText2 and TextLength; getIdentifier returns 0 for a name it cannot find.
        int textViewID = MapleLive.mActivity.getResources().getIdentifier("IMEText", "id", MapleLive.mActivity.getPackageName());
        int textViewID2 = MapleLive.mActivity.getResources().getIdentifier("IMEText2", "id", MapleLive.mActivity.getPackageName());
        int textViewID3 = MapleLive.mActivity.getResources().getIdentifier("TextLength", "id", MapleLive.mActivity.getPackageName());
        EditText1 = (CMEditText) MapleLive.mActivity.findViewById(textViewID);     
        // Zero width and height at zero margins, together with GONE, keep the view collapsed until
        // setTextField gives it a real rectangle; changing the object from getLayoutParams and
        // passing it back through setLayoutParams is what applies the change.
        params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        EditText1.setLayoutParams(params);
        EditText1.setVisibility(View.GONE);          
        EditText1.setCursorVisible(false);
        textFieldActive = false;
        EditText1.setOnKeyListener(keyListener);
        EditText1.setOnEditorActionListener(editorActionListener);
        EditText1.setOnTouchListener(touchListener);
        // One object watches both edit views, so onTextChanged relies on the active flags, not on
        // which view fired, to decide what to forward.
        EditText1.addTextChangedListener(this);
        
        EditText2 = (CMEditText) MapleLive.mActivity.findViewById(textViewID2);    
        params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        EditText2.setLayoutParams(params);
        EditText2.setVisibility(View.GONE);          
        EditText2.setCursorVisible(false);
        textViewActive = false;
        EditText2.setOnKeyListener(keyListener);
        EditText2.setOnEditorActionListener(editorActionListener);
        EditText2.setOnTouchListener(touchListener);
        EditText2.addTextChangedListener(this);
        
        // TextLength shows EditText2's UTF-8 byte count as "n/240" and is collapsed the same way.
        TextLength = (TextView) MapleLive.mActivity.findViewById(textViewID3);
        TextLength.setVisibility(View.GONE);        
        params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        TextLength.setLayoutParams(params);
    }
    
    public void bringToFrontIME()
    {
        int imeID = MapleLive.mActivity.getResources().getIdentifier("IMELayout", "id", MapleLive.mActivity.getPackageName());
        LinearLayout layout = (LinearLayout) MapleLive.mActivity.findViewById(imeID);
        
        // Raises the IMELayout container above its siblings in the same parent, so the edit views
        // draw over them.
        layout.bringToFront();
    }
    
    public void removeTextField()
    {
        EditText1.setVisibility(View.GONE);  
        EditText1.setCursorVisible(false);
        // The text is cleared before textFieldActive is dropped, so if the field was active
        // onTextChanged still forwards the empty string to native code.
        EditText1.setText("");
        textFieldActive = false;
        params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        EditText1.setLayoutParams(params);
        EditText1.setVisibility(View.GONE);
    }   
    
    public void removeTextView()
    {
        EditText2.setVisibility(View.GONE);
        TextLength.setVisibility(View.GONE);
        EditText2.setCursorVisible(false);
        // Same order as removeTextField: an active view forwards "" to native code before
        // textViewActive is cleared, and the counter is then reset by hand to "0/240".
        EditText2.setText("");
        textViewActive = false;   
        TextLength.setText("0/" + TEXTVIEW_LIMIT);
        params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        EditText2.setLayoutParams(params);
        params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = 0;
        params.height = 0;
        TextLength.setLayoutParams(params);
        EditText2.setVisibility(View.GONE);
        TextLength.setVisibility(View.GONE);
    }    
    
    public void resignTextFieldKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);        
        // Native code is told the keyboard is no longer in use before it is hidden, and the final
        // text is sent explicitly at the end, after the active flag is cleared.
        IsUseKeyboard = false;
        Natives.IsUseKeyboard(IsUseKeyboard);
        imm.hideSoftInputFromWindow(EditText1.getWindowToken(), 0);
        EditText1.setCursorVisible(false);
        textFieldActive = false;
        Natives.SendTextFieldText(EditText1.getText().toString());
    }    
    
    public void resignTextViewKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        IsUseKeyboard = false;
        Natives.IsUseKeyboard(IsUseKeyboard);
        imm.hideSoftInputFromWindow(EditText2.getWindowToken(), 0);
        EditText2.setCursorVisible(false);
        textViewActive = false;
        Natives.SendTextViewText(EditText2.getText().toString());
    }      
    
    /**
     * Commits the current text to native code and deactivates the field, but leaves the keyboard
     * alone, unlike resignTextFieldKeyboard.
     */
    public void sendTextFieldText()
    {
        EditText1.setCursorVisible(false);
        textFieldActive = false;
        Natives.SendTextFieldText(EditText1.getText().toString());
    }
        
    public void sendTextViewText()
    {
        EditText2.setCursorVisible(false);
        textViewActive = false;
        Natives.SendTextViewText(EditText2.getText().toString());
    }    
    
    /**
     * Positions the counter next to EditText2: x is scaled to the screen, then EditText2's
     * leftMargin plus width is subtracted. Example with rotation 1 on a 1280x720 display: x 700
     * becomes 1280*700/800 = 1120, and with EditText2 at leftMargin 100 and width 600 it becomes
     * 420; y 100 becomes 720*100/480 = 150.
     */
    public void setLengthViewPos(int x, int y, int originwidth, int originheight)
    {
        CMIME.params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
        
        WindowManager wm = (WindowManager)MapleLive.mActivity.getSystemService("window");
        Display display = wm.getDefaultDisplay();
        int tx = x;
        int ty = y;
        
        // Rotation 1 scales x by the display width over 800 and any other rotation by the display
        // height over 800; nothing is scaled unless that extent exceeds 800, 0 stays 0, and
        // integer division truncates.
        if( display.getRotation() == 1 )
        {
            if( display.getWidth() > 800 )
            {
                if( (tx != 0 ) )
                {
                    tx = (display.getWidth() *  tx) / 800;
                }              
            }
        }
        else
        {
            if( display.getHeight() > 800 )
            {
                if( (tx != 0 ) )
                {
                    tx = (display.getHeight() *  tx) / 800;
                }              
            }
        }        
 
        tx = tx - Math.abs( ( params2.leftMargin + params2.width ) ); 
        
        // y uses the other display extent over 480, under the same display test as x.
        if( display.getRotation() == 1 )
        {
            if( display.getWidth() > 800 )
            {
                if( (ty != 0 ) )
                {
                    ty = (display.getHeight() *  ty) / 480;
                }              
            }
        }
        else
        {
            if( display.getHeight() > 800 )
            {
                if( (ty != 0 ) )
                {
                    ty = (display.getWidth() *  ty) / 480;
                }              
            }
        }        
        
        CMIME.params.leftMargin = tx;
        CMIME.params.topMargin = ty;
        TextLength.setLayoutParams(CMIME.params);
    }
    
    public void setTextFieldText(String text)
    {

        // setText fires onTextChanged, so while the field is active the new text is also sent back
        // to native code.
        EditText1.setText(text);
    }    
    
    public void setTextViewText(String text)
    {
        EditText2.setText(text);

        // The counter counts UTF-8 bytes, not characters: "가a" is 3 + 1 = 4 bytes and shows
        // "4/240".
        String str = EditText2.getText().toString();
        byte[] utf8Data = null;

        try {
            utf8Data = str.getBytes("UTF8");
        }catch(java.io.UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        TextLength.setText(utf8Data.length + "/" + TEXTVIEW_LIMIT);
    }  

    /**
     * Places, styles and filters EditText1, then clears and shows it; the field only becomes
     * active once it is tapped.
     */
    public void setTextField(int x, int y, int width, int height, int inputMode, int fontSize, int alignment, boolean hasBackground, int limitNumberOfText, boolean limitLetter)
    {     
        CMIME.params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
        CMIME.params.leftMargin = x;
        CMIME.params.topMargin = y; 
        CMIME.params.width = width;
        CMIME.params.height = height;
        EditText1.setLayoutParams(CMIME.params);    
    
        EditText1.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        
        Display mDisplay = ((WindowManager)MapleLive.mActivity.getWindowManager()).getDefaultDisplay();
        DisplayMetrics  mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        int scale = mDisplayMetrics.densityDpi;
        int nFixedSize = fontSize;

        // The font is scaled only above 240 dpi and only for positive sizes: at 480 dpi a size of
        // 12 becomes 480*12/240 = 24, while at 240 dpi or below, or for sizes of 0 or less, the
        // given size is used. setTextSize treats the value as sp.
        if( scale > 240 )
        {
            if( nFixedSize > 0 )
            {
                nFixedSize = (scale * fontSize) / 240;  
            }               
        }

        EditText1.setTextSize(nFixedSize);
        
        // Any alignment other than 0, 1 or 2 leaves the previous gravity in place.
        switch( alignment )
        {
            case 0:
                EditText1.setGravity(Gravity.LEFT);
                break;
            case 1:
                EditText1.setGravity(Gravity.CENTER);
                break;
            case 2:
                EditText1.setGravity(Gravity.RIGHT);
                break;            
        }
        
        // With a background the text colour is transparent, so this view does not visibly draw the
        // typed text; without one it is black.
        if( hasBackground )
        {
            EditText1.setTextColor( Color.TRANSPARENT );
        }
        else
        {
            EditText1.setTextColor( Color.rgb(0, 0, 0) );
        }
        
        // Each mode picks its limit the same way: limitNumberOfText -1 selects the class defaults
        // and any other value is used directly, while limitLetter false counts characters with
        // LengthFilter and true counts UTF-8 bytes with ByteLengthFilter. With the default and
        // limitLetter true, modes 1 to 3 use TEXTFILEDNUM_LIMIT bytes.
        if( inputMode == 1 )    // number
        {
            EditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
            
            if (limitNumberOfText == -1){
                // 자모 1글자 제한 -> default 제한 값을 적용을한다.
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(TEXTFILED_LIMIT)});
                }else{
                    EditText1.setFilters(new InputFilter[]{ new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0)});
                }  
            }else{
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(limitNumberOfText)});
                }else{
                    EditText1.setFilters(new InputFilter[]{ new ByteLengthFilter(limitNumberOfText, "UTF8", 1)});
                }  
            }
            // A "0" hint appears only in modes 1 to 3 without a background; the last branch always
            // sets an empty hint.
            if( hasBackground == false )
                EditText1.setHint("0");            
        }
        else if( inputMode == 2 )   // English 
        {
            // Mode 2 keeps ASCII letters and digits. filterAlphaNum comes before the length filter
            // because filters run in array order, each on the previous one's output.
            EditText1.setInputType(InputType.TYPE_CLASS_TEXT);
            EditText1.setPrivateImeOptions("defaultInputmode=english");
            
            if (limitNumberOfText == -1){
                // 자모 1글자 제한 -> default 제한 값을 적용을한다.
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{filterAlphaNum, new InputFilter.LengthFilter(TEXTFILED_LIMIT)});;
                }else{
                    EditText1.setFilters(new InputFilter[]{ filterAlphaNum , new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0)});
                }   
            }else{
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{filterAlphaNum, new InputFilter.LengthFilter(limitNumberOfText)});;
                }else{
                    EditText1.setFilters(new InputFilter[]{ filterAlphaNum , new ByteLengthFilter(limitNumberOfText, "UTF8", 1)});
                }   
            }
            if( hasBackground == false )
                EditText1.setHint("0");            
        }
        else if( inputMode == 3 ) // Korean English & Number
        {
            // Mode 3 applies the length limit first, then the nation-dependent character filter,
            // then filterEmoticon.
            EditText1.setInputType(InputType.TYPE_CLASS_TEXT);          
            EditText1.setPrivateImeOptions("defaultInputmode=english");
            
            if (limitNumberOfText == -1){
                // 자모 1글자 제한 -> default 제한 값을 적용을한다.
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXTFILED_LIMIT), filterAlphaNumKorean, filterEmoticon});
                }else{
                    EditText1.setFilters(new InputFilter[]{ new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0),filterAlphaNumKorean, filterEmoticon});
                }
            }else{
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNumberOfText), filterAlphaNumKorean, filterEmoticon});
                }else{
                    EditText1.setFilters(new InputFilter[]{ new ByteLengthFilter(limitNumberOfText, "UTF8", 1),filterAlphaNumKorean, filterEmoticon});
                }
            }
            if( hasBackground == false )
                EditText1.setHint("0");
        }
        else
        {
            // Any other mode has no character-class filter, only a length limit and
            // filterEmoticon, and its default byte limit is TEXTFILED_LIMIT rather than
            // TEXTFILEDNUM_LIMIT.
            EditText1.setInputType(InputType.TYPE_CLASS_TEXT);
            EditText1.setPrivateImeOptions("defaultInputmode=english;symbol=false");
            
            if (limitNumberOfText == -1){
                // 자모 1글자 제한 -> default 제한 값을 적용을한다.
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXTFILED_LIMIT), filterEmoticon});
                }else{
                    EditText1.setFilters(new InputFilter[]{new ByteLengthFilter(TEXTFILED_LIMIT, "UTF8", 1), filterEmoticon});
                }  
            }else{
                if (limitLetter != true) {              
                    EditText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNumberOfText), filterEmoticon});
                }else{
                    EditText1.setFilters(new InputFilter[]{new ByteLengthFilter(limitNumberOfText, "UTF8", 1), filterEmoticon});
                }  
            }
            EditText1.setHint("");
        }
        
        EditText1.setSingleLine(true);      
        // Clearing the text fires onTextChanged, which forwards "" if textFieldActive is still set
        // from an earlier tap.
        EditText1.setText("");
        EditText1.setVisibility(View.VISIBLE);
    }
    
    /**
     * Uses the same placement and font scaling as setTextField, but sets a fixed 240-byte UTF-8
     * limit, black text, no input type and no character filter, and it also sizes and shows the
     * counter.
     */
    public void setTextView(int x, int y, int width, int height, int fontSize, int alignment)
    {
        CMIME.params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
        CMIME.params.leftMargin = x;
        CMIME.params.topMargin = y;
        CMIME.params.width = width;
        CMIME.params.height = height;
        EditText2.setLayoutParams(CMIME.params);
        EditText2.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        
        Display mDisplay = ((WindowManager)MapleLive.mActivity.getWindowManager()).getDefaultDisplay();
        DisplayMetrics  mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        int scale = mDisplayMetrics.densityDpi;
        int nFixedSize = fontSize;
        
        if( scale > 240 )
        {
            if( nFixedSize > 0 )
            {
                nFixedSize = (scale * fontSize) / 240;  
            }               
        }
               
        EditText2.setTextSize(nFixedSize);
        
        switch( alignment )
        {
            case 0:
                EditText2.setGravity(Gravity.LEFT);
                break;
            case 1:
                EditText2.setGravity(Gravity.CENTER);
                break;
            case 2:
                EditText2.setGravity(Gravity.RIGHT);
                break;
        }
        EditText2.setTextColor(Color.rgb(0, 0, 0));
        EditText2.setFilters(new InputFilter[]{new ByteLengthFilter(TEXTVIEW_LIMIT, "UTF8", 0)});
        EditText2.setText("");
        
        params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;

        // The counter box starts at 100 by 30. With a rotation other than 1 on a 720x1280 display
        // it grows to 1280*100/800 = 160 by 720*30/480 = 45. Its margins are reset to 0 here, and
        // setLengthViewPos moves it later.
        int tx = 100;
        int ty = 30;
        
        WindowManager wm = (WindowManager)MapleLive.mActivity.getSystemService("window");
        Display display = wm.getDefaultDisplay();
        
        if( display.getRotation() == 1 )
        {
            if( display.getWidth() > 800 )
            {
                tx = (display.getWidth() * tx) / 800;
                ty = (display.getHeight() * ty) / 480;
            }
        }
        else
        {
            if( display.getHeight() > 800 )
            {
                tx = (display.getHeight() * tx) / 800;
                ty = (display.getWidth() * ty) / 480;
            }

        }
        
        params.width = tx;
        params.height = ty;
        
        TextLength.setLayoutParams(params);  
        TextLength.setText( "0/" + TEXTVIEW_LIMIT );
        
        TextLength.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        // Reuses the scaled size from above so the counter matches EditText2's text.
        TextLength.setTextSize(nFixedSize);
        TextLength.setGravity(Gravity.RIGHT);    
        TextLength.setTextColor(Color.rgb(0, 0, 0));    
           
        // Adds 1.5 pixels between lines, with a multiplier of 1.0.
        EditText2.setLineSpacing(1.5f, 1.0f);
        EditText2.setVisibility(View.VISIBLE);
        TextLength.setVisibility(View.VISIBLE);
    } 
    
    /**
     * Changes visibility only; text, layout and the active flag are kept.
     */
    public void hidingTextField(boolean hide){
        if (hide)
            EditText1.setVisibility(View.GONE);
        else
            EditText1.setVisibility(View.VISIBLE);
    }
    
    /**
     * The counter is always shown or hidden together with EditText2.
     */
    public void hidingTextView(boolean hide){
        if (hide){
            EditText2.setVisibility(View.GONE);
            TextLength.setVisibility(View.GONE);
        }else{
            EditText2.setVisibility(View.VISIBLE);
            TextLength.setVisibility(View.VISIBLE);
        }
    }    
    
    /**
     * Keeps only the characters that match one pattern. validChars 2 means ASCII letters and
     * digits. Any other value takes the pattern from Natives.GetNationCode(): codes 0 and 4 allow
     * Hangul syllables, Hangul jamo, ASCII letters and digits, and code 5 allows only ASCII
     * letters and digits. Each char is tested alone with matches(), so the one-character class
     * must cover the whole of it.
     */
    final CharSequence filterInvalidChars(CharSequence src, int start, int end, int validChars){
        CharSequence result = null;
        Pattern pattern = null;
        
        if(validChars == 2){ // 2면 영어 + 숫자
            pattern = Pattern.compile("^[a-zA-Z0-9]+$");
        }else{
            switch(Natives.GetNationCode())
            {
                case 0:
                    //한국어             
                    pattern = Pattern.compile("[가-힣ㄱ-ㅣa-zA-Z0-9]");
                    break;             
                case 1:
                    //중국어             
                    pattern =  Pattern.compile("^[" +
                            ".\\x{0041}-\\x{005A}" + 
                            ".\\x{0030}-\\x{0039}" + 
                            ".\\x{0061}-\\x{007A}" + 
                            ".\\x{2E80}-\\x{2EFF}" +    //CJK部首補充                                
                            ".\\x{31C0}-\\x{31EF}" +    //CJKストローク                                                
                            "\\x{3200}-\\x{32FF}" +     //CJK囲み文字                                                
                            ".\\x{3400}-\\x{4DBF}" +    //CJK統合漢字拡張A                                                
                            "\\x{4E00}-\\x{9FBF}" +     //CJK統合漢字                                                
                            "\\x{F900}-\\x{FAFF}" +     //C互換漢字                                                            
                            ".\\x{20000}-\\x{2A6DF}" +  //CJK統合漢字拡張B                                                
                            "\\x{2F800}-\\x{2FA1F}" +   //C互換漢字補助            
                            "]"
                            );
                    break;             
                case 2:
                    //일본어             
                    pattern =  Pattern.compile("^[" +
                            ".\\x{0041}-\\x{005A}" +                                                   
                            ".\\x{0030}-\\x{0039}" +                                                   
                            ".\\x{0061}-\\x{007A}" +                                                   
                            ".\\x{3040}-\\x{309F}" +                                                   
                            ".\\x{30A0}-\\x{30FF}" +                                                   
                            ".\\x{31F0}-\\x{31FF}" +                                                   
                            ".\\x{2E80}-\\x{2EFF}" +    //CJK部首補充                                                
                            ".\\x{31C0}-\\x{31EF}" +    //CJKストローク                                                
                            "\\x{3200}-\\x{32FF}" +     //CJK囲み文字                                                
                            ".\\x{3400}-\\x{4DBF}" +    //CJK統合漢字拡張A                                                
                            "\\x{4E00}-\\x{9FBF}" +     //CJK統合漢字                                                
                            "\\x{F900}-\\x{FAFF}" +     //C互換漢字                                                            
                            ".\\x{20000}-\\x{2A6DF}" +  //CJK統合漢字拡張B                                                
                            "\\x{2F800}-\\x{2FA1F}" +   //C互換漢字補助            
                            "]"
                            );
                    break;             
                case 3:
                    //대만어             
                    pattern =  Pattern.compile("^[" +
                            ".\\x{0041}-\\x{005A}" +                                                  
                            ".\\x{0030}-\\x{0039}" +                                                   
                            ".\\x{0061}-\\x{007A}" +                                                              
                            ".\\x{2E80}-\\x{2EFF}" +    //CJK部首補充                                                
                            ".\\x{31C0}-\\x{31EF}" +    //CJKストローク                                                
                            "\\x{3200}-\\x{32FF}" +     //CJK囲み文字                                                
                            ".\\x{3400}-\\x{4DBF}" +    //CJK統合漢字拡張A                                                
                            "\\x{4E00}-\\x{9FBF}" +     //CJK統合漢字                                                
                            "\\x{F900}-\\x{FAFF}" +     //C互換漢字                                                            
                            ".\\x{20000}-\\x{2A6DF}" +  //CJK統合漢字拡張B                                                
                            "\\x{2F800}-\\x{2FA1F}" +   //C互換漢字補助            
                            "]"
                            );         
                    break;             
                case 4:
                    pattern = Pattern.compile("[가-힣ㄱ-ㅣa-zA-Z0-9]");
                    break;             
                case 5:
                    //글로벌.
                    pattern = Pattern.compile("[a-zA-Z0-9]");
                    break;             
            }
        }
        Matcher matcher;
        
        StringBuilder resultBuilder = new StringBuilder(end-start);
        boolean isValid = true;
        char currentChar;
        for(int i = start; i < end; i++){
            currentChar = src.charAt(i);
            matcher = pattern.matcher(Character.toString(currentChar));
            if(matcher.matches() == true){
                resultBuilder.append(currentChar);
            }else{
                isValid = false;
            }
        }
        
        // Returns null, which tells the framework to accept the input unchanged, when every char
        // passed; otherwise it returns the surviving chars, with spans copied over when the source
        // was Spanned. For example "ab!1" with validChars 2 becomes "ab1".
        if(isValid == false){
            if(src instanceof Spanned){
                SpannableString res = new SpannableString(resultBuilder);
                TextUtils.copySpansFrom((Spanned)src, start, resultBuilder.length(), null, res,0);
                result = res;
            }else{
                result = resultBuilder;
            }
        }
        
        return result;
    }
    
    /**
     * Reports whether the string holds a character in the listed ranges. A high surrogate is
     * joined with the next char into a code point: 0xD83D followed by 0xDE00 gives 0x3D*0x400 +
     * 0x200 + 0x10000 = 0x1F600, which lies in 0x1D000..0x1F77F, so the result is true. Other
     * chars are checked against the fixed ranges and values below.
     */
    final boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                char ls = source.charAt(i+1);
                int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                if (0x1d000 <= uc && uc <= 0x1f77f) 
                    return true; 
            } else{
                if(Character.isHighSurrogate(hs)){
                    if(source.charAt(i+1) == 0x20e3)
                        return true;
                }else{
                    // non surrogate
                    if(0x2100 <= hs && hs <= 0x27ff)
                        return true;
                    else if(0x2b05 <= hs && hs <= 0x2b07)
                        return true;
                    else if(0x2934 <= hs && hs <= 0x2935)
                        return true;
                    else if(0x3297 <= hs && hs <= 0x3299)
                        return true;
                    else if(hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                            || hs == 0x2b55 || hs == 0x2b1c || hs == 0x2b1b
                            || hs == 0x2b50)
                        return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Strips everything except ASCII letters and digits from inserted text, and returns null to
     * accept text that is already clean.
     */
    public InputFilter filterAlphaNum = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                Spanned dest, int dstart, int dend)
        {
            return filterInvalidChars(src, start, end, 2);
        }

    };

    /**
     * Uses the nation-code pattern, so the allowed set depends on what Natives.GetNationCode()
     * returns at the time of input.
     */
    public InputFilter filterAlphaNumKorean = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                Spanned dest, int dstart, int dend)
        {
            return filterInvalidChars(src, start, end,0);
        }
    };
    
    /**
     * Rejects the whole inserted chunk by returning "" when it contains a character in the emoji
     * ranges or is exactly one space; pasting "a b" passes, because only a lone " " matches. Any
     * other input passes through as src.
     */
    public InputFilter filterEmoticon = new InputFilter() {
        
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence result = src;
            if(containsEmoji(result.subSequence(start, end).toString())  || result.subSequence(start, end).toString().equals(" ") ){
                result = "";
            }
            return result;
        }
    };
    
    
    // Toggles the soft keyboard while a text field or text view is active.
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both branches make the same call, and because it toggles, calling it while the keyboard
        // is up can hide it.
        if (textFieldActive) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (textViewActive) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * Simulates a tap on EditText1 at (x, y) by sending a DOWN and then an UP event with equal
     * timestamps; the UP reaches touchListener, which activates the field and toggles the
     * keyboard. The coordinates are logged only when Natives.GetIsCheat() is true.
     */
    public void showKeyboardforce(int x, int y){
        if(Natives.GetIsCheat()){
            Log.v(TAG, " showKeyboardforce00  X value : " + x + "  Y value : " + y);
        }
        long time = SystemClock.uptimeMillis();
        long time2 = SystemClock.uptimeMillis();
            if(Natives.GetIsCheat()){
                Log.v(TAG, " showKeyboardforce11  X value : " + x + "  Y value : " + y);
            }
        MotionEvent motionEvent = MotionEvent.obtain(time, time2, MotionEvent.ACTION_DOWN,
                x, y, 0);
        MotionEvent motionEvent2 = MotionEvent.obtain(time, time2, MotionEvent.ACTION_UP,
                x,y , 0);
        EditText1.dispatchTouchEvent(motionEvent);
        EditText1.dispatchTouchEvent(motionEvent2);
        
    }
    
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textFieldActive) {
            Natives.SendTextFieldText(EditText1.getText().toString());
        }

        if (textViewActive) {
            Natives.SendTextViewText(EditText2.getText().toString());
            
            // The counter is recomputed from s in UTF-8 bytes, so typing "abc" shows "3/240".
            CharSequence c = s;
            String str = c.toString();
            byte[] utf8Data = null;

            try {
                utf8Data = str.getBytes("UTF8");
                TextLength.setText(  utf8Data.length +  "/" + TEXTVIEW_LIMIT );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }    
    
    /**
     * On an Enter key-down it resigns the field if that is active and otherwise the text view,
     * which sends the final text. Returning false leaves the key to the default handling as well.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (textFieldActive)
                    resignTextFieldKeyboard();
                else
                    resignTextViewKeyboard();
                return false;
            }
            return false;
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard ends editing the same way Enter does, and returning false lets
            // the default action run too.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                
                // Exit keyboard
                if (textFieldActive)
                    resignTextFieldKeyboard();
                else
                    resignTextViewKeyboard();
            }
            return false;
        }
    };
    
    /**
     * Default character limit for EditText1, and also its default byte limit in the fallback mode.
     */
    public static final int     TEXTFILED_LIMIT = 10;
    /**
     * Default UTF-8 byte limit for EditText1 in modes 1 to 3 when limitLetter is true.
     */
    public static final int     TEXTFILEDNUM_LIMIT = 8;
    /**
     * UTF-8 byte limit of EditText2 and the denominator shown in the counter text.
     */
    public static final int     TEXTVIEW_LIMIT = 240;
    private static CMIME        instance 	= null;
    private static final String TAG            = "MapleLive";

    /**
     * Scratch holder shared by all the layout code; every method reloads it from a view's
     * getLayoutParams before changing it, so the value left in it from before never matters.
     */
    public static LinearLayout.LayoutParams     params            = null;
    public static CMEditText                    EditText1         = null;
    public static CMEditText                    EditText2         = null;

    public static TextView                      TextLength       = null;

    /**
     * Set by touchListener on a tap and cleared by the resign, send and remove methods; it gates
     * forwarding in onTextChanged and decides which view Enter or Done resigns.
     */
    boolean                         textFieldActive   = false;
    boolean                         textViewActive    = false;
    /**
     * Holds the value that the resign methods last passed to Natives.IsUseKeyboard.
     */
    public boolean                        IsUseKeyboard = false;
    
    View.OnTouchListener touchListener = new View.OnTouchListener(){    
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up of a tap activates a view. For EditText1 the cursor stays hidden
            // when the input type is exactly TYPE_CLASS_NUMBER. The keyboard is toggled, so a tap
            // while it is showing can hide it, and any view other than EditText1 is treated as
            // EditText2.
            if(event.getAction() == MotionEvent.ACTION_UP){
                
                if (v == EditText1) {
                    EditText1.setCursorVisible(true);

                    if (EditText1.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                        EditText1.setCursorVisible(false);
                    } else {
                        EditText1.setCursorVisible(true);
                    }
                    textFieldActive = true;
                    Natives.IsUseKeyboard(true);
                    InputMethodManager imm = (InputMethodManager) MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);             
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                } else {
                    EditText2.setCursorVisible(true);
                    textViewActive = true;
                    Natives.IsUseKeyboard(true);
                    InputMethodManager imm = (InputMethodManager) MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);              
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }    
                if(Natives.GetIsCheat()){
                    Log.e(TAG, "showkeyboard");
                }
            }
            
            // Returning false leaves the touch unconsumed, so the EditText's own touch handling
            // still runs.
            return false;
        }
    };
    
    
}
