package com.belrevex.sanguo.hk.pay;

/**
 * The billing's answers: the result of a request sent to the store and the state of a purchase
 * the store reports.
 */
public class Consts {
	public enum ResponseCode {
		/** The request was done (a purchase paid, a restore finished). */
		RESULT_OK,
		/** The store's checkout was left without paying. */
		RESULT_USER_CANCELED
	}

	public enum PurchaseState {
		PURCHASED
	}
}
