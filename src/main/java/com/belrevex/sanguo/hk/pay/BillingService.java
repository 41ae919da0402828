package com.belrevex.sanguo.hk.pay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import storebilling.StoreBilling;

/**
 * The HK shop's link to the app store's in-app billing. Each request goes to the store, and its
 * answer goes through ResponseHandler to the shop's observer: whether billing is supported, the
 * result of a purchase (paid, or the checkout left unpaid) and of a restore, and each product the
 * store reports bought.
 */
public class BillingService extends Service {
	private Context mContext;

	/** A purchase of a product, with the payload it carries (the game server's order id). */
	public static class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A request for the products this user has bought before. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		boolean supported = StoreBilling.isBillingSupported(mContext.getPackageName());
		ResponseHandler.checkBillingSupportedResponse(supported);
		return supported;
	}

	/** Sends the purchase to the store; false when the store can't take it. */
	public boolean requestPurchase(String productId, String developerPayload) {
		if (!StoreBilling.isBillingSupported(mContext.getPackageName())) {
			return false;
		}
		boolean paid = StoreBilling.purchase(mContext.getPackageName(), productId, developerPayload);
		if (paid) {
			ResponseHandler.purchaseResponse(mContext, productId, developerPayload);
		}
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload),
				paid ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED);
		return true;
	}

	public boolean restoreTransactions() {
		for (String productId : StoreBilling.restoreTransactions(mContext.getPackageName())) {
			ResponseHandler.purchaseResponse(mContext, productId, null);
		}
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	/** Lets go of the screen the requests were made for. */
	public void unbind() {
		mContext = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
