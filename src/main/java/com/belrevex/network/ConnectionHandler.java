package com.belrevex.network;

public interface ConnectionHandler {
	byte MESSAGE_TYPE_ERROR = 0;
	byte MESSAGE_TYPE_OK = 1;
	
	/**
	 * connectionBroken
	 */
	void connectionBroken();
	/**
	 * connectionTimeout
	 */
	void connectionTimeout();
	/**
	 * recvMessage
	 * 
	 * @param returnCode , MESSAGE_TYPE_ERROR OR MESSAGE_TYPE_OK
	 * @param message
	 * @return true to process the message here;false to give up the processing
	 */
	boolean recvMessage(byte returnCode, String message);
}
