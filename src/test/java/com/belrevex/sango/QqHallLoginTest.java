package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.act.EventRun;
import com.belrevex.sango.act.SharingGiftActivity;
import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.Person;
import com.tencent.android.sdk.RequestInfo;
import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;

import java.util.Arrays;
import java.util.concurrent.Callable;

import openapi.OpenApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Qzone build through the QQ hall: the launcher asks the hall app to start the game, the hall
 * answers with the platform's start token and grant, the SDK exchanges the grant for the player's
 * token, which the launcher keeps, and the main activity's own resource and version checks lead to
 * the engine's QQ login with the kept token, which the game server checks at the platform. In the
 * city the event grid holds Qzone's notice (closed by its button) and the share gift. Signed in,
 * the SDK's open-API calls answer from the platform's state: the profile, the friends, the
 * invitation page and a score report.
 */
@RunWith(RobolectricTestRunner.class)
public class QqHallLoginTest {
	@Test
	public void hallStartsTheGameAndTheOpenApiAnswers() throws Exception {
		QqRun run = new QqRun("qqQzone");
		run.me.info.getEvents().setIsopensharegivegift(true);
		OpenApiServer.User liubei = run.api.addUser("10002", "刘备", "男");
		OpenApiServer.User sunquan = run.api.addUser("10003", "孙权", "男");
		liubei.apps.add(QqRun.APP_ID);
		run.user.friends.add(liubei.openId);
		run.user.friends.add(sunquan.openId);
		sango game = run.enterByHall();

		assertEquals(1, run.api.accessTokens(run.user.openId, QqRun.APP_ID).size());
		OpenApiServer.Token token = run.api.accessTokens(run.user.openId, QqRun.APP_ID).get(0);
		assertEquals(run.user.openId, OpenApiSdk.getInstance_2().getUserId());
		assertEquals(token.token, OpenApiSdk.getInstance_2().getTokenFromShare());
		SharedPreferences login = game.getSharedPreferences("logininfo", 0);
		assertEquals(run.user.openId, login.getString("userId", ""));
		assertEquals(token.token, login.getString("token", ""));
		assertEquals(token.secret, login.getString("tokenSecret", ""));
		assertEquals(run.me.id, NetWork.getUserIdNative());
		assertTrue(run.api.reports.contains(run.user.openId + " login 0&login_succ"));
		assertFalse(LoginActivity.loginSucceed);

		assertEquals(Arrays.asList("分享送豪礼", "空间活动", "排行榜"), EventRun.names(EventRun.openGrid()));
		EventRun.open("空间活动");
		Dialog notice = GameRun.showing(R.id.fengxiang_button);
		notice.findViewById(R.id.debutton).performClick();
		assertFalse(notice.isShowing());
		EventRun.openActivity("分享送豪礼", SharingGiftActivity.class);

		Answer self = new Answer();
		OpenApiSdk.getInstance_2().getSelf(self, "id,nickname,gender", new RequestInfo());
		Person p = Person.fromJsonString(self.body());
		assertEquals(run.user.openId, p.getId());
		assertEquals("曹操", p.getNickname());
		assertEquals("男", p.getGender());

		Answer friends = new Answer();
		OpenApiSdk.getInstance_2().getFriendList(friends, "id,nickname,hasApp", 0, 10, new RequestInfo(), null);
		JSONArray entries = new JSONObject(friends.body()).getJSONArray("entry");
		assertEquals(2, entries.length());
		assertEquals("刘备", Person.fromJsonObj(entries.getJSONObject(0)).getNickname());
		assertEquals("true", entries.getJSONObject(0).getString("hasApp"));
		assertEquals("孙权", Person.fromJsonObj(entries.getJSONObject(1)).getNickname());
		assertEquals("false", entries.getJSONObject(1).getString("hasApp"));

		// the invitation page offers the friend who hasn't started the game
		Answer invite = new Answer();
		OpenApiSdk.getInstance_2().doInviteFriends(invite, "7");
		assertTrue(invite.body().contains("孙权"));
		assertFalse(invite.body().contains("刘备"));
		assertEquals(run.user.openId + " 7", run.api.invitations.get(0));

		// the platform keeps the best score of a category
		Answer score = new Answer();
		OpenApiSdk.getInstance_2().doPostScore(score, "rank", "120");
		assertEquals(120, new JSONObject(score.body()).getInt("highscore"));
		score = new Answer();
		OpenApiSdk.getInstance_2().doPostScore(score, "rank", "90");
		assertEquals(120, new JSONObject(score.body()).getInt("highscore"));
		assertEquals(Integer.valueOf(120), run.api.scores.get(run.user.openId + "/rank"));
		assertNull(score.error);
	}

	/** An open-API call's answer, as the SDK hands it over. */
	static class Answer implements SdkHandler {
		volatile String body;
		volatile SdkCallException error;

		public void onSuccess(String response, int statusCode) {
			body = response;
		}

		public void onFailure(SdkCallException e) {
			error = e;
		}

		String body() {
			GameRun.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return body != null || error != null;
				}
			});
			assertNull(error == null ? null : error.getMessage(), error);
			return body;
		}
	}
}
