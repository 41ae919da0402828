/*
 * Runnable that builds the item with the stored id through the SangoBuildView for the main
 * activity.
 */
package com.belrevex.sango;

import com.belrevex.sango.view.SangoBuildView;

class BuildItemTask implements Runnable {
	private final int xmlId;
	final EnterBuildingModeTask owner;

	BuildItemTask(EnterBuildingModeTask o, int i) {
		owner = o;
		xmlId = i;
	}

	@Override
	public void run() {
		SangoBuildView.get(sango.sangoinstance).buildItem(xmlId);
	}
}
