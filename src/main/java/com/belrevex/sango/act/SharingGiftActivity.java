/*
 * Declares an Activity subclass that adds nothing to Activity itself.
 */
package com.belrevex.sango.act;

import android.app.Activity;

public class SharingGiftActivity extends Activity {
}
