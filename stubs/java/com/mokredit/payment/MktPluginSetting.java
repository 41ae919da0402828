// Stand-in for com.mokredit.payment.MktPluginSetting (the mo9 payment plug-in, which no registry
// serves): the settings handed to its pay screen, the address of the order's pay page.
package com.mokredit.payment;

import java.io.Serializable;

public class MktPluginSetting implements Serializable {
	private final String url;

	public MktPluginSetting(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
