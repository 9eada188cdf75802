package com.callalin.skyproject.fw;

import com.callalin.mapleliven.chatkeyboard.Consts;

/**
 * The arguments of a ViewController request, carried in its handler message.
 */
public class CMIMEArguments
{
    public String m_AnalyticsScreen, m_AnalyticsAction, m_AnalyticsLabel, m_AnalyticsCategory, m_AnalyticsCurrencyCode,
            m_AnalyticsTransactionID, m_AnalyticsName, m_AnalyticsSku;
    public int m_AnalyticsValue, m_AnalyticsQuantity;
    public double m_AnalyticsPrice;

    public String m_Metaps_Category, m_Metaps_Name, m_Metaps_ProductID, m_Metaps_Currency;
    public int m_Metaps_Value;
    public double m_Metaps_Price;

    public String m_TAD_accountID, m_TAD_accountName, m_TAD_orderID, m_TAD_iapID, m_TAD_currencyType, m_TAD_paymentType,
            m_TAD_reason, m_TAD_itemName, m_TAD_missionID, m_TAD_cause, m_TAD_event, m_TAD_value, m_TAD_account,
            m_TAD_payType, m_TAD_userID, m_TAD_name, m_TAD_itemCategory;
    public int m_TAD_lev, m_TAD_itemNum, m_TAD_amount, m_TAD_total, m_TAD_unitPrice, m_TAD_Count;
    public float m_TAD_currencyAmount, m_TAD_virtualCurrencyAmount, m_TAD_itemPrice;

    public int m_TSI_PAY_pid, m_TSI_PAY_candycount, m_TSI_PAY_price;
    public String m_TSI_PAY_orderSerial, m_TSI_PAY_callbackUrl, m_TSI_PAY_vivoAccessKey, m_TSI_PAY_vivoOrderNumber,
            m_TSI_PAY_vivoOrderAmount;

    public String m_QuaneMex_Service_Code, m_QuaneMex_Service_Region;

    private int x, y, w, h;
    private int padType, fontSize, alignment, strLength;
    private boolean fontTransparent, isLengthIsByteCount;
    private String text;
    private boolean val;
    private int touchX, touchY;
    private int channelX, channelY, channelW, channelH;
    private int registerEditTextId;

    private String sendUser, chatMessage, guildName, selectedFriend, chanelName, serverName;
    private Consts.ChatMessageType chatMsgType, msgFrom;
    private int speakerCount, guildState, selectedFriendIndex, channelCount, channelTotalCount;
    private int[] chanelNameList, peopleChannel;

    public void setTextField(int x, int y, int w, int h, int padType, int fontSize, int alignment,
            boolean fontTransparent, int strLength, boolean isLengthIsByteCount)
    {
        setLengthViewPos(x, y, w, h);
        this.padType = padType;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.fontTransparent = fontTransparent;
        this.strLength = strLength;
        this.isLengthIsByteCount = isLengthIsByteCount;
    }

    public void setTextView(int x, int y, int w, int h, int alignment, int fontSize)
    {
        setLengthViewPos(x, y, w, h);
        this.alignment = alignment;
        this.fontSize = fontSize;
    }

    public void setLengthViewPos(int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getW() { return w; }
    public int getH() { return h; }
    public int getPadType() { return padType; }
    public int get_fontSize() { return fontSize; }
    public int get_alignment() { return alignment; }
    public boolean get_fontTransparent() { return fontTransparent; }
    public int get_strLength() { return strLength; }
    public boolean get_isLengthIsByteCount() { return isLengthIsByteCount; }

    public void setTextFieldText(String text) { this.text = text; }
    public void setTextViewText(String text) { this.text = text; }
    public String get_text() { return text; }

    public void hidingTextField(boolean val) { this.val = val; }
    public void hidingTextView(boolean val) { this.val = val; }
    public boolean get_val() { return val; }

    public void setTouch(int x, int y)
    {
        touchX = x;
        touchY = y;
    }
    public int getTouchX() { return touchX; }
    public int getTouchY() { return touchY; }

    public void setChannel_x(int v) { channelX = v; }
    public void setChannel_y(int v) { channelY = v; }
    public void setChannel_w(int v) { channelW = v; }
    public void setChannel_h(int v) { channelH = v; }
    public int getChannel_x() { return channelX; }
    public int getChannel_y() { return channelY; }
    public int getChannel_w() { return channelW; }
    public int getChannel_h() { return channelH; }

    public void setRegisterEditTextId(int id) { registerEditTextId = id; }

    public void setSendUser(String v) { sendUser = v; }
    public String getSendUser() { return sendUser; }
    public void setChat_message(String v) { chatMessage = v; }
    public String getChat_message() { return chatMessage; }
    public void setChat_msgType(Consts.ChatMessageType v) { chatMsgType = v; }
    public Consts.ChatMessageType getChat_msgType() { return chatMsgType; }
    public void setMsgFrom(Consts.ChatMessageType v) { msgFrom = v; }
    public Consts.ChatMessageType getMsgFrom() { return msgFrom; }
    public void setSpeakerCount(int v) { speakerCount = v; }
    public int getSpeakerCount() { return speakerCount; }
    public void setGuildName(String v) { guildName = v; }
    public String getGuildName() { return guildName; }
    public void setGuildState(int v) { guildState = v; }
    public int getGuildState() { return guildState; }

    public void setSelectedFriend(String friend, int index)
    {
        selectedFriend = friend;
        selectedFriendIndex = index;
    }
    public String getSelectedFriend() { return selectedFriend; }
    public int getSelectedFriendIndex() { return selectedFriendIndex; }

    public void setChanelName(String v) { chanelName = v; }
    public String getChanelName() { return chanelName; }
    public void setServerName(String v) { serverName = v; }
    public String getServerName() { return serverName; }
    public void setChannelCount(int v) { channelCount = v; }
    public int getChannelCount() { return channelCount; }
    public void setChannelTotalCount(int v) { channelTotalCount = v; }
    public int getChannelTotalCount() { return channelTotalCount; }
    public void setChanelNameList(int[] v) { chanelNameList = v; }
    public int[] getChanelNameList() { return chanelNameList; }
    public void setPeopleChannel(int[] v) { peopleChannel = v; }
    public int[] getPeoPleChannel() { return peopleChannel; }
}
