/*
 * Payload carrying the encrypt string, which is null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

public class NPNXKEncryptResultSet extends NPClassInfo {

    public String encrypt;
}
