/*
 * Turns key codes from the custom chat keyboard into edits of the EditText with id
 * keyboard.editTextId. Special codes move the cursor, delete, clear, send the line, or switch
 * between the Korean, English, shifted and symbol layouts. Every other code is a character: it
 * goes through the keyboard's Hangul buffer via addHangulCharacter, and the returned KeyType says
 * how to change the text before the cursor. keyType, etcKeyboardEnabled, hangulCount, hangulChars
 * and jamoStates live on the shared CustomKeyboard, so the buffer and the layout state must stay
 * in step with the text.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.callalin.mapleliven.chatkeyboard.Consts.KeyType;
import com.callalin.mapleliven.gp.util.Hangul;
import com.callalin.mapleliven.views.ChattingView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.jni.Natives;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener
{
	final CustomKeyboard keyboard;
	
	/**
	 * A layout key reaches a branch only when its code equals one of these. Codes -1, -2, -3 and
	 * -5 match the framework Keyboard codes for shift, mode change, cancel and delete.
	 */
	static public final int KEY_DELETE = -5;
	static public final int KEY_CLOSE = -3;
	static public final int KEY_FOCUS_NEXT = 55000;
	static public final int KEY_HOME = 55001;
	static public final int KEY_LEFT = 55002;
	static public final int KEY_RIGHT = 55003;
	static public final int KEY_END = 55004;
	static public final int KEY_FOCUS_PREV = 55005;
	static public final int KEY_CLEAR = 55006;
	static public final int KEY_TOGGLE_LANG = -100;
	
	static public final int KEY_SYMBOL = -2;
	/**
	 * 10 is the code point of a newline, so the enter key sends the line instead of inserting a
	 * line break.
	 */
	static public final int KEY_ENTER = 10;
	static public final int KEY_SHIFT = -1;
	
	KeyboardActionHandler(final CustomKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}
	
	public void onKey (int primaryCode, int [] keyCodes)
	{
		// NOTE We can say '<Key android:codes="49,50" ... >' in the xml file; all codes come in keyCodes, the first in this list in primaryCode
		// Get the EditText and its Editable
		View focusCurrent = this.keyboard.activity.findViewById(this.keyboard.editTextId);
		if (!(focusCurrent instanceof EditText)) {
			return;
		}
		EditText edittext = (EditText) focusCurrent;
		Editable editable = edittext.getText();
		int start = edittext.getSelectionStart();
		
		// In the channel search field, an empty Hangul buffer causes the old text to be wiped
		// before any key is applied, including cursor and close keys. editable and start are then
		// re-read to match the emptied field.
		if (this.keyboard.editTextId == this.keyboard.activity.getResources ().getIdentifier ("txt_channel_search_name", "id", this.keyboard.activity.getPackageName ())) {
			if (this.keyboard.hangulCount == 0) {
				edittext.setText("");
				editable = edittext.getText();
				start = edittext.getSelectionStart();
			}
		}
		
		// Apply the key to the edittext
		if( primaryCode == this.KEY_CLOSE )
		{
			
			this.keyboard.hideCustomKeyboard();
		}
		else if( primaryCode == this.KEY_DELETE )
		{
			// Nothing is deleted at position 0. Otherwise the buffer count drops by one, clamped
			// at 0, and the jamo state at the new end is reset. For example, hangulCount 3 becomes
			// 2 and jamoStates[2] is zeroed.
			if( editable != null && start > 0 ) {
				editable.delete(start - 1, start);
				
				-- this.keyboard.hangulCount;
				if (0 > this.keyboard.hangulCount) {
					this.keyboard.hangulCount = 0;
				}
				this.keyboard.jamoStates [this.keyboard.hangulCount]= 0;
			}
		}
		else if( primaryCode == this.KEY_CLEAR ) {
			// Only the text is cleared; hangulCount and the buffer are left as they were.
			if (editable != null) {
				editable.clear();
			}
		}
		else if( primaryCode == this.KEY_LEFT ) {
			// Left stops at 0 and right stops at the text length, so setSelection always gets an
			// index within the text.
			if (start > 0) {
				edittext.setSelection(start - 1);
			}
		}
		else if( primaryCode == this.KEY_RIGHT ) {
			if (start < edittext.length() ) {
				edittext.setSelection(start + 1);
			}
		}
		else if( primaryCode == this.KEY_HOME ) {
			edittext.setSelection(0);
		}
		else if( primaryCode == KEY_SHIFT )
		{
			
			// Shift swaps the current language between its base and upper layout, and is ignored
			// while the symbol layout is shown. Layouts are found by resource name at runtime, and
			// getIdentifier returns 0 for a missing name.
			if (!this.keyboard.etcKeyboardEnabled) {
				if (this.keyboard.keyType == KeyType.KEY_TYPE_EN) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard_up", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_EN_UP;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_EN;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard_up", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_KR_UP;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_KR;
				} else if (this.keyboard.keyType == KeyType.KEY_TYPE_ETC) {
					
				}
			}
			
			
		}
		else if( primaryCode == KEY_END ) {
			edittext.setSelection(edittext.length());
		}
		else if( primaryCode == this.KEY_FOCUS_NEXT ) {
			// When focusSearch finds no neighbouring view, focus stays where it is.
			View view = edittext.focusSearch(View.FOCUS_BACKWARD);
			if (view != null) {
				view.requestFocus();
			}
		}
		else if( primaryCode == this.KEY_FOCUS_PREV ) {
			View view = edittext.focusSearch(View.FOCUS_FORWARD);
			if (view != null) {
				view.requestFocus();
			}
		} else if (primaryCode == KEY_ENTER) {
			// The line is sent before the Hangul buffer is cleared. The chat view and keyboard
			// close only when ChattingView.isLock is false.
			ChattingView.sendData ();
			this.keyboard.removeHangulCharacters ();
			if( !ChattingView.isLock)
			{
				ViewController.GetInstens ().hideChattingView ();
				Natives.SetChattingViewOff (true);
				this.keyboard.hideCustomKeyboard();
			}
		}
		else if( primaryCode == KEY_SYMBOL ) {
			
			// 키타입에 따라 레이아웃 정해주기
			if (!this.keyboard.etcKeyboardEnabled) {
				
				
				// keyType is left unchanged here, so the next symbol press restores the exact
				// layout (language and shift) shown before.
				int id= this.keyboard.activity.getResources ().getIdentifier ("etc_keyboard", "xml", this.keyboard.activity.getPackageName ());
				this.keyboard.setLayOut(id);
				this.keyboard.etcKeyboardEnabled = true;
			} else {
				if (this.keyboard.keyType == KeyType.KEY_TYPE_EN) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_EN;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard_up", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_EN_UP;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_KR;
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP) 
				{
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard_up", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					this.keyboard.keyType = KeyType.KEY_TYPE_KR_UP;
				}
				// The flag is cleared even when keyType matches none of the four cases; in that
				// case the layout stays as it was.
				this.keyboard.etcKeyboardEnabled = false;
			}
			
		}
		else if (primaryCode == KEY_TOGGLE_LANG) {
			
			// 키타입에 따라 레이아웃 정해주기
			if (this.keyboard.etcKeyboardEnabled) {
				
				// Leaving the symbol layout keeps the language but lands on its base layout. For
				// example, KEY_TYPE_KR_UP returns to ko_keyboard as KEY_TYPE_KR.
				this.keyboard.etcKeyboardEnabled = !this.keyboard.etcKeyboardEnabled;
				if (this.keyboard.keyType == KeyType.KEY_TYPE_EN || this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP) 
				{
					this.keyboard.keyType = KeyType.KEY_TYPE_EN;
					
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR || this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP) 
				{
					this.keyboard.keyType = KeyType.KEY_TYPE_KR;
					
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
				}
			} else {
				// The language flips and shift is dropped: either English type becomes
				// KEY_TYPE_KR, and either Korean type becomes KEY_TYPE_EN.
				if( this.keyboard.keyType == KeyType.KEY_TYPE_EN || this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP)
				{
					this.keyboard.keyType = KeyType.KEY_TYPE_KR;
					int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
				}
				else if( this.keyboard.keyType == KeyType.KEY_TYPE_KR || this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP )
				{
					this.keyboard.keyType = KeyType.KEY_TYPE_EN;
					int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard", "xml", this.keyboard.activity.getPackageName ());
					this.keyboard.setLayOut(id);
					
				}
			}
		}
		else // insert character
		{
			// iconOffset is rebuilt as the display width of the buffer: a Hangul syllable counts 2
			// and any other character counts 1. A buffer holding 가, a and b gives 4.
			CustomKeyboard.iconOffset = 0;
			for (int index = 0; index < this.keyboard.hangulCount; ++ index) {
				if (Hangul.isHangulSyllables (this.keyboard.hangulChars [index])) {
					CustomKeyboard.iconOffset += 2;
				} else {
					++ CustomKeyboard.iconOffset;
				}
			}
			
			// A key is accepted while the width before adding is at most iconSpacing, so the text
			// can end up to 2 past that limit. With iconSpacing 10, a width of 10 still takes a
			// syllable (giving 12), and after that every character is dropped.
			if (CustomKeyboard.iconOffset <= CustomKeyboard.iconSpacing) {
				if( this.keyboard.etcKeyboardEnabled )
				{
					// Symbol and English codes are buffered as raw chars. Only an INSERT result
					// puts the new last buffer char at the cursor; any other result leaves the
					// text unchanged.
					KeyType result= KeyType.KEY_TYPE_ETC;
					result= (KeyType) this.keyboard.addHangulCharacter ((char)primaryCode);
					switch (result) {
					case INSERT :
						editable.insert(start,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
						break;
					default :
						break;
					}
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_KR || this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP) 
				{
					try {
						// Space (32), period (46) and comma (44) bypass the jamo maps and are
						// buffered as plain characters.
						if ( Integer.toString (primaryCode).equals ("32") || Integer.toString (primaryCode).equals ("46") || Integer.toString (primaryCode).equals ("44")) {
							KeyType result= KeyType.KEY_TYPE_ETC;
							result= (KeyType) this.keyboard.addHangulCharacter ((char)primaryCode);
							switch (result) {
							case INSERT :
								editable.insert(start,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
								break;
							default :
								break;
							}
							
						} else {
							String keyCode= null;
							if (this.keyboard.keyType == KeyType.KEY_TYPE_KR) {
								keyCode= this.keyboard.keyLabelMap.get (Integer.toString (primaryCode));
								
							} else if (keyboard.keyType == KeyType.KEY_TYPE_KR_UP) {
								keyCode= this.keyboard.keyOutputMap.get (Integer.toString (primaryCode));
							}
							keyCode= "\\u" + keyCode;
							
							KeyType result= KeyType.KEY_TYPE_ETC;
							result= (KeyType) this.keyboard.addHangulCharacter (CustomKeyboard.decode (keyCode).charAt (0));
							// COMPLEX replaces the char before the cursor with the last two buffer
							// chars. INSERT adds the last buffer char at the cursor. UPDATE
							// replaces the char before the cursor with the last buffer char. Each
							// of these assumes the cursor sits just after the character being
							// composed.
							switch (result) {
							case COMPLEX :
								editable.delete(start - 1, start);
								editable.insert(start - 1,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 2]));
								editable.insert(start,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
								break;
							case INSERT :
								editable.insert(start,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
								break;
							case UPDATE :
								editable.delete(start - 1, start);
								editable.insert(start - 1,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
								break;
							}
							
							// KEY TOGGLE
							if (this.keyboard.keyType == KeyType.KEY_TYPE_KR_UP) 
							{
								// Shift is one-shot: after one jamo from the upper layout, the
								// base Korean layout returns. Space, period and comma keep the
								// current layout.
								int id= this.keyboard.activity.getResources ().getIdentifier ("ko_keyboard", "xml", this.keyboard.activity.getPackageName ());
								this.keyboard.setLayOut(id);
								this.keyboard.keyType = KeyType.KEY_TYPE_KR;
							}
						}
						
					} catch (Exception e) {
						// An exception from lookup, decode or composition is printed, and the key
						// is dropped.
						Exception ex= e;
						ex.printStackTrace ();
					}
					
				}
				else if (this.keyboard.keyType == KeyType.KEY_TYPE_EN || this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP) 
				{
					KeyType result= KeyType.KEY_TYPE_ETC;
					result= (KeyType) this.keyboard.addHangulCharacter ((char)primaryCode);
					switch (result) {
					case INSERT :
						editable.insert(start,  Character.toString (this.keyboard.hangulChars [this.keyboard.hangulCount - 1]));
						break;
					default :
						break;
					}
					
					// KEY TOGGLE
					if (this.keyboard.keyType == KeyType.KEY_TYPE_EN_UP) 
					{
						// As in Korean, an upper English layout reverts to en_keyboard after one
						// character.
						int id= this.keyboard.activity.getResources ().getIdentifier ("en_keyboard", "xml", this.keyboard.activity.getPackageName ());
						this.keyboard.setLayOut(id);
						this.keyboard.keyType = KeyType.KEY_TYPE_EN;
					}
				}
			}
		}
	}
	
	/**
	 * Only onKey acts; these remaining callbacks do nothing.
	 */
	@Override public void onPress(int arg0) {}
	@Override public void onRelease(int primaryCode) {}
	@Override public void onText(CharSequence text) {}
	@Override public void swipeDown() {}
	@Override public void swipeLeft() {}
	@Override public void swipeRight() {}
	@Override public void swipeUp() {}
}
