// Stand-in for cn.uc.gamesdk.model.response.ResponseStatus (UC game SDK internal): the state of an
// SDK server reply: its code (1 done, 11 log in again, else refused) and message.
package cn.uc.gamesdk.model.response;

import java.io.Serializable;

public class ResponseStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int code;
	private final String message;

	public ResponseStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
