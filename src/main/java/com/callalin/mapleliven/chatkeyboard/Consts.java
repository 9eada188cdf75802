package com.callalin.mapleliven.chatkeyboard;

public class Consts {

	/** Chat tab of a line, and who sent it. */
	public enum ChatMessageType {
		TOTAL, GENERAL, SECREAT, PARTY, GUILD, ALL, MY, OTHER_USER, GM, SYSTEM, ERROR
	}

	/** Keyboard layout, and what a typed jamo did to the text. */
	public enum KeyType {
		KEY_TYPE_KR, KEY_TYPE_KR_UP, KEY_TYPE_EN, KEY_TYPE_EN_UP, KEY_TYPE_ETC, INSERT, UPDATE, COMPLEX, ERROR
	}
}
