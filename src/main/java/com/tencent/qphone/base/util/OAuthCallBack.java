/*
 * Callback interface taking a string, an int code and a HashMap, with -1 declared as
 * CODE_USER_CANCEL.
 */
package com.tencent.qphone.base.util;

import java.util.HashMap;

public abstract interface OAuthCallBack {
    public static final int CODE_USER_CANCEL = -1;

    public abstract void onActionResult(String paramString, int paramInt, HashMap paramHashMap);
}
