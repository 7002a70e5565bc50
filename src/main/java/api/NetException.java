/*
 * A checked exception whose public field exception holds an integer code, such as
 * NETEXCEPTION_NONET.
 */
package api;

public class NetException extends Exception {
	public static final int NETEXCEPTION_NONET = 1;
	public int exception;
	public NetException(int i){
		exception = i;
	}
}
