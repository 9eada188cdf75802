package com.callalin.mapleliven.gp.util;

/**
 * Hangul composition over compatibility jamo (U+3131-U+3163) and syllables (U+AC00-U+D7A3).
 */
public class Hangul {
	private static final String CHOSEONG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	private static final String JONGSEONG = "\0ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
	// each compound: its two parts, then the result
	private static final String[] JUNG_PAIRS = { "ㅗㅏㅘ", "ㅗㅐㅙ", "ㅗㅣㅚ", "ㅜㅓㅝ", "ㅜㅔㅞ", "ㅜㅣㅟ", "ㅡㅣㅢ" };
	private static final String[] JONG_PAIRS = { "ㄱㅅㄳ", "ㄴㅈㄵ", "ㄴㅎㄶ", "ㄹㄱㄺ", "ㄹㅁㄻ", "ㄹㅂㄼ", "ㄹㅅㄽ",
			"ㄹㅌㄾ", "ㄹㅍㄿ", "ㄹㅎㅀ", "ㅂㅅㅄ" };
	private static final char SYLLABLE_BASE = 0xAC00;
	private static final char JUNG_BASE = 0x314F;

	public static boolean isHangulSyllables(char c) {
		return (c >= 0xAC00 && c <= 0xD7A3) || (c >= 0x3131 && c <= 0x318E);
	}

	public static boolean isHangulCompatibilityJa(char c) {
		return c >= 0x3131 && c <= 0x314E;
	}

	public static boolean isHangulCompatibilityMo(char c) {
		return c >= JUNG_BASE && c <= 0x3163;
	}

	public static char toHangul(char cho, char jung) {
		return toHangul(cho, jung, '\0');
	}

	public static char toHangul(char cho, char jung, char jong) {
		int index = (CHOSEONG.indexOf(cho) * 21 + (jung - JUNG_BASE)) * 28 + Math.max(0, JONGSEONG.indexOf(jong));
		return (char) (SYLLABLE_BASE + index);
	}

	/** The initial, medial and final of a syllable; the final is 0 when there is none. */
	public static char[] getJamo(char syllable) {
		int index = syllable - SYLLABLE_BASE;
		return new char[] { CHOSEONG.charAt(index / 588), (char) (JUNG_BASE + index % 588 / 28), JONGSEONG.charAt(index % 28) };
	}

	public static boolean isJongSeong(char c) {
		return c != '\0' && JONGSEONG.indexOf(c) > 0;
	}

	public static boolean isChoseong(char c) {
		return c != '\0' && CHOSEONG.indexOf(c) >= 0;
	}

	public static char combineJungseong(char first, char second) {
		return combine(JUNG_PAIRS, first, second);
	}

	public static char combineJongseong(char first, char second) {
		return combine(JONG_PAIRS, first, second);
	}

	public static boolean isDevisionJongSeong(char c) {
		return devisionJongseon(c) != null;
	}

	/** The two parts of a compound final, or null. */
	public static char[] devisionJongseon(char c) {
		for (String pair : JONG_PAIRS) {
			if (pair.charAt(2) == c) {
				return new char[] { pair.charAt(0), pair.charAt(1) };
			}
		}
		return null;
	}

	private static char combine(String[] pairs, char first, char second) {
		for (String pair : pairs) {
			if (pair.charAt(0) == first && pair.charAt(1) == second) {
				return pair.charAt(2);
			}
		}
		return 0;
	}
}
