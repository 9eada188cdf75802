package com.callalin.mapleliven.chatkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;

import com.callalin.mapleliven.views.ChattingView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;

import java.lang.reflect.Method;
import java.util.Arrays;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;
import jp.co.callalin.pkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom Hangul keyboard typing into the engine's text field. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {
	private Activity activity;
	private KeyboardView.OnKeyboardActionListener keys;

	@Before
	public void setUp() throws Exception {
		activity = Engine.startGame(MapleLiveActivity_GP_Jp.class).get();
		// idle lets the queued view work finish before the keyboard view is looked up.
		ViewController.GetInstens().addKeyboardView(0);
		Engine.idle();
		KeyboardView view = (KeyboardView) activity.findViewById(R.id.keyboardview);
		assertNotNull(view);
		// KeyboardView's listener getter is protected, so it is reached by reflection.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(view);
		// Keys type into the focused field, so EditText1 must hold focus.
		CMIME.EditText1.requestFocus();
	}

	/** Presses the keys of the two-set Korean layout given by their Latin letters (rk = ㄱㅏ). */
	private String type(String letters) {
		// Each key code is the Latin character itself.
		for (char c : letters.toCharArray()) {
			keys.onKey(c, null);
		}
		return CMIME.EditText1.getText().toString();
	}

	@Test
	public void jamoComposeIntoSyllables() {
		// type returns the whole field, so text accumulates across calls within a test.
		assertEquals("가", type("rk"));
		assertEquals("간", type("s"));
		assertEquals("간나", type("sk"));
	}

	@Test
	public void compoundVowelsAndFinalsAndTheirSplit() {
		assertEquals("와", type("dhk"));
		assertEquals("와닭", type("ekfr"));
		// A vowel after the double final ㄺ moves its last consonant into a new syllable: 닭 plus ㅏ
		// gives 달가.
		assertEquals("와달가", type("k"));
	}

	@Test
	public void deleteShiftSymbolsAndLanguageKeys() {
		type("rk");
		keys.onKey(KeyboardActionHandler.KEY_DELETE, null);
		assertEquals("", CMIME.EditText1.getText().toString());
		assertEquals("나", type("sk"));

		keys.onKey(KeyboardActionHandler.KEY_SHIFT, null);
		// Shift doubles only the next consonant; the second q is plain again.
		assertEquals("나ㅃ", type("q"));
		assertEquals("나ㅃㅂ", type("q"));

		keys.onKey(KeyboardActionHandler.KEY_SYMBOL, null);
		assertEquals("나ㅃㅂ1", type("1"));
		// After the symbol layout, two language toggles end on Latin letters.
		keys.onKey(KeyboardActionHandler.KEY_TOGGLE_LANG, null);
		keys.onKey(KeyboardActionHandler.KEY_TOGGLE_LANG, null);
		assertEquals("나ㅃㅂ1a", type("a"));
	}

	@Test
	public void enterSendsTheChatLine() throws Exception {
		Engine.call("VisibleChatView", true, false, false);
		ChattingView.ed_msg.setText("hello");
		keys.onKey(KeyboardActionHandler.KEY_ENTER, null);
		Engine.idle();
		assertEquals(Arrays.<Object>asList(0, "", "hello", 0), ShadowNatives.callsOf("SendChatingMsg").get(0));
	}
}
