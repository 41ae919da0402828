// Stand-in for com.ralnevan.android.bank.Debit (the Ralnevan platform's billing, which can't be
// had). It answers unpaid: continuing a transaction fails with an Error, as when the platform's
// pay dialog cannot complete. Only test code (through the package-private flag) may make it
// answer paid; nothing in the program can.
package com.ralnevan.android.bank;

import com.ralnevan.android.Error;

public class Debit {
	/** Test switch: when true, a transaction completes as paid. */
	static boolean paid = false;

	public interface OnProcessTransactionWithDialogComplete {
		void onSuccess(Transaction transaction);

		void onError(Error error);

		void onCancel();
	}

	public static class Transaction {
		private final String id;

		Transaction(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static void continueTransaction(String transactionId, OnProcessTransactionWithDialogComplete listener) {
		if (paid) {
			listener.onSuccess(new Transaction(transactionId));
		} else {
			listener.onError(new Error(-1, "billing is not available, transaction " + transactionId + " not paid"));
		}
	}
}
