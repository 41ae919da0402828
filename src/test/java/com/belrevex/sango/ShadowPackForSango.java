package com.belrevex.sango;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.belrevex.sango.constants.Constants;

import gameserver.GameServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test helper, applied to every test by robolectric.properties: packForSango.init() runs as built,
 * then the version check and resource addresses it set are pointed at the game server stand-in of
 * the running test, before anything reads them. The game server's address stays the one the
 * version reply gave.
 */
@Implements(packForSango.class)
public class ShadowPackForSango {
	static GameServer server;

	@Implementation
	protected static void init() {
		String sangoURL = Constants.sangoURL;
		reflector(PackForSangoReflector.class).init();
		if (server != null) {
			Constants.checkVersionURL = server.url() + "check-version/index.jsp";
			Constants.sangoResourceURL = server.url();
			Constants.sangoURL = sangoURL;
		}
	}

	@ForType(packForSango.class)
	interface PackForSangoReflector {
		@Static
		@Direct
		void init();
	}
}
