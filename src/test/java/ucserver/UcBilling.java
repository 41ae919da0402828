package ucserver;

/** Test code alone: makes the UC server stand-in's billing answer paid. */
public class UcBilling {
	public static void pay(UcServer server) {
		server.paid = true;
	}
}
