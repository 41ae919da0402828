// Stand-in for com.ralnevan.android.bank.Debit (the Ralnevan platform's billing, which can't be
// had). It answers unpaid: continuing a transaction fails with an Error, as when the platform's
// pay dialog cannot complete. Only test code (through the package-private flag) may make it
// answer paid; nothing in the program can. It keeps the transactions it completed, which the game
// server stand-in asks about, as a game server asks the platform.
package com.ralnevan.android.bank;

import com.ralnevan.android.Error;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Debit {
	/** Test switch: when true, a transaction completes as paid. */
	static boolean paid = false;

	private static final Set<String> completed = Collections.synchronizedSet(new HashSet<String>());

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
			completed.add(transactionId);
			listener.onSuccess(new Transaction(transactionId));
		} else {
			listener.onError(new Error(-1, "billing is not available, transaction " + transactionId + " not paid"));
		}
	}

	/** Whether the platform took the payment of that transaction. */
	public static boolean completed(String transactionId) {
		return completed.contains(transactionId);
	}
}
