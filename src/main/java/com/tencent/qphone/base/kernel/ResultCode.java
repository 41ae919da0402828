/*
 * Integer codes shared by native return values and the response callback. NativeResponseHandler
 * switches on the response codes, and GlobalManager.dispatchResult on three of the negative ones.
 * A code with no case there falls into the generic failure branch.
 */
package com.tencent.qphone.base.kernel;

public class ResultCode {
    /**
     * NativeResponseHandler treats only a zero code as a successful response.
     */
    public static final int SUCCESS = 0x0;
    public static final int VERIFY_CODE_REQUIRED = 101;
    public static final int VERIFY_PROMPT = 203;
    public static final int SERVER_BUSY = 210;
    public static final int REDIRECT = 302;
    public static final int ERR_NETWORK = -12003;
    public static final int ERR_TIMEOUT = -10001;
    public static final int ERR_PACKET = -10003;
    public static final int ERR_ENCRYPT = -10004;
    public static final int ERR_DECRYPT = -10005;
    public static final int ERR_SESSION = -10006;
    public static final int ERR_SERVER = -10008;
    public static final int ERR_NOT_IN_GRAY_LIST = -999;
    public static final int ERR_ILLEGAL_SIGN = -998;
    public static final int ERR_ILLEGAL_REQUEST = -997;
    public static final int ERR_UNKNOWN = -1000;

    /**
     * In this block, only SEND_VERIFY_OK and SEND_FAILED have their own handling; the rest reach
     * the generic failure branch.
     */
    public static final int SEND_OK = 0x7000000;
    public static final int SEND_PENDING = 0x7000001;
    public static final int SEND_VERIFY_OK = 0x7000002;
    public static final int SEND_RETRY = 0x7000003;
    public static final int SEND_FAILED = 0x7000004;
    public static final int SEND_CANCELLED = 0x7000005;
    public static final int SEND_STATUS_18 = 0x7000006;
    public static final int SEND_STATUS_19 = 0x7000007;
    public static final int SEND_STATUS_20 = 0x7000008;
    public static final int SEND_STATUS_21 = 0x7000009;
    public static final int SEND_STATUS_22 = 0x700000A;
    public static final int SEND_STATUS_23 = 0x700000B;
    public static final int SEND_STATUS_24 = 0x700000C;
}
