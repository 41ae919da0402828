// Stand-in for com.sydelix.androidpn.client.NotificationCountRecord (the platform push client's
// report to the platform's notification center that a notice reached the device). That center
// can't be had: the reports are kept here, in order, as the ids of the notices.
package com.sydelix.androidpn.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationCountRecord {
	public static final List<String> reported = Collections.synchronizedList(new ArrayList<String>());

	public static void requestNotificationCenterReceived(String id) {
		reported.add(id);
	}
}
