/*
 * Holds constant integer identifiers for six animation resources, numbered consecutively upward
 * from 0x7f040000, so code can refer to each animation by name.
 */
package jp.co.callalin.pkt;

public final class R$anim {
    public static final int alpha=0x7f040000;
    public static final int anim_relogin=0x7f040001;
    public static final int push_left_in=0x7f040002;
    public static final int push_left_out=0x7f040003;
    public static final int push_right_in=0x7f040004;
    public static final int push_right_out=0x7f040005;
}
