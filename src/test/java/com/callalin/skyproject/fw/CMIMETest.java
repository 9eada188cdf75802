package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;

import java.util.Arrays;
import java.util.List;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The engine's text field and text view, from its Natives calls. */
@RunWith(RobolectricTestRunner.class)
public class CMIMETest {

	@Before
	public void setUp() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Jp.class);
	}

	/**
	 * Arguments of the most recent call of that name; throws if there was none.
	 */
	private static List<Object> lastCall(String name) {
		List<List<Object>> calls = ShadowNatives.callsOf(name);
		return calls.get(calls.size() - 1);
	}

	@Test
	public void textFieldSitsAtTheEnginesPlaceAndSendsWhatIsTyped() throws Exception {
		// x, y, w, h in the 1280x720 design size; pad 3 (Korean, English, numbers), font, alignment, no background, 10 letters
		Engine.call("setTextField", 640, 360, 320, 72, 3, 20, 1, false, 10, false);
		CMEditText field = CMIME.EditText1;
		LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) field.getLayoutParams();
		assertEquals(View.VISIBLE, field.getVisibility());
		// Design coordinates scale with integer math, multiplying first: on a 1920-wide screen,
		// 640 * 1920 / 1280 = 960.
		assertEquals(640 * MapleLive.m_ScreenWidth / 1280, place.leftMargin);
		assertEquals(360 * MapleLive.m_ScreenHeight / 720, place.topMargin);
		assertEquals(320 * MapleLive.m_ScreenWidth / 1280, place.width);

		Engine.call("textFieldShow", 700, 380);
		// Showing the field reports the keyboard as in use.
		assertEquals(Arrays.<Object>asList(true), lastCall("IsUseKeyboard"));
		field.getText().append("메이플");
		// Each edit sends the field's whole text.
		assertEquals(Arrays.<Object>asList("메이플"), lastCall("SendTextFieldText"));

		Engine.call("setTextFieldText", "용사");
		assertEquals("용사", field.getText().toString());
		Engine.call("hidingTextField", true);
		assertEquals(View.GONE, field.getVisibility());
		Engine.call("resignTextFieldKeyboard");
		// Resigning the keyboard sends the text once more.
		assertEquals(Arrays.<Object>asList("용사"), lastCall("SendTextFieldText"));
		Engine.call("removeTextField");
		// Removing clears the text and collapses the width to 0.
		assertEquals("", field.getText().toString());
		assertEquals(0, ((LinearLayout.LayoutParams) field.getLayoutParams()).width);
	}

	@Test
	public void textViewSendsItsTextAndCountsItsBytes() throws Exception {
		Engine.call("setTextView", 100, 100, 600, 300, 1, 20);
		CMEditText view = CMIME.EditText2;
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(View.VISIBLE, CMIME.TextLength.getVisibility());

		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		view.getText().append("안녕 hi");
		assertEquals(Arrays.<Object>asList("안녕 hi"), lastCall("SendTextViewText"));
		// UTF-8 bytes, not characters: 안녕 is 2 × 3 bytes, plus a space and "hi", so 6 + 1 + 2 = 9.
		assertEquals("9/" + CMIME.TEXTVIEW_LIMIT, CMIME.TextLength.getText().toString());

		Engine.call("setLengthViewPos", 0, 0, 10, 10);
		Engine.call("resignTextViewKeyboard");
		assertEquals(Arrays.<Object>asList(false), lastCall("IsUseKeyboard"));
		Engine.call("removeTextView");
		assertEquals(View.GONE, CMIME.TextLength.getVisibility());
	}

	@Test
	public void byteLengthFilterStopsTheInputAtItsLimitAndShowsTheMaxDialog() throws Exception {
		// limit 6 bytes of UTF-8: two Hangul syllables
		Engine.call("setTextField", 0, 0, 320, 72, 3, 20, 0, false, 6, true);
		CMEditText field = CMIME.EditText1;
		// 가 and 나 take 3 bytes each and fill the 6; 다 would make 9 and is rejected.
		field.getText().append("가");
		field.getText().append("나");
		field.getText().append("다");
		// The max dialog is posted, so the looper must run before it can be read.
		Engine.idle();
		assertEquals("가나", field.getText().toString());
		AlertDialog max = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("you cannot input any more (6/6)", shadowOf(max).getMessage());
	}

	@Test
	public void characterFiltersFollowTheNation() {
		CMIME ime = CMIME.GetInstens();
		// nationCode is static; each test's setUp restarts the game, which resets it.
		ShadowNatives.nationCode = 0;
		assertEquals("가ㄱa1", ime.filterInvalidChars("가ㄱa1!?", 0, 6, 0).toString());
		assertNull("all allowed: kept as typed", ime.filterInvalidChars("한글abc", 0, 5, 0));
		ShadowNatives.nationCode = 5;
		assertEquals("a1", ime.filterInvalidChars("가a1", 0, 3, 0).toString());
		ShadowNatives.nationCode = 2;
		assertEquals("あア漢a", ime.filterInvalidChars("あア漢a!", 0, 5, 0).toString());
		// Nation 2 with a last argument of 2 keeps only letters and digits here.
		assertEquals("ab12", ime.filterInvalidChars("ab가12", 0, 5, 2).toString());
	}

	@Test
	public void nicknameCheckFlagsAnythingButLettersAndDigits() throws Exception {
		// 0 means letters and digits only, Hangul included; a space or punctuation gives 1.
		assertEquals(0, Engine.call("isNickNameRegularExpressionSearch", "메이플Hero7"));
		assertEquals(1, Engine.call("isNickNameRegularExpressionSearch", "Hero 7"));
		assertEquals(1, Engine.call("isNickNameRegularExpressionSearch", "Hero!"));
	}
}
