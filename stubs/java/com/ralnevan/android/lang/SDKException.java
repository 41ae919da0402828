// Stand-in for com.ralnevan.android.lang.SDKException (Ralnevan platform SDK): a failure inside
// the SDK, which callers catch.
package com.ralnevan.android.lang;

public class SDKException extends Exception {
}
