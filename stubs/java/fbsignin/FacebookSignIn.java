// Stand-in for the sign-in SDK and server of the HK build's other platform (platformType 3, the
// launcher's facebook button), which the tree does not hold and which can't be had. Its sign-in
// screen is not rebuilt: whoever signs in there (a test plays that screen) hands the account to
// login(userId); the waiting listeners get the user and a new access token, and the platform's
// server, asked by the game server, knows whose token it is (userOf).
package fbsignin;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FacebookSignIn {
	public interface Listener {
		void onSignedIn(String userId, String accessToken);
	}

	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static final List<Listener> waiting = new CopyOnWriteArrayList<Listener>();

	/** Opens the platform's sign-in; the listener hears of the account that signs in there. */
	public static void signIn(Listener listener) {
		waiting.add(listener);
	}

	/** The platform's sign-in screen signed in this account. */
	public static void login(String userId) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, userId);
		for (Listener l : waiting) {
			waiting.remove(l);
			l.onSignedIn(userId, token);
		}
	}

	/** The platform server's check of an access token: the user it was given to, or null. */
	public static String userOf(String accessToken) {
		return accessToken == null ? null : tokens.get(accessToken);
	}
}
