/*
 * Builds an in-game chat panel on top of an already inflated layout, and keeps the chat state in
 * static fields that the static methods below share. The constructor finds every view and drawable
 * by resource name, attaches the listeners, and paints the tab, lock and all-chat icons from
 * whatever static flags remain from earlier use. containMessage files each incoming line into one
 * of five fixed-size history arrays through msgCaluator, as a slash-joined string. changeType
 * switches the active tab, clears the scroll list and replays that tab's history through
 * splitStoredMsg and addText. sendData reads the input box, trims it by width units and hands it
 * to Natives for the active tab; the static views are set only in the constructor, so it must run
 * first.
 */
package com.callalin.mapleliven.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.chatkeyboard.Consts;
import com.callalin.mapleliven.chatkeyboard.CustomKeyboard;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.jni.Natives;

/**
 * The view references kept in static fields are overwritten by each new instance, so the static
 * methods act on the views of the most recently constructed panel.
 */
public class ChattingView extends RelativeLayout {
	//UI
	public View view;
	/**
	 * Static so that the static helpers can resolve resources and create rows; it is set only by
	 * the constructor.
	 */
	public static Activity m_Activity; 
	/**
	 * Drawable ids are resolved by name in the constructor; a name that does not exist makes
	 * getIdentifier return 0.
	 */
	static int tabSelectedBgRes;//클값 선택된 탭
	static int tabNormalBgRes;//클값 일반 버튼
	static int generalTxtNormalRes;//클값 일반 텍스트
	static int screatTxtNormalRes;//클값 비밀대화 텍스트
	static int guildTxtNormalRes;// 길드 텍스트
	static int allTxtNormalRes;// 전체 텍스트
	static int partyTxtNormalRes;// 파티
	static int channelTxtNormalRes;// 채널
	
	static int generalTxtSelectedRes;//클값 선택된 일반 텍스트
	static int screatTxtSelectedRes;//클값 선택된 비밀대화 텍스트
	static int guildTxtSelectedRes;// 선택된 길드 텍스트
	static int allTxtSelectedRes;// 선택된 전체 텍스트
	static int partyTxtSelectedRes;// 선택된 파티
	static int channelTxtSelectedRes;// 선택된 채널
		
	/**
	 * Channel numbers of the current channel-list page; sendData reads only index 0, as the lowest
	 * channel number on the page.
	 */
	public static int channelName[];
	
	public static int peopleChannel[];
	
	public static TextView txt_options;
	public static TextView txt_token;
	
	public static ImageView img_speaker;
	public static ImageView img_speaker_add;
	
	//상태변환및 현재상태
	public static String selectedFriendNick = null;
	/**
	 * Passed with selectedFriendNick to Natives.SendChatingMsg for whisper sends. A null
	 * selectedFriendNick means there is no whisper target, and sendData then asks for a friend
	 * instead of sending.
	 */
	public static int selectedFriendIndex = 0;
	public static String guildName = null;
	/**
	 * changeType leaves the guild tab images untouched when guildState is 0, 3 or 4, both when
	 * selecting the guild tab and when leaving it.
	 */
	public static int guildState = -1;
	public static String chanelName = null;
	public static int speakerCount = 0;
	/**
	 * Only one of the five tab flags and IsChannelListView should be true at a time. changeType
	 * clears the others whenever it sets one, and sendData sends once for every flag that is true.
	 */
	public static Boolean isGeneral = true;//클값
	public static Boolean isScreat = false;// 비밀대화
	public static Boolean isGuild = false;//클값
	public static Boolean isAll = false;
	public static Boolean isParty = false;
	public static Boolean isChanelChange = false;
	public static Boolean isNickNameChange = false;// 닉네임 변환.
	public static Boolean IsChannelListView = false;
	/**
	 * Controls the party tab: unless this is true, changeType(2) does nothing beyond showing the
	 * status line, and setGap grows or shrinks the header gap when it changes.
	 */
	public static Boolean isDungeon = false;
	
	
	/**
	 * Created once per instance and given to the input box by the constructor.
	 */
	private CMEditText.OnBackPressListener backPressListener = new ChattingBackPressListener(this);
	
	//받은 메세지를 쌓는 스트링 멤버
	public static String generalTotalMsg[] = null;
	/**
	 * Each history array is null until its first message. After that it holds exactly ChatMaxCount
	 * slots, filled from index 0 with the oldest first and nulls after the last entry; each entry
	 * is "nick/msg/lineType/chatType".
	 */
	public static String screatTotalMsg[] = null;
	public static String guildTotalMsg[] = null;
	public static String alllTotalMsg[] = null;
	public static String partyTotalMsg[] = null;
	/**
	 * containMessage sets these to the history array length, which is ChatMaxCount once the array
	 * exists, not the number of filled slots.
	 */
	public static int generalTotalMsgLineNumber = 0;
	public static int screatTotalMsgLineNumber = 0;
	public static int guildTotalMsgLineNumber = 0;
	public static int alllTotalMsgLineNumber = 0;
	public static int partyTotalMsgLineNumber = 0;
	
	
	//채널변경을위한 멤버변수
	public static int requestRowCount = 40;
	/**
	 * Zero-based page of the channel list. It is used with requestRowCount both to request a page
	 * and to work out the valid channel range in sendData.
	 */
	public static int pageCount = 0;
	public static int totalCount = 0;
	public static int rowCount = 0;
	public static int totalPage = 0;
	
	/**
	 * Caps each history array and the number of rows on screen. Arrays already created keep their
	 * size while msgCaluator indexes up to the current value, so this must not grow once messages
	 * have arrived.
	 */
	public static int ChatMaxCount = 50;
	
	//로그 테그
	public static String DEBUG = "CHATTING";
	
	/**
	 * Tab containers found by the constructor; setGap reads only the visibility of guildTabLayout.
	 */
	public static FrameLayout partyTabLayout;
	public static FrameLayout guildTabLayout;
	public static FrameLayout channelTabLayout;
	
	/**
	 * Hold the tab visibility that setGap last applied, so each change in guild or party
	 * visibility adjusts the gap weight once rather than on every call.
	 */
	public static Boolean isVisibleGuildTab = true;
	public static Boolean isVisiblePartyTab = true;
	
	public static ImageButton btnChannelList;
	public static ImageButton btnTabGeneral;
	public static ImageButton btnTabScreat;
	public static ImageButton btnTabGuild;
	public static ImageButton btnTabAll;
	public static ImageButton btnTabParty;
	
	
	public static ImageView txtTabGeneral;
	public static ImageView txtTabScreat;
	public static ImageView txtTabGuild;
	public static ImageView txtTabParty;
	public static ImageView txtTabAll;
	public static ImageView txtTabChannelList;
	
	
	public static ImageView gapHeaderImage;
	
	/**
	 * Read only in the constructor, to choose between the lock icon and the open icon.
	 */
	public static Boolean isLock = true;
	
	public static String[] serverList = null;
	public static String currentServerName = null;
	public static boolean isChangeServer = false;
	
	/**
	 * Read only in the constructor, to choose the on or off icon and the matching native system
	 * message.
	 */
	public static boolean allChatOnOff = false;

	/**
	 * The parent must contain every view named below. A missing name gives id 0, findViewById then
	 * returns null, and the later listener or background calls throw.
	 */
	public ChattingView(Context context, Activity activity, View parent) {
		super(context);
		view = parent;
		m_Activity = activity;

		//ID
		int chatting_layOut_id; // 채팅창 배경 레이어
		int chatting_head_layOut_id; // 채팅탭부분
		
		/*----------탭관련-------------*/
		// 윈도우 베이스.
		chatting_layOut_id = activity.getResources().getIdentifier("chat_layOut", "id", activity.getPackageName());
		chatting_head_layOut_id = activity.getResources().getIdentifier("chattingLayout_head", "id", activity.getPackageName());
		// removeChannelView also uses chattingLayout: it expects the channel list at child index 3
		// and makes children 1 and 2 visible again.
		chattingLayout = (LinearLayout)view.findViewById(chatting_layOut_id);
		chatHeadLayOut = (LinearLayout)view.findViewById(chatting_head_layOut_id);
		
		// 헤드 부분 
				generalTabId = activity.getResources().getIdentifier("btn_chat_general", "id", activity.getPackageName());
				generalTxtId = activity.getResources().getIdentifier("btn_chat_general_txt", "id", activity.getPackageName());
				screatTabId = activity.getResources().getIdentifier("btn_chat_screat", "id", activity.getPackageName());
				screatTxtId = activity.getResources().getIdentifier("btn_chat_screat_txt", "id", activity.getPackageName());
				partyTabId = activity.getResources().getIdentifier("btn_chat_party", "id", activity.getPackageName());
				partyTxtId = activity.getResources().getIdentifier("btn_chat_party_txt", "id", activity.getPackageName());
				guildTabId = activity.getResources().getIdentifier("btn_chat_guild", "id", activity.getPackageName());
				guildTxtId = activity.getResources().getIdentifier("btn_chat_guild_txt", "id", activity.getPackageName());
				allTabId = activity.getResources().getIdentifier("btn_chat_all", "id", activity.getPackageName());
				allTxtId = activity.getResources().getIdentifier("btn_chat_all_txt", "id", activity.getPackageName());
				channelListBtnId = activity.getResources().getIdentifier("btn_channel_list", "id", activity.getPackageName());
				channelListTxtId = activity.getResources().getIdentifier("btn_chat_channel_txt", "id", activity.getPackageName());
				
				channelNameTxtId = activity.getResources().getIdentifier("txt_chanel_Name", "id", activity.getPackageName());
				
				chatExitBtnId = activity.getResources().getIdentifier("btn_chat_exit", "id", activity.getPackageName());
				chatExitImgId = activity.getResources().getIdentifier("img_chat_exit", "id", activity.getPackageName());
				gapHeaderId = activity.getResources().getIdentifier("gap_header", "id", activity.getPackageName());
				
				//클값 탭
				btnTabGeneral = (ImageButton)view.findViewById(generalTabId);
				txtTabGeneral = (ImageView)view.findViewById(generalTxtId);
				
				//비밀대화 탭
				btnTabScreat = (ImageButton)view.findViewById(screatTabId);
				txtTabScreat = (ImageView)view.findViewById(screatTxtId);
				
				// 파티
				btnTabParty = (ImageButton)view.findViewById(partyTabId);
				txtTabParty = (ImageView)view.findViewById(partyTxtId);
				
				//길드탭	
				btnTabGuild = (ImageButton)view.findViewById(guildTabId);
				txtTabGuild = (ImageView)view.findViewById(guildTxtId);
				
				//전체 탭		
				btnTabAll = (ImageButton)view.findViewById(allTabId);
				txtTabAll = (ImageView)view.findViewById(allTxtId);
				//채널 텍스트
				txtTabChannelList = (ImageView)view.findViewById(channelListTxtId);
				
				// 채번 탭	
				btnChannelList = (ImageButton)view.findViewById(channelListBtnId);
				
				// 채번 id
				txtChanelNanem = (TextView)view.findViewById(channelNameTxtId);
				
				// 채팅 종료
				btnChatExit = (ImageButton)view.findViewById(chatExitBtnId);
				imgChatExit = (ImageView)view.findViewById(chatExitImgId);
				gapHeaderImage = imgChatExit = (ImageView)view.findViewById(gapHeaderId);
				
				/*----------채팅 스크롤부분 관련-------------*/
				chatImgUpDownLayoutId = activity.getResources().getIdentifier("chat_img_upDown_layOut", "id", activity.getPackageName());
				chatImgUpId = activity.getResources().getIdentifier("img_up", "id", activity.getPackageName());
				chatImgDownId = activity.getResources().getIdentifier("img_down", "id", activity.getPackageName());
				chatScrollViewId = activity.getResources().getIdentifier("chat_scroll_view", "id", activity.getPackageName());
				chatScrollLayoutId = activity.getResources().getIdentifier("scrollLayout", "id", activity.getPackageName());
				
				
				partyTabLayoutId = activity.getResources().getIdentifier("layout_party_tab", "id", activity.getPackageName());
				guildTabLayoutId = activity.getResources().getIdentifier("layout_guild_tab", "id", activity.getPackageName());
				channelTabLayoutId = activity.getResources().getIdentifier("layout_channel_tab", "id", activity.getPackageName());
				
				partyTabLayout = (FrameLayout)view.findViewById(partyTabLayoutId);
				guildTabLayout = (FrameLayout)view.findViewById(guildTabLayoutId);
				channelTabLayout = (FrameLayout)view.findViewById(channelTabLayoutId);
				
				chatImgUpDownLayOut = (LinearLayout)view.findViewById(chatImgUpDownLayoutId);
				chatImgUp = (ImageView)view.findViewById(chatImgUpId);
				chatImgDown = (ImageView)view.findViewById(chatImgDownId);
				
				chatScrollView = (ScrollView)view.findViewById(chatScrollViewId);
				chatScrollViewLayOut = (LinearLayout)view.findViewById(chatScrollLayoutId);
			
				/*----------채팅 내용 관련-------------*/
				allChatStatusId = activity.getResources().getIdentifier("all_chat_status", "id", activity.getPackageName());
				chatFootId = activity.getResources().getIdentifier("chattingLayout_foot", "id", activity.getPackageName());
				optionBtnId = activity.getResources().getIdentifier("btn_option", "id", activity.getPackageName());
				speakerImgId = activity.getResources().getIdentifier("img_all_speaker", "id", activity.getPackageName());
				speakerAddImgId = activity.getResources().getIdentifier("img_all_add", "id", activity.getPackageName());
				optionTxtId = activity.getResources().getIdentifier("txt_option_text", "id", activity.getPackageName());
				optionTokenTxtId = activity.getResources().getIdentifier("txt_option_token", "id", activity.getPackageName());
				edMsgId = activity.getResources().getIdentifier("ed_msg", "id", activity.getPackageName());
				lockBtnId = activity.getResources().getIdentifier("btn_chat_lockOpen", "id", activity.getPackageName());
				lockImgId = activity.getResources().getIdentifier("img_chat_lockOpen", "id", activity.getPackageName());
				allOnOffBtnId = activity.getResources().getIdentifier("btn_chat_allOnOff", "id", activity.getPackageName());
				allOnOffImgId = activity.getResources().getIdentifier("img_chat_allOnOff", "id", activity.getPackageName());
				
				// changeType later looks up option_layout, ed_text_layout and
				// layout_all_chat_on_off inside chatFootLayOut, so the footer must contain them.
				chatFootLayOut = (LinearLayout)view.findViewById(chatFootId);
				btnOption = (Button)view.findViewById(optionBtnId);
				img_speaker = (ImageView)view.findViewById(speakerImgId);
				img_speaker_add = (ImageView)view.findViewById(speakerAddImgId);
				txt_options = (TextView)view.findViewById(optionTxtId);
				txt_token = (TextView)view.findViewById(optionTokenTxtId);
				ed_msg = (CMEditText)view.findViewById(edMsgId);
				txt_all_chat_status = (TextView)view.findViewById(allChatStatusId);
				btnLockOpen = (ImageButton)view.findViewById(lockBtnId);
				imgChatLockOpen = (ImageView)view.findViewById(lockImgId);
				btnAllChatOnOff = (ImageButton)view.findViewById(allOnOffBtnId);
				imgChatAllOnOff = (ImageView)view.findViewById(allOnOffImgId);
				
				// Each listener takes this panel as an argument, which gives it access to the
				// panel's instance fields.
				chattingLayout.setOnTouchListener(new ChatViewTouchConsumeListener(this));
				ed_msg.setOnEditorActionListener(new ChatEditorActionListener(this));
				ed_msg.setOnBackPressListener(backPressListener);
				
				// The native side is told type 0 here, whichever tab flag is currently set.
				Natives.SetChatingType(0);
				
				// 채팅창 잠금 / 허용
				tabSelectedBgRes = activity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable", activity.getPackageName());
				chat_lock = activity.getResources().getIdentifier("chat_lock", "drawable", activity.getPackageName());
				chat_open = activity.getResources().getIdentifier("chat_open", "drawable", activity.getPackageName());
				all_chat_Off = activity.getResources().getIdentifier("all_chat_off", "drawable", activity.getPackageName());
				all_chat_On = activity.getResources().getIdentifier("all_chat_on", "drawable", activity.getPackageName());
				
				//표시할 채팅창 탭설정
				if(isGeneral){
					btnTabGeneral.setBackgroundResource(tabSelectedBgRes);//클값
				}
				else if(isScreat){
					btnTabScreat.setBackgroundResource(tabSelectedBgRes);//비밀대화
				}
				else if(isParty){
					btnTabParty.setBackgroundResource(tabSelectedBgRes);//파티
				}
				else if(isGuild){
					btnTabGuild.setBackgroundResource(tabSelectedBgRes);// 길드
				}
				else if(isAll){
					btnTabAll.setBackgroundResource(tabSelectedBgRes);//전체
				}
				
				if(isLock){
					imgChatLockOpen.setBackgroundResource(chat_lock);
				}else{
					imgChatLockOpen.setBackgroundResource(chat_open);
				}
				
				// The status text comes from native system message 30 when all-chat is on and 31
				// when it is off. It is set now but stays hidden until changeType shows it for the
				// whisper, party or guild tab.
				String all_Chat_status_msg;
				if(allChatOnOff){
					imgChatAllOnOff.setBackgroundResource(all_chat_On);
					all_Chat_status_msg = Natives.GetSystemMsg(30);
				}else{
					imgChatAllOnOff.setBackgroundResource(all_chat_Off);
					all_Chat_status_msg = Natives.GetSystemMsg(31);
				}
				txt_all_chat_status.setText(all_Chat_status_msg);
				txt_all_chat_status.setVisibility(View.GONE);
				
				btnChannelList.setOnClickListener(new ChatType5ClickListener(this));
				btnLockOpen.setOnClickListener(new ChatLockToggleListener(this));
				btnAllChatOnOff.setOnClickListener(new AllChatToggleListener(this));
				btnChatExit.setOnClickListener(new ChatBackClickListener(this));
				btnOption.setOnClickListener(new NickNameChangeClickListener(this));
					
				//클값 탭
				tabNormalBgRes = activity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable", activity.getPackageName());
				generalTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_01_", "drawable", activity.getPackageName());
				screatTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_02_", "drawable", activity.getPackageName());
				guildTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_03_", "drawable", activity.getPackageName());
				allTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_04_", "drawable", activity.getPackageName());
				partyTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_05_", "drawable", activity.getPackageName());
				channelTxtNormalRes = activity.getResources().getIdentifier("ingame_chatting_txt_06_", "drawable", activity.getPackageName());
				
				//클값 탭 선택하고 있을때.
				generalTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_11_", "drawable", activity.getPackageName());
				screatTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_22_", "drawable", activity.getPackageName());
				guildTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_33_", "drawable", activity.getPackageName());
				allTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_44_", "drawable", activity.getPackageName());
				partyTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_55_", "drawable", activity.getPackageName());
				channelTxtSelectedRes = activity.getResources().getIdentifier("ingame_chatting_txt_66_", "drawable", activity.getPackageName());

				
				btnTabGeneral.setOnClickListener(new ChatType0ClickListener(this));
				btnTabScreat.setOnClickListener(new ChatType1ClickListener(this));
				btnTabParty.setOnClickListener(new ChatType2ClickListener(this));
				btnTabGuild.setOnClickListener(new ChatType3ClickListener(this));
				btnTabAll.setOnClickListener(new ChatType4ClickListener(this));
				
				chatScrollView.setOnTouchListener(new ChatViewTouchIgnoreListener(this));
			};

	static int spareResId;

		/**
		 * Resource ids resolved once in the constructor and used only there to find views.
		 */
		int generalTabId; // 클값 탭
		int generalTxtId; // 클값 텍스트
		int screatTabId; // 비밀대화 탭
		int screatTxtId; // 비밀대화 텍스트
		int partyTabId; // 파티
		int partyTxtId; // 파티
		int guildTabId; // 길드 탭
		int guildTxtId; // 길드 텍스트
		int allTabId; // 전체 탭
		int allTxtId; // 전체 텍스트
		int channelListBtnId; // 채번 탭
		int channelListTxtId; // 채번 탭 텍스트
		int channelNameTxtId;
		int chatExitBtnId;
		int chatExitImgId;
		int gapHeaderId;
			
		public TextView txtChanelNanem;
		public ImageButton btnChatExit;
		public ImageView imgChatExit;

		/*----------채팅 스크롤부분 관련-------------*/
		
		int chatImgUpDownLayoutId;
		int chatImgUpId;
		int chatImgDownId;
		
		/**
		 * The static view fields below are shared with the static methods; the instance fields can
		 * be reached only through a panel object.
		 */
		public static LinearLayout chatHeadLayOut; // 채팅탭 부분
		public LinearLayout chatBodyLayOut; // 채팅 부분
		public LinearLayout chatImgUpDownLayOut;
		
		public ImageView chatImgUp;
		public ImageView chatImgDown;
		
		public ImageButton btnChatScreenOnOff;
		public Button btn_send;
		public FrameLayout mainFrameLayOut;
		
		/*----------채팅관련-------------*/
		
		int chatScrollViewId; // 채팅 스크롤뷰 아이디
		int chatScrollLayoutId; // 채팅 스크롤뷰 아이디
		int partyTabLayoutId; // 파티탭
		int guildTabLayoutId; // 길드탭
		int channelTabLayoutId; // 채번탭

		/**
		 * Its child chatScrollViewLayOut holds one LinearLayout per message row on screen.
		 */
		public static ScrollView chatScrollView;
		public static LinearLayout chatScrollViewLayOut;
		
		int allChatStatusId;
		public static TextView txt_all_chat_status;
		
		int chatFootId; // 채팅 푸터부분
		int optionBtnId; // 옵션 탭
		int speakerImgId; // 스피커 이미지
		int speakerAddImgId; // 스피커 추가 이미지
		int optionTxtId; // 옵션 탭
		int optionTokenTxtId; // 옵션토큰 탭
		int edMsgId; // 채팅 텍스트창
		int lockBtnId; // 채팅창 잠금
		int lockImgId; // 채팅창 잠금
		int allOnOffBtnId; // 전체채팅 on/off
		int allOnOffImgId; // 전체채팅 on/off
		
		public static LinearLayout chatFootLayOut;
		
		public Button btnOption;
		
		/**
		 * The message input; sendData reads and clears it, and changeType recolors it and shows or
		 * hides its cursor.
		 */
		public static CMEditText ed_msg;
		
		public ImageButton btnLockOpen;
		public ImageView imgChatLockOpen;
		public ImageButton btnAllChatOnOff;
		public ImageView imgChatAllOnOff;
		
		public static CustomKeyboard mCustomKeyboard;
		public Boolean isReduce = true;
		public int origineHeight = 0;
		public int reduceHeight = 0;
		public String targetNickName = null;
		
		public static Thread sendMessageThread;

		/**
		 * Root chat layout. When the channel list is closed, removeChannelView makes its children
		 * 1 and 2 visible again and removes child 3.
		 */
		public static LinearLayout chattingLayout; // 채팅창 배경 레이어

		//채팅 자물쇠
		public int chat_lock;
		public int chat_open;
		public int all_chat_Off;
		public int all_chat_On;

	/**
	 * Returns the parent layout passed to the constructor, not this RelativeLayout.
	 */
	public View GetView(){
		return view;
	}
	/*
	 * OnEditorActionListener
	 */
	  void handleActionCode(int actionCode) {
	    // Only IME_ACTION_SEND has an effect, which is to clear the input box; every other action
	    // code reaches a plain break.
	    switch (actionCode) {
	      case EditorInfo.IME_ACTION_SEARCH:
	        break;
	      case EditorInfo.IME_ACTION_GO:
	        break;
	      case EditorInfo.IME_ACTION_SEND:
	          ed_msg.setText("");
	         break;
	      case EditorInfo.IME_ACTION_DONE:
	        break;
	      case EditorInfo.IME_ACTION_NEXT:
	        break;
	      case EditorInfo.IME_NULL:
	        break;
	      default:
	        break;
	    }
	  }

	  public void hideChattingBoard(){
		  
	  }
	  public void showChattingBoard(){
		  
	  }
	  
	/**
	 * Puts separator only between neighbouring values: ",", {"a","b","c"} gives "a,b,c", and an
	 * empty array gives "". A null array throws, and a null element is appended as the text
	 * "null".
	 */
	public static String arrayJoin(String separator, String[] values){
		String joined = "";
		for(int i = 0; i < values.length; i++){
			joined = joined + values[i];
			if(i < values.length - 1){
				joined = joined + separator;
			}
		}
		return joined;
	}
	  
	/**
	 * Splits a stored history entry into nick, message, lineType and chatType. The nick ends at
	 * the first slash and the two type names follow the last two slashes, so slashes inside the
	 * message survive. For "nick/a/b/GENERAL/MY", nickSep is 4, lineSep is 8 and chatSep is 16,
	 * which gives "nick", "a/b", "GENERAL", "MY". A nick that contains a slash would shift the
	 * split.
	 */
	private static String[] splitStoredMsg(String stored){
		int chatSep = stored.lastIndexOf('/');
		int lineSep = stored.lastIndexOf('/', chatSep - 1);
		int nickSep = stored.indexOf('/');
		return new String[]{ stored.substring(0, nickSep), stored.substring(nickSep + 1, lineSep), stored.substring(lineSep + 1, chatSep), stored.substring(chatSep + 1) };
	}
	  
	/**
	 * Appends one row to the chat list on screen and then scrolls to the bottom. It needs the
	 * constructor to have run, because it uses the static scroll layout and m_Activity, and it
	 * creates views, so it belongs on the UI thread.
	 */
	public static void addText(String nickName, String msg, Consts.ChatMessageType lineType, Consts.ChatMessageType chatType){
		// Keeps the list at ChatMaxCount rows: when it is full, the oldest row (index 0) is
		// emptied, detached and recycled before the new row is added. The cast holds because every
		// row this method adds is a LinearLayout; any other kind of child in the scroll layout
		// would throw ClassCastException here.
		if(chatScrollViewLayOut.getChildCount()>=ChatMaxCount)
		{
			LinearLayout rLinearLayout = (LinearLayout)chatScrollViewLayOut.getChildAt(0);
			rLinearLayout.removeAllViews();
			chatScrollViewLayOut.removeView(rLinearLayout);
			recursiveRecycle(rLinearLayout);
		}
		
		// Orientation 0 is LinearLayout.HORIZONTAL, so the nickname, icon and text sit side by
		// side and line up at the bottom.
		LinearLayout linearLayout = new LinearLayout(m_Activity);
		linearLayout.setOrientation(0); 
		LinearLayout.LayoutParams layOutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layOutParams);
		linearLayout.setGravity(Gravity.BOTTOM);
		linearLayout.setPadding(2,0,0,4);
		
		//공용
		int me_res = m_Activity.getResources().getIdentifier("txt_type_me", "drawable", m_Activity.getPackageName());//나의 글
		// Drawables and colors are looked up by name on every call. A missing color name makes
		// getColor throw Resources.NotFoundException at this point rather than during
		// construction.
		int other_res = m_Activity.getResources().getIdentifier("txt_type_other", "drawable", m_Activity.getPackageName()); // 다른 사람 글
		int all_res = m_Activity.getResources().getIdentifier("txt_type_all", "drawable", m_Activity.getPackageName()); // 전체글 
		int speakerResId = m_Activity.getResources().getIdentifier("txt_type_speaker", "drawable", m_Activity.getPackageName()); // 스피커 아이템 글
		int commonMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("meMsgColor", "color", m_Activity.getPackageName())); //메시지 색
		int otherMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("otherMsgColor", "color", m_Activity.getPackageName())); //메시지 색
		int gmMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("gmMsgColor", "color", m_Activity.getPackageName())); //메시지 색

		int systemMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("systemMsgcolor", "color", m_Activity.getPackageName())); //시스템 메시지 색
		int speakerMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("speakerMsgcolor", "color", m_Activity.getPackageName())); // 스피커 메시지 색
		int scretMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("scretMsgcolor", "color", m_Activity.getPackageName())); //비밀대화 메시지 색
		int partyMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("partyMsgcolor", "color", m_Activity.getPackageName())); //파티 메시지 색
		int guildMsgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("guildMsgcolor", "color", m_Activity.getPackageName())); //길드 메시지 색
		
		// Only MY, OTHER_USER and GM rows get the three-part layout. Every other chatType is drawn
		// as one text in the system color, and nickName and lineType are ignored for it.
		if(chatType == Consts.ChatMessageType.MY || chatType == Consts.ChatMessageType.OTHER_USER || chatType == Consts.ChatMessageType.GM )
		{
			TextView nickNameText = new TextView(m_Activity);
			LinearLayout.LayoutParams mSubMenuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
			nickNameText.setLayoutParams(mSubMenuParams);
			nickNameText.setGravity(Gravity.BOTTOM);
			nickNameText.setTextSize(12);
			nickNameText.setText(nickName);	
				
			// The icon size is set in raw pixels (36 by 30), unlike the speaker image in
			// changeType, which is scaled by MapleLive.scaleDensity.
			ImageView chatTypeImage = new ImageView(m_Activity);
			LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			imageViewParams.setMargins(5, 0, 0, 0);
			imageViewParams.width = 36;
			imageViewParams.height = 30;
			chatTypeImage.setLayoutParams(imageViewParams);
			
			TextView contentText = new TextView(m_Activity);
			LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); 			
			contentViewParams.setMargins(5, 0, 0, 0);
			contentText.setLayoutParams(contentViewParams);
			contentText.setGravity(Gravity.BOTTOM);
			contentText.setTextSize(12);
			contentText.setText(msg);
			
			// The user's own lines draw both texts with fake bold. lineType then picks the icon
			// and color: ALL uses the speaker icon and color, SECREAT, GUILD and PARTY use their
			// channel colors with the own-line icon, and anything else uses the common color.
			if(chatType == Consts.ChatMessageType.MY){
				nickNameText.setPaintFlags(nickNameText.getPaintFlags() |  Paint.FAKE_BOLD_TEXT_FLAG);
				contentText.setPaintFlags(contentText.getPaintFlags() |  Paint.FAKE_BOLD_TEXT_FLAG);
				if(lineType == Consts.ChatMessageType.ALL){
					chatTypeImage.setImageResource(speakerResId);
					nickNameText.setTextColor(speakerMsgColor);
					contentText.setTextColor(speakerMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.SECREAT){
					chatTypeImage.setImageResource(me_res);
					nickNameText.setTextColor(scretMsgColor);
					contentText.setTextColor(scretMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.GUILD){
					chatTypeImage.setImageResource(me_res);
					nickNameText.setTextColor(guildMsgColor);
					contentText.setTextColor(guildMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.PARTY){
					chatTypeImage.setImageResource(me_res);
					nickNameText.setTextColor(partyMsgColor);
					contentText.setTextColor(partyMsgColor);
				}
				else{
					chatTypeImage.setImageResource(me_res);
					nickNameText.setTextColor(commonMsgColor);
					contentText.setTextColor(commonMsgColor);
				}	
			}
			else if(chatType == Consts.ChatMessageType.OTHER_USER)
			{
				// Uses the same lineType mapping as MY lines, but with the other-user icon and
				// color and without bold.
				if(lineType == Consts.ChatMessageType.ALL){
					chatTypeImage.setImageResource(speakerResId);
					nickNameText.setTextColor(speakerMsgColor);
					contentText.setTextColor(speakerMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.SECREAT){
					chatTypeImage.setImageResource(other_res);
					nickNameText.setTextColor(scretMsgColor);
					contentText.setTextColor(scretMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.GUILD){
					chatTypeImage.setImageResource(other_res);
					nickNameText.setTextColor(guildMsgColor);
					contentText.setTextColor(guildMsgColor);
				}
				else if(lineType ==  Consts.ChatMessageType.PARTY){
					chatTypeImage.setImageResource(other_res);
					nickNameText.setTextColor(partyMsgColor);
					contentText.setTextColor(partyMsgColor);
				}
				else{
					chatTypeImage.setImageResource(other_res);
					nickNameText.setTextColor(otherMsgColor);
					contentText.setTextColor(otherMsgColor);
				}	
			}
			else if(chatType == Consts.ChatMessageType.GM)
			{
				chatTypeImage.setImageResource(all_res);
				nickNameText.setTextColor(gmMsgColor);
				contentText.setTextColor(gmMsgColor);
				
			}
			
			// The order in which the children are added sets the on-screen order: nickname, then
			// icon, then message.
			linearLayout.addView(nickNameText);
			linearLayout.addView(chatTypeImage);
			linearLayout.addView(contentText);
		
		}
		else{
			//시스템 메시지
			TextView systemText = new TextView(m_Activity);
			LinearLayout.LayoutParams mSubMenuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); 
			systemText.setLayoutParams(mSubMenuParams);
			systemText.setGravity(Gravity.BOTTOM);
			systemText.setTextSize(12);
			systemText.setTextColor(systemMsgColor);
			systemText.setText(msg);
			linearLayout.addView(systemText);
		}		
		
		// chattingViewDown posts the scroll, so the new row is already attached when the scroll
		// runs.
		chatScrollViewLayOut.addView(linearLayout);
		chattingViewDown();
	}
	
	/**
	 * Switches the active tab using codes 0 general, 1 screat, 2 party, 3 guild, 4 all and 5
	 * channel list, the same values passed to Natives.SetChatingType. The color, footer and cursor
	 * settings before the switch run on every call, even when the requested tab is already active.
	 * Each case body runs only when its own flag is false, so choosing the current tab again does
	 * not replay its history, and an unknown code applies only those settings.
	 */
	public static void changeType(int chatType){
		
		int defaultFontColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("defaultMsgcolor", "color", m_Activity.getPackageName())); //기본 메시지 색
		ed_msg.setTextColor(defaultFontColor);
		txt_options.setTextColor(defaultFontColor);
		txt_token.setVisibility(View.VISIBLE);
		
		// The option area shrinks to weight 0.15 and the input to 0.6925 for a whisper without a
		// friend, for the all tab and for the channel list. Other tabs keep whatever weights were
		// set last, because nothing here restores them.
		if((chatType == 1 && selectedFriendNick == null) || chatType == 4 || chatType == 5){
			
			int option_lay_id = m_Activity.getResources().getIdentifier("option_layout", "id", m_Activity.getPackageName());
			int ed_text_lay_id = m_Activity.getResources().getIdentifier("ed_text_layout", "id", m_Activity.getPackageName());
			FrameLayout option_layout = (FrameLayout)chatFootLayOut.findViewById(option_lay_id);
			FrameLayout ed_layout = (FrameLayout)chatFootLayOut.findViewById(ed_text_lay_id);	
			option_layout.setLayoutParams(new LinearLayout.LayoutParams(0 , LinearLayout.LayoutParams.MATCH_PARENT , (float)0.15));
			ed_layout.setLayoutParams(new LinearLayout.LayoutParams(0 , LinearLayout.LayoutParams.MATCH_PARENT , (float)0.6925));
	
		}
		
		
		// Codes 0 and 4 use the plain underbar and hide the all-chat toggle with INVISIBLE, which
		// keeps its space in the footer. Every other code shows the toggle over the alternate
		// underbar.
		int all_lay_id = m_Activity.getResources().getIdentifier("layout_all_chat_on_off", "id", m_Activity.getPackageName());
		FrameLayout all_layout = (FrameLayout)chatFootLayOut.findViewById(all_lay_id);
		if(chatType == 0 || chatType == 4){
			int underBarResId = m_Activity.getResources().getIdentifier("ingame_chatting_underbar", "drawable", m_Activity.getPackageName());
			chatFootLayOut.setBackgroundResource(underBarResId);
			all_layout.setVisibility(View.INVISIBLE);
		}else{
			int underBarResId = m_Activity.getResources().getIdentifier("ingame_chatting_underbar_1", "drawable", m_Activity.getPackageName());
			chatFootLayOut.setBackgroundResource(underBarResId);
			all_layout.setVisibility(View.VISIBLE);
		}
		
		// The cursor is hidden while the channel list is shown and visible for every other tab.
		if(chatType == 5){
			ed_msg.setCursorVisible(false);
		}else{
			ed_msg.setCursorVisible(true);
		}
			
		switch(chatType){
		case 0:
		{
			// Leaving a tab resets its button and label to the normal images and clears its flag.
			// The guild images are reset only when guildState is not 0, 3 or 4, and the party
			// images only while isDungeon is true; these are the same conditions under which those
			// tabs are painted as selected.
			if(!isGeneral)
			{
				txt_all_chat_status.setVisibility(View.GONE);
				Natives.SetChatingType(0);
				
				btnTabGeneral.setBackgroundResource(tabSelectedBgRes);//클값
				txtTabGeneral.setImageResource(generalTxtSelectedRes);
				
				img_speaker.setVisibility(View.GONE);
				img_speaker_add.setVisibility(View.GONE);
				
				if(isScreat){
					btnTabScreat.setBackgroundResource(tabNormalBgRes);//비밀대화
					txtTabScreat.setImageResource(screatTxtNormalRes);
					isScreat = false;
				}
				if(isGuild){
					if(guildState != 0 && guildState != 3 && guildState != 4){
						btnTabGuild.setBackgroundResource(tabNormalBgRes);// 길드
						txtTabGuild.setImageResource(guildTxtNormalRes);
					}
					isGuild = false;
				}
				if(isAll){
					btnTabAll.setBackgroundResource(tabNormalBgRes);//전체
					txtTabAll.setImageResource(allTxtNormalRes);
					isAll = false;
				}
				if(isParty){
					if(isDungeon){
						btnTabParty.setBackgroundResource(tabNormalBgRes);				// 파티
						txtTabParty.setImageResource(partyTxtNormalRes);
					}
					isParty = false;
				}
				
				// Leaving the channel list also removes its view, and removeChannelView clears
				// IsChannelListView.
				if(IsChannelListView){
					
					btnChannelList.setBackgroundResource(tabNormalBgRes);
					txtTabChannelList.setImageResource(channelTxtNormalRes);
					removeChannelView();
				}
				
				isGeneral = true;
				
				txt_options.setVisibility(View.VISIBLE);
				txt_options.setText("@All");
				
				// The list is cleared and rebuilt from this tab's history. The loop stops at the
				// first null slot, which is where msgCaluator's filled prefix ends, and every
				// replayed row goes through addText, which schedules one scroll per row.
				removeScorllChild();
				if(generalTotalMsg!=null){
					for(int i = 0; i< generalTotalMsg.length; i++){
						if(generalTotalMsg[i]==null)
						{
							break;
						}
						// valueOf needs the stored type texts to be enum constant names, so the
						// ChatMessageType values must have produced their names when msgCaluator
						// joined them as strings.
						String[] splits = splitStoredMsg(generalTotalMsg[i]);
						addText(splits[0],splits[1],Consts.ChatMessageType.valueOf(splits[2]), Consts.ChatMessageType.valueOf(splits[3]));	
					}
				}
		 	 }
		}
		break;
		
		case 1:
		{
			// On the whisper tab the status line becomes visible and the speaker image shows the
			// friend drawable at 53 by 29 scaled by MapleLive.scaleDensity. Adding 0.5 before
			// truncating rounds the size, so a scaleDensity of 2.0 gives 106 by 58.
			if(!isScreat)
			{
				txt_all_chat_status.setVisibility(View.VISIBLE);
				Natives.SetChatingType(1);
				
				btnTabScreat.setBackgroundResource(tabSelectedBgRes);//비밀대화
				txtTabScreat.setImageResource(screatTxtSelectedRes);
				
				int id_1 = m_Activity.getResources().getIdentifier("ingame_chatting_friend", "drawable", m_Activity.getPackageName());
				img_speaker.setImageResource(id_1);
				
				img_speaker.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams speakerLayoutParams = (LinearLayout.LayoutParams)img_speaker.getLayoutParams();
				speakerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				speakerLayoutParams.width = (int) (53 * MapleLive.scaleDensity + 0.5);
				speakerLayoutParams.height = (int) (29 * MapleLive.scaleDensity + 0.5);
				img_speaker.setLayoutParams(speakerLayoutParams);
				img_speaker_add.setVisibility(View.GONE);
				
				
				if(isGeneral){
					btnTabGeneral.setBackgroundResource(tabNormalBgRes);//클값
					txtTabGeneral.setImageResource(generalTxtNormalRes);
					isGeneral = false;
				}
				if(isGuild){
					if(guildState != 0 && guildState != 3 && guildState != 4){
						btnTabGuild.setBackgroundResource(tabNormalBgRes);// 길드
						txtTabGuild.setImageResource(guildTxtNormalRes);
					}
					isGuild = false;
				}
				if(isAll){
					btnTabAll.setBackgroundResource(tabNormalBgRes);//전체
					txtTabAll.setImageResource(allTxtNormalRes);
					isAll = false;
				}
				if(isParty){
					if(isDungeon){
						btnTabParty.setBackgroundResource(tabNormalBgRes);		// 파티
						txtTabParty.setImageResource(partyTxtNormalRes);
					}
					isParty = false;
				}
				
				if(IsChannelListView){
					btnChannelList.setBackgroundResource(tabNormalBgRes);
					txtTabChannelList.setImageResource(channelTxtNormalRes);
					removeChannelView();
				}
				
				isScreat = true;
				
				int msgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("scretMsgcolor", "color", m_Activity.getPackageName())); //비밀대화 메시지 색
				ed_msg.setTextColor(msgColor);
				
				
				// With a friend selected, the speaker image is hidden again and the target reads
				// "@" plus the nickname. Without one, the target label is hidden, and sendData
				// asks for a friend instead of sending.
				if(selectedFriendNick!=null){
					
					img_speaker.setVisibility(View.GONE);
					txt_options.setVisibility(View.VISIBLE);
					txt_options.setText("@"+selectedFriendNick);
					
				}else{
					
					txt_options.setVisibility(View.GONE);
					
				}
				
				removeScorllChild();
				if(screatTotalMsg!=null){
					for(int i = 0; i< screatTotalMsg.length; i++){
						if(screatTotalMsg[i]==null)
						{
							break;
						}
						String[] splits = splitStoredMsg(screatTotalMsg[i]);
						addText(splits[0],splits[1],Consts.ChatMessageType.valueOf(splits[2]), Consts.ChatMessageType.valueOf(splits[3]));	
					}
				}
			}
		}
			break;
		
		case 2:
		{
			// Outside a dungeon (isDungeon false) only the status line is shown. No flag or native
			// type changes, so the previous tab stays active.
			if(!isParty)
			{
				txt_all_chat_status.setVisibility(View.VISIBLE);
				if(isDungeon){
					Natives.SetChatingType(2);
					
					btnTabParty.setBackgroundResource(tabSelectedBgRes);//파티
					txtTabParty.setImageResource(partyTxtSelectedRes);
					
					img_speaker.setVisibility(View.GONE);
					img_speaker_add.setVisibility(View.GONE);
					
					if(isGeneral){
						btnTabGeneral.setBackgroundResource(tabNormalBgRes);//클값
						txtTabGeneral.setImageResource(generalTxtNormalRes);
						isGeneral = false;
					}
					if(isScreat){
						btnTabScreat.setBackgroundResource(tabNormalBgRes);//비밀대화
						txtTabScreat.setImageResource(screatTxtNormalRes);
						isScreat = false;
					}
					if(isGuild){
						if(guildState != 0 && guildState != 3 && guildState != 4){
							btnTabGuild.setBackgroundResource(tabNormalBgRes);// 길드
							txtTabGuild.setImageResource(guildTxtNormalRes);
						}
						isGuild = false;
					}
					if(isAll){
						btnTabAll.setBackgroundResource(tabNormalBgRes);//전체
						txtTabAll.setImageResource(allTxtNormalRes);
						isAll = false;
					}
					if(IsChannelListView){
						btnChannelList.setBackgroundResource(tabNormalBgRes);
						txtTabChannelList.setImageResource(channelTxtNormalRes);
						removeChannelView();
					}
					
					isParty = true;
					
					int msgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("partyMsgcolor", "color", m_Activity.getPackageName())); //파티 메시지 색
					ed_msg.setTextColor(msgColor);
					txt_options.setTextColor(msgColor);
					txt_options.setText("@Party");
					
					txt_options.setVisibility(View.VISIBLE);
					
					removeScorllChild();
					if(partyTotalMsg!=null){
						for(int i = 0; i< partyTotalMsg.length; i++){
							if(partyTotalMsg[i]==null)
							{
								break;
							}
							String[] splits = splitStoredMsg(partyTotalMsg[i]);
							addText(splits[0],splits[1],Consts.ChatMessageType.valueOf(splits[2]), Consts.ChatMessageType.valueOf(splits[3]));	
						}
					}
				}
			}
		}
			break;
		
		case 3:
			// Native type 3 is set and the status line is shown even when guildState is 0, 3 or 4.
			// In those states the flags, images and list stay as they were.
			if(!isGuild)
			{
				txt_all_chat_status.setVisibility(View.VISIBLE);
				Natives.SetChatingType(3);
				if(guildState != 0 && guildState != 3 && guildState != 4){
					btnTabGuild.setBackgroundResource(tabSelectedBgRes);// 길드
					txtTabGuild.setImageResource(guildTxtSelectedRes);
					
					img_speaker.setVisibility(View.GONE);
					img_speaker_add.setVisibility(View.GONE);
					
					if(isGeneral){
						btnTabGeneral.setBackgroundResource(tabNormalBgRes);//클값
						txtTabGeneral.setImageResource(generalTxtNormalRes);
						isGeneral = false;
					}
					if(isScreat){
						btnTabScreat.setBackgroundResource(tabNormalBgRes);//비밀대화
						txtTabScreat.setImageResource(screatTxtNormalRes);
						isScreat = false;
					}
					if(isAll){
						btnTabAll.setBackgroundResource(tabNormalBgRes);//전체
						txtTabAll.setImageResource(allTxtNormalRes);
						isAll = false;
					}
					if(isParty){
						if(isDungeon){
							btnTabParty.setBackgroundResource(tabNormalBgRes);		// 파티
							txtTabParty.setImageResource(partyTxtNormalRes);
						}
						isParty = false;
					}
					if(IsChannelListView){
						btnChannelList.setBackgroundResource(tabNormalBgRes);
						txtTabChannelList.setImageResource(channelTxtNormalRes);
						removeChannelView();
					}
					
					isGuild = true;
					
					int msgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("guildMsgcolor", "color", m_Activity.getPackageName())); //길드 메시지 색 
					ed_msg.setTextColor(msgColor);
					txt_options.setTextColor(msgColor);
					txt_options.setText("@Guild");
					
					txt_options.setVisibility(View.VISIBLE);
					
					removeScorllChild();
					if(guildTotalMsg!=null){
						for(int i = 0; i< guildTotalMsg.length; i++){
							if(guildTotalMsg[i]==null)
							{
								break;
							}
							String[] splits = splitStoredMsg(guildTotalMsg[i]);
							addText(splits[0],splits[1],Consts.ChatMessageType.valueOf(splits[2]), Consts.ChatMessageType.valueOf(splits[3]));	
						}
					}
					
				}
			}
			break;
		
		case 4:
			// The all tab shows the item image at 25 by 25 scaled units (50 by 50 at scaleDensity
			// 2.0) together with the add image, colors the input with the speaker color and hides
			// the target label.
			if(!isAll)
			{
				Natives.SetChatingType(4);
				
				txt_all_chat_status.setVisibility(View.GONE);
				btnTabAll.setBackgroundResource(tabSelectedBgRes);//전체
				txtTabAll.setImageResource(allTxtSelectedRes);
				
				int id_1 = m_Activity.getResources().getIdentifier("ingame_chatting_item_img", "drawable", m_Activity.getPackageName());
				img_speaker.setImageResource(id_1);
				
			
				LinearLayout.LayoutParams speakerLayoutParams = (LinearLayout.LayoutParams)img_speaker.getLayoutParams();
				speakerLayoutParams.width = (int) (25 * MapleLive.scaleDensity + 0.5);
				speakerLayoutParams.height = (int) (25 * MapleLive.scaleDensity + 0.5);
				speakerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				img_speaker.setLayoutParams(speakerLayoutParams);
				
				img_speaker.setVisibility(View.VISIBLE);
				img_speaker_add.setVisibility(View.VISIBLE);
				
				if(isGeneral){
					btnTabGeneral.setBackgroundResource(tabNormalBgRes);//클값
					txtTabGeneral.setImageResource(generalTxtNormalRes);
					isGeneral = false;
				}
				
				if(isScreat){
					btnTabScreat.setBackgroundResource(tabNormalBgRes);//비밀대화
					txtTabScreat.setImageResource(screatTxtNormalRes);
					isScreat = false;
				}
				if(isGuild){
					if(guildState != 0 && guildState != 3 && guildState != 4){
						btnTabGuild.setBackgroundResource(tabNormalBgRes);// 길드
						txtTabGuild.setImageResource(guildTxtNormalRes);
					}
					isGuild = false;
				}
				if(isParty){
					if(isDungeon){
						btnTabParty.setBackgroundResource(tabNormalBgRes);		// 파티
						txtTabParty.setImageResource(partyTxtNormalRes);
					}
					isParty = false;
				}
				
				if(IsChannelListView){
					btnChannelList.setBackgroundResource(tabNormalBgRes);
					txtTabChannelList.setImageResource(channelTxtNormalRes);
					removeChannelView();
				}
				isAll = true;
				
				int msgColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("speakerMsgcolor", "color", m_Activity.getPackageName())); //스피커 메시지 색
				ed_msg.setTextColor(msgColor);
				
				
				txt_options.setVisibility(View.GONE);
				
				removeScorllChild();
				if(alllTotalMsg!=null){
					for(int i = 0; i< alllTotalMsg.length; i++){
						if(alllTotalMsg[i]==null)
						{
							break;
						}
						String[] splits = splitStoredMsg(alllTotalMsg[i]);
						addText(splits[0],splits[1],Consts.ChatMessageType.valueOf(splits[2]), Consts.ChatMessageType.valueOf(splits[3]));	
					}
				}
			}
			break;
			
		case 5:
			// In channel-list mode every tab flag is cleared, the input is emptied, both labels
			// are hidden and the chat list is cleared. A page of requestRowCount rows at pageCount
			// is then requested from Natives; the list view itself is not built here.
			if(!IsChannelListView)
			{
				Natives.SetChatingType(5);
				btnChannelList.setBackgroundResource(tabSelectedBgRes);
				txtTabChannelList.setImageResource(channelTxtSelectedRes);
				
				img_speaker.setVisibility(View.GONE);
				img_speaker_add.setVisibility(View.GONE);
				
				if(isGeneral){
					btnTabGeneral.setBackgroundResource(tabNormalBgRes);//클값
					txtTabGeneral.setImageResource(generalTxtNormalRes);
					isGeneral = false;
				}
				if(isScreat){
					btnTabScreat.setBackgroundResource(tabNormalBgRes);//비밀대화
					txtTabScreat.setImageResource(screatTxtNormalRes);
					isScreat = false;
				}
				if(isGuild){
					if(guildState != 0 && guildState != 3 && guildState != 4){
						btnTabGuild.setBackgroundResource(tabNormalBgRes);// 길드
						txtTabGuild.setImageResource(guildTxtNormalRes);
					}
					isGuild = false;
				}
				if(isParty){
					if(isDungeon){
						btnTabParty.setBackgroundResource(tabNormalBgRes);		// 파티
						txtTabParty.setImageResource(partyTxtNormalRes);
					}
					isParty = false;
				}
				if(isAll){
					btnTabAll.setBackgroundResource(tabNormalBgRes);//전체
					txtTabAll.setImageResource(allTxtNormalRes);
					isAll = false;
				}
				ed_msg.setText("");
				IsChannelListView = true;
				txt_options.setVisibility(View.GONE);
				txt_token.setVisibility(View.GONE);
				removeScorllChild();
				// pageCount is not changed here, so the request uses whatever page was set last.
				Natives.getChanelList(requestRowCount, pageCount);
					
			}
		
			break;
		}
		
	}
	
	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
	 * thread that has one, such as the UI thread. The scroll itself runs 100 ms later on that
	 * thread, after the rows added in the current pass.
	 */
	public static void chattingViewDown() {
		Handler handler = new Handler();
		// 채팅 내용을 맨 아래로 스크롤
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// chatScrollView is read when the task runs, not when it was posted, so a panel
				// constructed in between receives the scroll.
				ScrollView mScrollView = chatScrollView;
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 100L);
	}
	
	
	/**
	 * Files one message into the history chosen by type (GENERAL, SECREAT, GUILD, ALL or PARTY),
	 * storing lineType and chatType with it so changeType can replay it. Any other type leaves
	 * tempMsg null and the length read below throws, so callers must pass one of the five. It only
	 * stores the message; drawing a row is left to addText.
	 */
	public static void containMessage(String nickName, String msg, Consts.ChatMessageType type, Consts.ChatMessageType lineType, Consts.ChatMessageType chatType){
		int lineNumber ;
		String[] tempMsg = null;
		if(type == Consts.ChatMessageType.GENERAL){
			tempMsg = msgCaluator(generalTotalMsg, nickName, msg, type, lineType, chatType);
		}
		else if(type == Consts.ChatMessageType.SECREAT){
			tempMsg = msgCaluator(screatTotalMsg, nickName, msg, type, lineType, chatType);
		}
		else if(type == Consts.ChatMessageType.GUILD){
			tempMsg = msgCaluator(guildTotalMsg, nickName, msg, type, lineType, chatType);
		}
		else if(type == Consts.ChatMessageType.ALL){
			tempMsg = msgCaluator(alllTotalMsg, nickName, msg, type, lineType, chatType);
		}
		else if(type == Consts.ChatMessageType.PARTY){
			tempMsg = msgCaluator(partyTotalMsg, nickName, msg, type, lineType, chatType);
		}
		
		// Because msgCaluator allocates arrays of ChatMaxCount slots, this equals ChatMaxCount
		// from the first message on.
		lineNumber = tempMsg.length;
		
		if(type == Consts.ChatMessageType.GENERAL){
			generalTotalMsgLineNumber = lineNumber;
			generalTotalMsg = null;
			generalTotalMsg = tempMsg;
		}
		else if(type == Consts.ChatMessageType.SECREAT){
			screatTotalMsgLineNumber = lineNumber;
			screatTotalMsg = null;
			screatTotalMsg = tempMsg;
		}
		else if(type == Consts.ChatMessageType.GUILD){
			guildTotalMsgLineNumber = lineNumber;
			guildTotalMsg = null;
			guildTotalMsg = tempMsg;
		}
		else if(type == Consts.ChatMessageType.ALL){
			alllTotalMsgLineNumber = lineNumber;
			alllTotalMsg = null;
			alllTotalMsg = tempMsg;
		}
		else if(type == Consts.ChatMessageType.PARTY){
			partyTotalMsgLineNumber = lineNumber;
			partyTotalMsg = null;
			partyTotalMsg = tempMsg;
		}
		
	}
	
	/**
	 * Adds the entry "nick/msg/lineType/chatType" to arry and returns the array to store; types
	 * itself is not part of the entry. A null arry becomes a new array of ChatMaxCount slots with
	 * the entry at index 0. Otherwise the entry goes into the first null slot, or, when none of
	 * the first ChatMaxCount slots is null, the oldest entry is dropped and the rest shift left.
	 * An existing array is changed in place and must have at least ChatMaxCount slots.
	 */
	public static String[] msgCaluator(String[] arry, String nicks, String msgs, Consts.ChatMessageType types, Consts.ChatMessageType lineTypes, Consts.ChatMessageType chatTypes){
		int targetIndex = -1;
		if(arry!=null){
			for(int i = 0 ; i < ChatMaxCount ; i++){
				if(arry[i] == null){
					targetIndex = i;
					break;
				}
			}
			// targetIndex stays -1 when every slot is taken. With 50 slots, entries 1 to 49 move
			// to 0 to 48 and the new entry lands at 49.
			if(targetIndex == ChatMaxCount || targetIndex == -1){
				arry[0] =null;
				for(int n =1; n < ChatMaxCount ; n++){
					arry[n-1] = arry[n];
				}
				arry[ChatMaxCount-1] = nicks + "/" + msgs + "/" +lineTypes + "/" + chatTypes;
			}else{
				arry[targetIndex] = nicks + "/" + msgs + "/" +lineTypes + "/" + chatTypes;
			}
			
		}else{
			// A new String array already holds nulls; this loop only makes the empty slots
			// explicit.
			arry = new String[ChatMaxCount];
			for(int i =0 ; i < ChatMaxCount ; i++){
				arry[i] = null;
			}
			arry[0] = nicks + "/" + msgs + "/" +lineTypes + "/" + chatTypes;
		}
		
		return arry;
	}
	
	/**
	 * Walks a view tree depth first, removing backgrounds, children and image drawables so that
	 * detached rows keep no drawable references. A null root is ignored.
	 */
	public static void recursiveRecycle(View root) {
	     if (root != null) {
	         root.setBackgroundDrawable(null);

	         if (root instanceof ViewGroup) {
	             ViewGroup group = (ViewGroup)root;
	             int count = group.getChildCount();
	             for (int i = 0; i < count; i++) {
	                 recursiveRecycle(group.getChildAt(i));
	             }

	             // AdapterView throws UnsupportedOperationException on removeAllViews, so its
	             // children stay attached.
	             if (!(root instanceof AdapterView)) {
	                 group.removeAllViews();
	             }
	         }

	         if (root instanceof ImageView) {
	             ((ImageView)root).setImageDrawable(null);
	         }
	     }
	}
	
	/**
	 * Undoes channel-list mode: children 1 and 2 of chattingLayout are shown again, and the child
	 * at index 3, if any, is emptied and removed. It returns true only when the list was open;
	 * when IsChannelListView is false nothing changes and it returns false.
	 */
	public static Boolean removeChannelView(){
		Boolean isRemove = false;
		if(IsChannelListView == true){
			chattingLayout.getChildAt(1).setVisibility(View.VISIBLE);
			chattingLayout.getChildAt(2).setVisibility(View.VISIBLE);
			if(chattingLayout.getChildAt(3)!=null)
			{
				((ViewGroup) chattingLayout.getChildAt(3)).removeAllViews();
				chattingLayout.removeView(chattingLayout.getChildAt(3));
				recursiveRecycle(chattingLayout.getChildAt(3));
			}
			IsChannelListView = false;
			isRemove = true;
			}
		return isRemove;
	}
	
	/**
	 * Keeps the header gap weight in step with the optional tabs: each tab that disappears adds
	 * 0.086 to the gap's weight and each tab that reappears subtracts it. Starting from weight w
	 * with both tabs shown, hiding the guild tab and leaving the dungeon gives w + 0.172. A guild
	 * tab set to INVISIBLE matches neither branch and changes nothing.
	 */
	public static void setGap(){
		
		if(guildTabLayout.getVisibility() == View.VISIBLE){
		
			if(!isVisibleGuildTab){
				
				adjustGapHeight(-0.086f);
				isVisibleGuildTab = true;
				
			}

		} else if(guildTabLayout.getVisibility() == View.GONE){
			
			if(isVisibleGuildTab){
				
				adjustGapHeight(0.086f);
				isVisibleGuildTab = false;
			}

		}
		
		// Whether the party tab is present is taken from isDungeon, not from the visibility of
		// partyTabLayout.
		if(!isDungeon){
			
			if(isVisiblePartyTab){
				
				adjustGapHeight(0.086f);
				isVisiblePartyTab = false;
				
			}

		}else{
			
			if(!isVisiblePartyTab){
				
				adjustGapHeight(-0.086f);
				isVisiblePartyTab = true;
				
			}
			
		}
		
		
	}
	
	/**
	 * Replaces the gap image's layout params with new ones that keep only the old weight plus the
	 * delta, zero width, full height and a 3-pixel top margin. Any other margins or gravity on the
	 * old params are lost.
	 */
	private static void adjustGapHeight(float adjsutHeight){
		
		 LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) gapHeaderImage.getLayoutParams();
		 float gapHeight = headParams.weight;
		 LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float)(gapHeight + adjsutHeight));
		 gapParams.topMargin = 3;
		 gapHeaderImage.setLayoutParams(gapParams);
		
	}
	
	/**
	 * Removes the rows without recycling them, unlike the trimming in addText.
	 */
	public static void removeScorllChild(){
		chatScrollViewLayOut.removeAllViews();		
	}
	
	/**
	 * Handles a send from the input box. The branch order decides what a press does:
	 * channel-number entry first, then the network check, then the missing whisper target, then
	 * the whitespace check, and only after those an actual send.
	 */
	public static void sendData(){
		
		if(IsChannelListView){
			
			// The search box is looked up in the whole activity rather than in the chat layout; if
			// it is not found, the press does nothing.
			EditText willChangeChanelNumber = (EditText) m_Activity.findViewById(m_Activity.getResources().getIdentifier("txt_channel_search_name", "id", m_Activity.getPackageName()));
			if(willChangeChanelNumber!=null)
			{
				try{
					Boolean isValidChanelNumber = false;
					int minChanelNumber;
					// On the first page the lowest channel number is channelName[0]; on later
					// pages pageCount * requestRowCount is subtracted from it. With pageCount 2,
					// requestRowCount 40 and channelName[0] 81 the minimum is 1, and with
					// totalCount 120 the accepted range is 1 to 120.
					if(pageCount == 0){
						minChanelNumber = channelName[0];
					}else{
						minChanelNumber = channelName[0] - (pageCount*requestRowCount);
					}
					int maxChanelNumber = totalCount + minChanelNumber - 1;
					
					// Both bounds are inclusive. Non-numeric or empty text makes parseInt throw
					// and leads to the catch below, and so does a null channelName.
					if(minChanelNumber <= Integer.parseInt(willChangeChanelNumber.getText().toString())){
						if(Integer.parseInt(willChangeChanelNumber.getText().toString()) <= maxChanelNumber){
							isValidChanelNumber = true;
						}
					}
					
					if(isValidChanelNumber)
					{
						// A valid number is passed as text to Natives.changeChannel, and the panel
						// returns to the general tab, which also closes the list.
						Natives.changeChannel(willChangeChanelNumber.getText().toString());
						changeType(0);
					}
					else
					{
						// Out-of-range input is replaced with native system message 10, which then
						// stays in the box as its text.
						willChangeChanelNumber.setText(Natives.GetSystemMsg(10));
					}
				}catch (Exception e) {
					// Unparsable input, or any other exception in the block, puts system message
					// 11 in the box instead.
					willChangeChanelNumber.setText(Natives.GetSystemMsg(11));
				}
			}
		}
		else if(Natives.GetIsNetworkLowLatency()){
			// While Natives.GetIsNetworkLowLatency() returns true, nothing is sent. A SYSTEM line
			// with system message 32 goes to ViewController.receivedMessage as GENERAL with ERROR
			// as chatType, and the input is cleared.
			ViewController.GetInstens().receivedMessage("SYSTEM", Natives.GetSystemMsg(32), Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.ERROR);
			ed_msg.setText("");
		}
		else if(isScreat && selectedFriendNick == null){
			// A whisper with no friend selected is discarded, the chat view is hidden and Natives
			// is asked to show friend selection.
			ed_msg.setText("");
			ViewController.GetInstens().hideChattingView();
			// 없는 상대에게 귓말 했을때.
			Natives.ShowSelectNeedFriend();
			
		}
		else{
			// \p{Space} is the POSIX whitespace class, so input made only of spaces, tabs or line
			// breaks is cleared without being sent.
			if(ed_msg.getText().toString().replaceAll("\\p{Space}","").length()==0)
			{
				ed_msg.setText("");
			}else{
				
				
				// Limits the message to 60 width units: characters in U+AC00–U+D7AF, U+1100–U+11FF
				// and U+3100–U+318F count 2, and every other character counts 1. The loop stops at
				// the first character that takes the total above 60, and textNum is that
				// character's index, so it is cut off with everything after it. Thirty two-unit
				// characters total exactly 60 and pass, while a 31st at index 30 reaches 62, so 30
				// are kept; 59 ASCII characters followed by one two-unit character reach 61, so
				// the first 59 are kept.
				int tempMENum = 0;
				int textNum = 0;
				
				for(int i =0 ; i < ed_msg.getText().toString().length() ; i++ ){
					
					char word = ed_msg.getText().charAt(i);
					
					if(word>=0xAC00 && word<=0xD7AF || word>=0x1100 && word<=0x11FF || word>=0x3100 && word<=0x318F){
						tempMENum += 2;
					}else 	{
						tempMENum += 1;
					}
					if(tempMENum>60){
						textNum = i;
						break;
					}
					
				}
				
				if(tempMENum>60){
					String tempMessage = ed_msg.getText().toString().substring(0, textNum);
					ed_msg.setText(tempMessage);
				}
				
				// Each true flag triggers its own native send: code 0 for general, 1 for screat
				// with selectedFriendNick and selectedFriendIndex, 3 for guild with guildName, 4
				// for all and 2 for party.
				if(isGeneral){
					Natives.SendChatingMsg(0,"",ed_msg.getText().toString(),0);
				}
				if(isScreat){
					Natives.SendChatingMsg(1,selectedFriendNick,ed_msg.getText().toString(),selectedFriendIndex);
				}
				if(isGuild){
					Natives.SendChatingMsg(3,guildName,ed_msg.getText().toString(),0);
				}
				if(isAll){
					Natives.SendChatingMsg(4,"",ed_msg.getText().toString(),0);
				}
				if(isParty){
					Natives.SendChatingMsg(2,"",ed_msg.getText().toString(),0);
				}
				
				// The box is cleared after sending, including any text that was trimmed above.
				ed_msg.setText("");
			}
		}
	}
}
