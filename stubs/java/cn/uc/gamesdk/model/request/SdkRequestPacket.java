// Stand-in for cn.uc.gamesdk.model.request.SdkRequestPacket (UC game SDK internal): one request to
// the SDK servers as JSON text: {"method":…, "game":{"cpId","gameId","channelId","serverId"},
// "data":{…}}; the data is the body that a request bean filled.
package cn.uc.gamesdk.model.request;

import android.content.Context;

import cn.uc.gamesdk.model.GameContext;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkRequestPacket {
	private final String method;
	private Object data;

	public SdkRequestPacket(Context ctx, String method) {
		this.method = method;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setBody(Object body) {
		setData(body);
	}

	@Override
	public String toString() {
		GameContext gc = GameContext.getInstance();
		try {
			JSONObject game = new JSONObject();
			game.put("cpId", gc.getCpId());
			game.put("gameId", gc.getGameId());
			game.put("channelId", gc.getChannelId());
			game.put("serverId", gc.getServerId());
			JSONObject packet = new JSONObject();
			packet.put("method", method);
			packet.put("game", game);
			packet.put("data", data instanceof JsonBody ? ((JsonBody) data).json : new JSONObject());
			return packet.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
