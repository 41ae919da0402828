package com.belrevex.sanguo.hk.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * A shop screen's listener of the billing. ResponseHandler hands it the store's answers, and they
 * reach the screen on the thread of the handler it was given.
 */
public abstract class PurchaseObserver {
	/** The screen the purchases are made from. */
	protected final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void postBillingSupported(final boolean supported) {
		mHandler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postPurchaseStateChange(final Consts.PurchaseState state, final String itemId, final int quantity,
			final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(state, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request, final Consts.ResponseCode code) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, code);
			}
		});
	}

	void postRestoreTransactionsResponse(final BillingService.RestoreTransactions request, final Consts.ResponseCode code) {
		mHandler.post(new Runnable() {
			public void run() {
				onRestoreTransactionsResponse(request, code);
			}
		});
	}
}
