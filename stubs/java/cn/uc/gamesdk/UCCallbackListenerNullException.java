// Stand-in for cn.uc.gamesdk.UCCallbackListenerNullException (UC game SDK): thrown when a null
// listener is handed to the SDK.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
