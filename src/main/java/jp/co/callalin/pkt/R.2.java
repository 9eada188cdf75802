package jp.co.callalin.pkt;

public final class R {
}
