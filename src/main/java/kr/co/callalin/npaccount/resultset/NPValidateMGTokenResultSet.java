/*
 * Declares no fields of its own beyond what it inherits.
 */
package kr.co.callalin.npaccount.resultset;

public class NPValidateMGTokenResultSet extends NPClassInfo {
}
