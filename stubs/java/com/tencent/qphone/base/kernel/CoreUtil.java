// Stand-in for com.tencent.qphone.base.kernel.CoreUtil (Tencent mini SDK): readies the mini SDK's
// core before and after its native part starts. The native part is not here, so there is nothing
// to ready.
package com.tencent.qphone.base.kernel;

import android.content.Context;

class CoreUtil {
	static void prepare() {
	}

	static void prepare(Context ctx) {
	}
}
