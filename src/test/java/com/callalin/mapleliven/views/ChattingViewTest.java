package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.LocalWeb;
import com.callalin.skyproject.jni.ShadowNatives;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;
import jp.co.callalin.pkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat window and the channel list, from the engine's Natives calls. */
@RunWith(RobolectricTestRunner.class)
public class ChattingViewTest {
	private MapleLiveActivity_GP_Jp activity;

	@Before
	public void setUp() throws Exception {
		activity = Engine.startGame(MapleLiveActivity_GP_Jp.class).get();
		Engine.call("VisibleChatView", true, true, true);
	}

	private View chat() {
		return activity.findViewById(ViewController.VIEWID_CHATTING);
	}

	/**
	 * Joins each row's TextViews with single spaces, so a line reads as sender then text.
	 */
	private List<String> lines() {
		LinearLayout lines = (LinearLayout) activity.findViewById(R.id.scrollLayout);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lines.getChildCount(); i++) {
			StringBuilder line = new StringBuilder();
			ViewGroup row = (ViewGroup) lines.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				if (row.getChildAt(j) instanceof TextView) {
					line.append(line.length() > 0 ? " " : "").append(((TextView) row.getChildAt(j)).getText());
				}
			}
			texts.add(line.toString());
		}
		return texts;
	}

	private void send(String text) {
		ChattingView.ed_msg.setText(text);
		// The Done action is what sends; idle lets the send complete.
		ChattingView.ed_msg.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Engine.idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		Engine.idle();
	}

	@Test
	public void chatShowsLinesOnTheirTabsAndSendsWhatIsTyped() throws Exception {
		assertEquals(View.VISIBLE, chat().getVisibility());
		assertEquals(Arrays.<Object>asList(false), ShadowNatives.callsOf("SetChattingViewOff").get(0));

		// The third argument picks the tab: type 1 shows under whisper and type 2 under party,
		// while general shows all.
		Engine.call("PrintChatString", "Alice", "hello", 0, 1);
		Engine.call("PrintChatString", "Bob", "psst 1/2", 1, 1);
		Engine.call("PrintChatString", "Me", "team up", 2, 0);
		assertEquals(Arrays.asList("Alice hello", "Bob psst 1/2", "Me team up"), lines());

		click(R.id.btn_chat_screat);
		assertEquals(Arrays.<Object>asList(1), ShadowNatives.callsOf("SetChatingType").get(ShadowNatives.callsOf("SetChatingType").size() - 1));
		assertEquals(Arrays.asList("Bob psst 1/2"), lines());
		click(R.id.btn_chat_party);
		assertEquals(Arrays.asList("Me team up"), lines());
		click(R.id.btn_chat_general);
		// A general message goes out as type 0 with an empty target and id 0, and the field is
		// cleared after sending.
		send("hi all");
		assertEquals(Arrays.<Object>asList(0, "", "hi all", 0), ShadowNatives.callsOf("SendChatingMsg").get(0));
		assertEquals("", ChattingView.ed_msg.getText().toString());

		// With the chat opened as in setUp, sending a line also closes the view.
		assertFalse((Boolean) Engine.call("isShowChatView"));
		assertEquals(View.GONE, chat().getVisibility());
		// removeChatData clears the lines on every tab, so none reappear after switching tabs.
		Engine.call("removeChatData");
		Engine.call("VisibleChatView", true, true, false);
		assertEquals(View.VISIBLE, chat().getVisibility());
		click(R.id.btn_chat_screat);
		click(R.id.btn_chat_general);
		assertEquals(0, lines().size());
	}

	@Test
	public void whisperGoesToTheChosenFriendOrAsksForOne() throws Exception {
		click(R.id.btn_chat_screat);
		send("where are you");
		// A whisper with no friend chosen asks the engine for one and sends nothing.
		assertEquals(1, ShadowNatives.callsOf("ShowSelectNeedFriend").size());
		assertTrue(ShadowNatives.callsOf("SendChatingMsg").isEmpty());

		click(R.id.btn_option);
		assertEquals(1, ShadowNatives.callsOf("ShowFriendList").size());
		Engine.call("selectedFriend", "Bob", 3);
		// The earlier send closed the view, so it is reopened before sending again.
		Engine.call("VisibleChatView", true, true, true);
		send("where are you");
		// The chosen friend's name is the target and its id, 3, fills the last slot.
		assertEquals(Arrays.<Object>asList(1, "Bob", "where are you", 3), ShadowNatives.callsOf("SendChatingMsg").get(0));

		// The flag is static and blocks sending while set, so it is reset for the tests that
		// follow.
		ShadowNatives.networkLowLatency = true;
		send("lagging");
		assertEquals(1, ShadowNatives.callsOf("SendChatingMsg").size());
		ShadowNatives.networkLowLatency = false;
	}

	@Test
	public void guildSpeakerLockAllChatAndBack() throws Exception {
		// Guild flag 1 shows the guild tab and 0 hides it. Guild messages are type 3, aimed at the
		// guild name.
		Engine.call("setGuildName", "Maple", 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_guild_tab).getVisibility());
		click(R.id.btn_chat_guild);
		send("guild hello");
		assertEquals(Arrays.<Object>asList(3, "Maple", "guild hello", 0), ShadowNatives.callsOf("SendChatingMsg").get(0));
		Engine.call("setGuildName", "Maple", 0);
		assertEquals(View.GONE, activity.findViewById(R.id.layout_guild_tab).getVisibility());

		click(R.id.btn_chat_all);
		LinearLayout options = (LinearLayout) activity.findViewById(R.id.layout_options);
		int before = options.getChildCount();
		Engine.call("setSpeakerCount", 12);
		// A speaker count adds two entries to the options.
		assertEquals(before + 2, options.getChildCount());

		click(R.id.btn_chat_lockOpen);
		assertFalse(ChattingView.isLock);
		click(R.id.btn_chat_screat);
		click(R.id.btn_chat_allOnOff);
		assertTrue(ChattingView.allChatOnOff);
		assertEquals("MSG_30", ((TextView) activity.findViewById(R.id.all_chat_status)).getText().toString());

		click(R.id.btn_chat_exit);
		assertEquals(View.GONE, chat().getVisibility());
		List<List<Object>> off = ShadowNatives.callsOf("SetChattingViewOff");
		assertEquals(Arrays.<Object>asList(true), off.get(off.size() - 1));
	}

	@Test
	public void channelListPagesAndChangesChannelOrServer() throws Exception {
		try (LocalWeb web = new LocalWeb()) {
			// The server list is fetched at startup, so it is set before the game starts and
			// cleared in finally.
			System.setProperty("maplelive.serverlist", web.serve("/servers.txt", "127.0.0.1:9001\n127.0.0.2:9002\n".getBytes(StandardCharsets.UTF_8)));
			Engine.startGame(MapleLiveActivity_GP_Jp.class);
			// Up to 100 polls at 50 ms. A timeout is not fatal here, and the assertions below
			// catch it.
			for (int i = 0; i < 100 && ShadowNatives.callsOf("SetConnectInfo").isEmpty(); i++) {
				Thread.sleep(50);
			}
		} finally {
			System.clearProperty("maplelive.serverlist");
		}
		assertEquals(Arrays.asList("127.0.0.1:9001", "127.0.0.2:9002"), Arrays.asList(ChattingView.serverList));
		assertTrue(ShadowNatives.callsOf("SetConnectInfo").get(0).get(0).toString().startsWith("127.0.0."));
		// startGame made a new activity, so later lookups use that one.
		activity = (MapleLiveActivity_GP_Jp) com.callalin.mapleliven.MapleLive.mActivity;

		Engine.call("VisibleChatView", true, true, false);
		Engine.call("setChanelName", "Ch. 3", "127.0.0.1");
		assertEquals("Ch. 3", ((TextView) activity.findViewById(R.id.txt_chanel_Name)).getText().toString());
		click(R.id.btn_channel_list);
		// Opening the channel list asks for page 0 with 40 per page.
		assertEquals(Arrays.<Object>asList(40, 0), ShadowNatives.callsOf("getChanelList").get(0));

		int[] names = new int[40];
		int[] people = new int[40];
		for (int i = 0; i < 40; i++) {
			names[i] = i + 1;
			people[i] = i;
		}
		// 45 channels in all, 40 on this page, named 1 to 40 with 0 to 39 people, so a second page
		// exists.
		Engine.call("setChannelList", 45, 40, names, people);
		TableLayout table = (TableLayout) activity.findViewById(R.id.channel_list);
		FrameLayout first = (FrameLayout) ((TableRow) table.getChildAt(0)).getChildAt(0);
		TextView firstName = (TextView) ((ViewGroup) ((ViewGroup) first.getChildAt(1)).getChildAt(1)).getChildAt(0);
		assertEquals("MSG_34 1", firstName.getText().toString());
		// Two lines in the server list give two server entries.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.channel_server_list)).getChildCount());

		click(R.id.layout_channel_page_right);
		assertEquals(Arrays.<Object>asList(40, 1), ShadowNatives.callsOf("getChanelList").get(1));

		first.getChildAt(0).performClick();
		Engine.idle();
		// Picking a channel sends its name as a string and closes the list.
		assertEquals(Arrays.<Object>asList("1"), ShadowNatives.callsOf("changeChannel").get(0));
		assertFalse(ChattingView.IsChannelListView);

		// The list is reopened and refilled before a server is chosen.
		click(R.id.btn_channel_list);
		Engine.call("setChannelList", 45, 40, names, people);
		ViewGroup servers = (ViewGroup) activity.findViewById(R.id.channel_server_list);
		((ViewGroup) servers.getChildAt(1)).getChildAt(0).performClick();
		// Choosing the second server asks for confirmation. Agreeing sends that line's host and
		// int port, 9002.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("MSG_24", ((TextView) confirm.findViewById(R.id.alert_title)).getText().toString());
		confirm.findViewById(R.id.alert_yes).performClick();
		Engine.idle();
		assertEquals(Arrays.<Object>asList("127.0.0.2", 9002), ShadowNatives.callsOf("changeServer").get(0));
	}
}
