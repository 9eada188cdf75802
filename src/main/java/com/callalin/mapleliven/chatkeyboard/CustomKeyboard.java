/*
 * Drives an in-app keyboard with Hangul composition. The constructor puts a HangulKeyboard layout
 * on a KeyboardView. It also loads label, code, shift and output strings from an XML stream into
 * four maps, keyed by each key's first attribute. addHangulCharacter appends each typed character
 * to a 100-slot buffer and lets composeJamo merge it into the previous syllable. The returned
 * INSERT, UPDATE, COMPLEX or ERROR tells the caller how to edit its text. showCustomKeyboard picks
 * the layout from etcKeyboardEnabled and keyType.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callalin.mapleliven.gp.util.Hangul;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomKeyboard
{
	Activity activity;
	private KeyboardView keyboardView;
	public static int[] icon_x = new int[20];
	public static int[] icon_y = new int[20];
	public static int[] icon_w = new int[20];
	public static int[] icon_h = new int[20];

	static int iconIndex = 0;
	static int iconSpacing = 60;
	static int iconOffset = 0;
	public String chatMessage;

	Consts.KeyType keyType = Consts.KeyType.KEY_TYPE_KR;
	Boolean etcKeyboardEnabled = false;

	HashMap<String, String> keyLabelMap = new HashMap();
	private HashMap<String, String> keyCodeMap = new HashMap();
	HashMap<String, String> keyOutputMap = new HashMap();
	private HashMap<String, String> keyShiftMap = new HashMap();

	char[] hangulChars = new char[100];
	// 1: single jamo, 2: initial + medial syllable, 3: syllable with a final consonant
	int[] jamoStates = new int[100];
	int hangulCount = 0;

	int editTextId = 0;	
	InputStream inputStream;

	private KeyboardActionHandler keyActionListener = new KeyboardActionHandler(this);

	public CustomKeyboard(Activity hostActivity, int viewID, int layoutID, InputStream keyInputStream, Context c, InputStream inputStream)
	{
		activity = hostActivity;
		keyboardView = ((KeyboardView)activity.findViewById(viewID));
		HangulKeyboard hg = new HangulKeyboard(activity, layoutID);
		hg.setContext(activity);
		keyboardView.setKeyboard(hg);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyActionListener);

		activity.getWindow().setSoftInputMode(3);

		this.inputStream = inputStream;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setIgnoringElementContentWhitespace(true);

			DocumentBuilder db = dbf.newDocumentBuilder();
			// A parse failure is only logged by the catch below, and construction still completes.
			Document doc = db.parse(keyInputStream);

			Element docele = doc.getDocumentElement();
			NodeList nl = docele.getElementsByTagName("key");

			for (int index = 0; index < nl.getLength(); index++)
			{
				NamedNodeMap attrs = nl.item(index).getAttributes();

				String keyValue = null;
				String codeValue = null;
				String labelValue = null;
				String shiftValue = null;
				String outputValue = null;

				// attributes are read by position
				for (int k = 0; k < attrs.getLength(); k++)
				{
					Node attr = attrs.item(k);

					if (k == 0) {
						keyValue = attr.getNodeValue();
					} else if (k == 1) {
						labelValue = attr.getNodeValue();
					} else if (k == 2) {
						codeValue = attr.getNodeValue();
					} else if (k == 3) {
						shiftValue = attr.getNodeValue();
					} else if (k == 4) {
						outputValue = attr.getNodeValue();
					}
				}
				// A later key with the same first attribute overwrites the earlier entries, and a
				// key with fewer than five attributes stores null for the missing ones.
				keyLabelMap.put(keyValue, labelValue);
				keyCodeMap.put(keyValue, codeValue);
				keyOutputMap.put(keyValue, outputValue);
				keyShiftMap.put(keyValue, shiftValue);
			}
		} catch (Exception e) {
			Log.i("ERROR", "XML Parser Error : " + e.getMessage());
		}
	}

	/**
	 * Works from the offset to U+AC00 (44032), with 588 = 21 medials × 28 finals per initial. For
	 * example, 44649 gives offset 617: initial 617/588 = 1, medial 617%588/28 = 1 and final 617%28
	 * = 1.
	 */
	public int[] split(char hangul)
	{
		int jongsung = (hangul - 44032) % 28;
		int jungsung = (hangul - 44032) % 588 / 28;
		int choseong = (hangul - 44032) / 588;

		int[] result = new int[3];

		result[0] = choseong;
		result[1] = jungsung;
		result[2] = jongsung;

		return result;
	}

	/**
	 * Decides how hangulChars[hangulCount], just stored by addHangulCharacter, joins the previous
	 * slot, using jamoStates[hangulCount - 1] to know what that slot holds. UPDATE means the
	 * character was merged into the previous slot. hangulCount is then decremented so that the
	 * caller's increment leaves the count unchanged. COMPLEX means both slots were rewritten, and
	 * INSERT means the new character stands alone in state 1.
	 */
	private Consts.KeyType composeJamo()
	{
		if (hangulCount == 0)
		{
			jamoStates[hangulCount] = 1;
			return Consts.KeyType.INSERT;
		}

		// The new character and the previous one must both pass Hangul.isHangulSyllables before
		// any combining is tried.
		if (!Hangul.isHangulSyllables(hangulChars[hangulCount]))
		{
			jamoStates[hangulCount] = 1;
			return Consts.KeyType.INSERT;
		}

		if (!Hangul.isHangulSyllables(hangulChars[(hangulCount - 1)]))
		{
			jamoStates[hangulCount] = 1;
			return Consts.KeyType.INSERT;
		}

		if (jamoStates[(hangulCount - 1)] == 1)
		{
			if (Hangul.isHangulCompatibilityJa(hangulChars[(hangulCount - 1)]))
			{
				if (Hangul.isHangulCompatibilityMo(hangulChars[hangulCount]))
				{
					hangulChars[(hangulCount - 1)] = Hangul.toHangul(hangulChars[(hangulCount - 1)], hangulChars[hangulCount]);

					jamoStates[(hangulCount - 1)] = 2;
					hangulCount -= 1;
					return Consts.KeyType.UPDATE;
				}
				if (Hangul.isHangulCompatibilityJa(hangulChars[hangulCount]))
				{
					jamoStates[hangulCount] = 1;
				}

			}
			else if (Hangul.isHangulCompatibilityMo(hangulChars[(hangulCount - 1)]))
			{
				jamoStates[hangulCount] = 1;
			}

		}
		else if (jamoStates[(hangulCount - 1)] == 2)
		{
			// The previous slot is initial plus medial. A consonant accepted by isJongSeong
			// becomes its final (state 3). A vowel that combineJungseong can join with the medial
			// replaces it, and a return of 0 means no such pair exists.
			if (Hangul.isHangulCompatibilityJa(hangulChars[hangulCount]))
			{
				char[] b = Hangul.getJamo(hangulChars[(hangulCount - 1)]);

				if (Hangul.isJongSeong(hangulChars[hangulCount]))
				{
					hangulChars[(hangulCount - 1)] = Hangul.toHangul(b[0], b[1], hangulChars[hangulCount]);

					jamoStates[(hangulCount - 1)] = 3;
					hangulCount -= 1;
					return Consts.KeyType.UPDATE;
				}

				jamoStates[hangulCount] = 1;
			}
			else if (Hangul.isHangulCompatibilityMo(hangulChars[hangulCount]))
			{
				char[] b = Hangul.getJamo(hangulChars[(hangulCount - 1)]);

				char ch = Hangul.combineJungseong(b[1], hangulChars[hangulCount]);

				if (ch != 0)
				{
					hangulChars[(hangulCount - 1)] = Hangul.toHangul(b[0], ch);

					jamoStates[(hangulCount - 1)] = 2;
					hangulCount -= 1;
					return Consts.KeyType.UPDATE;
				}

				jamoStates[hangulCount] = 1;
			}

		}
		else if (jamoStates[(hangulCount - 1)] == 3)
		{
			// The previous slot already has a final. A consonant that combineJongseong can join
			// with it forms a double final, and 0 means it cannot.
			if (Hangul.isHangulCompatibilityJa(hangulChars[hangulCount]))
			{
				char[] b = Hangul.getJamo(hangulChars[(hangulCount - 1)]);

				char ch = Hangul.combineJongseong(b[2], hangulChars[hangulCount]);

				if (ch != 0)
				{
					hangulChars[(hangulCount - 1)] = Hangul.toHangul(b[0], b[1], ch);

					jamoStates[(hangulCount - 1)] = 3;
					hangulCount -= 1;
					return Consts.KeyType.UPDATE;
				}

				jamoStates[hangulCount] = 1;
			}
			else if (Hangul.isHangulCompatibilityMo(hangulChars[hangulCount]))
			{
				char[] b = Hangul.getJamo(hangulChars[(hangulCount - 1)]);

				// A vowel after a final takes that final as the initial of a new syllable, leaving
				// the previous one as initial plus medial. A splittable double final keeps its
				// first half and gives the second half to the new syllable. Both cases report
				// COMPLEX, and the caller then advances hangulCount.
				if (Hangul.isChoseong(b[2]))
				{
					hangulChars[(hangulCount - 1)] = Hangul.toHangul(b[0], b[1]);

					jamoStates[(hangulCount - 1)] = 2;
					hangulChars[hangulCount] = Hangul.toHangul(b[2], hangulChars[hangulCount]);

					jamoStates[hangulCount] = 2;

					return Consts.KeyType.COMPLEX;
				}

				if (Hangul.isDevisionJongSeong(b[2]))
				{
					char[] b2 = Hangul.devisionJongseon(b[2]);

					hangulChars[(hangulCount - 1)] = Hangul.toHangul(b[0], b[1], b2[0]);

					hangulChars[hangulCount] = Hangul.toHangul(b2[1], hangulChars[hangulCount]);

					jamoStates[hangulCount] = 2;

					return Consts.KeyType.COMPLEX;
				}

				jamoStates[hangulCount] = 1;
			}

		}

		return Consts.KeyType.INSERT;
	}

	public Consts.KeyType addHangulCharacter(char ch)
	{
		// Slots 0 to 99 exist, so a 101st character is refused with ERROR and the buffer stays as
		// it was.
		if (hangulCount > 99)
		{
			return Consts.KeyType.ERROR;
		}
		hangulChars[hangulCount] = ch;

		Consts.KeyType t = composeJamo();

		hangulCount += 1;

		return t;
	}

	/**
	 * Inverse of split: indices [1, 1, 1] give 44032 + 588 + 28 + 1 = 44649.
	 */
	public char[] hanGulCombine(int[] hangulIndex)
	{
		char unicode = (char)(44032 + 
			21 * 28 * hangulIndex[0] + 28 * hangulIndex[1] + 
			hangulIndex[2]);

		return new char[] { unicode };
	}

	public void removeHangulCharacters()
	{
		hangulCount = 0;
		hangulChars = null;
		hangulChars = new char[100];

		jamoStates = null;
		jamoStates = new int[100];
	}

	public boolean isCustomKeyboardVisible()
	{
		// 0 is View.VISIBLE, so GONE and INVISIBLE both count as hidden.
		return keyboardView.getVisibility() == 0;
	}

	public void hideCustomKeyboard()
	{
		keyboardView.setVisibility(8);
		keyboardView.setEnabled(false);
	}

	/**
	 * Keeps the id, attaches focus, click and touch listeners that hold this keyboard, turns off
	 * long-click, then gives the field focus.
	 */
	public void registerEditText(int resid)
	{
		this.editTextId = resid;
		EditText edittext = (EditText)activity.findViewById(resid);

		edittext.setOnFocusChangeListener(new FocusLogListener(this));

		edittext.setOnClickListener(new ClickNoOpListener(this));

		edittext.setOnTouchListener(new TouchConsumeListener(this));

		edittext.setLongClickable(false);

		edittext.requestFocus();
	}

	@SuppressLint({"NewApi"})
	public void setLayOut(int res)
	{
		// Each call installs a new HangulKeyboard built from the given XML id, replacing the
		// current layout.
		if (res == this.activity.getResources().getIdentifier("etc_keyboard_channel", "xml", this.activity.getPackageName()))
				keyboardView.setKeyboard(new HangulKeyboard(activity, res));
			else
				keyboardView.setKeyboard(new HangulKeyboard(activity, res));
	}

	public void showCustomKeyboard(View v)
	{
	  		    // etcKeyboardEnabled takes priority over keyType. A shifted type (_UP) is reset to
	  		    // its unshifted form, so reopening the keyboard also clears shift. getIdentifier
	  		    // finds layouts by name.
	  		    if (this.etcKeyboardEnabled == true)
	              setLayOut(this.activity.getResources().getIdentifier("etc_keyboard", "xml", this.activity.getPackageName()));
	            else if (this.keyType == Consts.KeyType.KEY_TYPE_EN)
	              setLayOut(this.activity.getResources().getIdentifier("en_keyboard", "xml", this.activity.getPackageName()));
	            else if (this.keyType == Consts.KeyType.KEY_TYPE_EN_UP)
	            {
	              this.keyType = Consts.KeyType.KEY_TYPE_EN;
	              setLayOut(this.activity.getResources().getIdentifier("en_keyboard", "xml", this.activity.getPackageName()));
	            }
	            else if (this.keyType == Consts.KeyType.KEY_TYPE_KR)
	              setLayOut(this.activity.getResources().getIdentifier("ko_keyboard", "xml", this.activity.getPackageName()));
	            else if (this.keyType == Consts.KeyType.KEY_TYPE_KR_UP)
	            {
	              this.keyType = Consts.KeyType.KEY_TYPE_KR;
	            	  setLayOut(this.activity.getResources().getIdentifier("ko_keyboard", "xml", this.activity.getPackageName()));
	            }

		keyboardView.setVisibility(0);
		keyboardView.setEnabled(true);

		// When a view is given, the system soft keyboard is hidden for that view's window.
		if (v != null)
		{
			((InputMethodManager)activity
				.getSystemService("input_method"))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static String encode(String str)
	{
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ' ') {
				sb.append(" ");
			} else {
				sb.append("\\u");
				sb.append(String.format("%04x", (int) str.charAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Takes the text before the next backslash-u and appends the char parsed from the four hex
	 * digits after it, then continues on the rest. Each escape needs four hex digits, or substring
	 * or parseInt throws. Text after the last escape is kept as it is.
	 */
	public static String decode(String str)
	{
		StringBuffer sb = new StringBuffer();

		for (int j = str.indexOf("\\u"); j > -1; j = str.indexOf("\\u"))
		{
			char ch = (char)Integer.parseInt(str.substring(j + 2, j + 6), 16);

			sb.append(str.substring(0, j));
			sb.append(String.valueOf(ch));
			str = str.substring(j + 6);
		}
		sb.append(str);
		return sb.toString();
	}
}
