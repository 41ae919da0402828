/*
 * Part of the game server stand-in (see GameServer): the answers of one area of the game's
 * requests, kept in a file of its own as the server grows.
 */
package gameserver;

abstract class Service {
	protected final GameServer server;

	Service(GameServer server) {
		this.server = server;
	}

	/** The answer to a logged-in player's request "service/method", or null when it isn't this area's. */
	abstract Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception;

	/** The answer to a request that comes without a game login (from outside the game), or null when it isn't this area's. */
	Object open(String name, GameServer.Request r) throws Exception {
		return null;
	}
}
