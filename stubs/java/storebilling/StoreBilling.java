// Stand-in for the app store's in-app billing on the phone (the store app, which can't be had),
// as the HK shop's BillingService uses it. Billing is supported, but the store's checkout cannot
// take a payment here: every purchase ends unpaid, so no app ever owns a product, and restoring
// gives nothing. It keeps the requests it was sent, in order, as "kind package product payload".
package storebilling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreBilling {
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static boolean isBillingSupported(String packageName) {
		requests.add("supported " + packageName);
		return true;
	}

	/** The checkout of a product; true when it was paid. */
	public static boolean purchase(String packageName, String productId, String developerPayload) {
		requests.add("purchase " + packageName + " " + productId + " " + developerPayload);
		return false;
	}

	/** The products this app's user has bought. */
	public static List<String> restoreTransactions(String packageName) {
		requests.add("restore " + packageName);
		return new ArrayList<String>();
	}
}
