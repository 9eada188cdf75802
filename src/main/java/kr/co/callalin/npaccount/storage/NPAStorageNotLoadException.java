/*
 * Checked exception that NPAStorage throws from its data accessors while its data map is still
 * null.
 */
package kr.co.callalin.npaccount.storage;

public class NPAStorageNotLoadException extends Exception {

}
