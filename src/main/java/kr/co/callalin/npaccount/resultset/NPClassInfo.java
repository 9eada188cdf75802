package kr.co.callalin.npaccount.resultset;

/**
 * Base of every result and result set. It declares no fields: Gson fills the subclasses.
 */
public class NPClassInfo {
}
