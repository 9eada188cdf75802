package jp.co.callalin.pkt;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
