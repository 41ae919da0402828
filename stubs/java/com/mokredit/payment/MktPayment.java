// Stand-in for com.mokredit.payment.MktPayment (the mo9 payment plug-in's pay screen, which no
// registry serves). The payment can't be made here: it answers unpaid (result 20) at once.
package com.mokredit.payment;

import android.app.Activity;
import android.os.Bundle;

public class MktPayment extends Activity {
	public static final int RESULT_UNPAID = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_UNPAID);
		finish();
	}
}
