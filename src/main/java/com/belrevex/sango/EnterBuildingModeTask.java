/*
 * Switches the native side into building mode, then queues a BuildItemTask with the same id on the
 * UI thread.
 */
package com.belrevex.sango;

class EnterBuildingModeTask implements Runnable {
	private final int xmlId;

	EnterBuildingModeTask(int i) {
		xmlId = i;
	}

	@Override
	public void run() {
		sango.enterBuildingModeNative();
		sango.sangoinstance.runOnUiThread(new BuildItemTask(this, xmlId));
	}
}
