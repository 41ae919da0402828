package com.belrevex.sanguo.hk.pay;

import android.content.Context;

/**
 * Hands the store's answers to the registered shop screen's observer. A purchase the store reports
 * is first kept in the PurchaseDatabase, whose count of the product goes with it.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request, Consts.ResponseCode code) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, code);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RestoreTransactions request, Consts.ResponseCode code) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRestoreTransactionsResponse(request, code);
		}
	}

	static void purchaseResponse(Context context, String productId, String developerPayload) {
		PurchaseDatabase db = new PurchaseDatabase(context);
		int quantity = db.addPurchase(productId);
		db.close();
		synchronized (ResponseHandler.class) {
			if (sPurchaseObserver != null) {
				sPurchaseObserver.postPurchaseStateChange(Consts.PurchaseState.PURCHASED, productId, quantity,
						System.currentTimeMillis(), developerPayload);
			}
		}
	}
}
