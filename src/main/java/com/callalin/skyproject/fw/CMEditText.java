/*
 * EditText that reports the back and delete keys to an optional listener before the input method
 * handles them, then forwards the event through dispatchKeyEvent.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CMEditText extends EditText {

    private OnBackPressListener backPressListener;

    public CMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMEditText(Context context) {
        super(context);
    }

    /**
     * Gets the key code so that one handler can tell back from delete.
     */
    public interface OnBackPressListener {
        void onBackPress(int keyCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so the listener runs for every event with this code, key
        // down or key up.
        if(keyCode == KeyEvent.KEYCODE_BACK && backPressListener != null) {
            backPressListener.onBackPress(keyCode);
        }
        if(keyCode == KeyEvent.KEYCODE_DEL && backPressListener != null) {
            backPressListener.onBackPress(keyCode);
        }

        return super.dispatchKeyEvent(event);
    }
    public void setOnBackPressListener(OnBackPressListener listener) {
        this.backPressListener = listener;
    }
}
