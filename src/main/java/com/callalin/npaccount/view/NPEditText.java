package com.callalin.npaccount.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * The account screens' text field: an EditText with a clear button (layout npclear_edittext). Its text
 * is read as a String, and its changes go to one NPTextChangedListener.
 */
public class NPEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

	public interface NPTextChangedListener {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	private final EditText editText;
	private final View clearButton;
	private NPTextChangedListener listener;

	public NPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.npclear_edittext, this, true);
		editText = (EditText) findViewById(R.id.common_edit_text);
		clearButton = findViewById(R.id.clear_btn);
		editText.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.INVISIBLE);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	/** Hides the characters typed, as a password field does. */
	public void setTransformationMethod() {
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public void setListener(NPTextChangedListener listener) {
		this.listener = listener;
	}

	public void setEditorActionListener(TextView.OnEditorActionListener listener) {
		editText.setOnEditorActionListener(listener);
	}

	public void setImeOption(int options) {
		editText.setImeOptions(options);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void setFocus() {
		editText.requestFocus();
	}

	public void showSoftKeyBoard() {
		editText.requestFocus();
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}

	public void hideSoftKeyBoard() {
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		if (listener != null) {
			listener.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
