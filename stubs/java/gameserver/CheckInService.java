/*
 * Part of the game server stand-in (see GameServer): the monthly sign-in calendar. A player signs
 * in once a day, may sign in a missed day of the month afterwards (three times a month, 20
 * diamonds each), and claims a gift for a 10-day, 20-day and whole-month run of days.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

public class CheckInService extends Service {
	public static final int RECHECK_DIAMONDS = 20;
	/** What a day's sign-in gives. */
	static final int DAY_ITEM = 752;

	private static final Map<GameServer.Player, Calendar> states = Collections.synchronizedMap(new WeakHashMap<GameServer.Player, Calendar>());

	/** A player's sign-ins of this month. */
	public static class Calendar {
		public LocalDate today = LocalDate.now();
		public final TreeSet<Integer> checked = new TreeSet<Integer>();
		public final List<Integer> rechecked = new ArrayList<Integer>();
		/** The 10-day, 20-day and whole-month gifts taken. */
		public final boolean[] runGifts = new boolean[3];
	}

	public CheckInService(GameServer server) {
		super(server);
	}

	public static Calendar of(GameServer.Player p) {
		synchronized (states) {
			Calendar c = states.get(p);
			if (c == null) {
				c = new Calendar();
				states.put(p, c);
			}
			return c;
		}
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		Calendar c = of(me);
		int today = c.today.getDayOfMonth();
		switch (name) {
		case "checkInService/findCheckInStatus":
			return GameServer.ok().put("checkInStatus", status(c));
		case "checkInService/todayCheckIn":
			if (c.checked.contains(today)) {
				return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
			}
			c.checked.add(today);
			return EventService.process(server, me, EventService.awards(EventService.award("ItemBag", DAY_ITEM, 1)))
					.put("checkInStatus", status(c));
		case "checkInService/reCheckedIn": {
			int day = r.pi(1);
			if (day < 1 || day >= today || c.checked.contains(day) || c.rechecked.size() >= 3) {
				return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
			}
			if (me.property().getDiamond() < RECHECK_DIAMONDS) {
				return GameServer.error(EventService.GEM_NOT_ENOUGH);
			}
			me.property().setDiamond(me.property().getDiamond() - RECHECK_DIAMONDS);
			c.checked.add(day);
			c.rechecked.add(day);
			return EventService.process(server, me, EventService.awards(EventService.award("ItemBag", DAY_ITEM, 1)))
					.put("checkInStatus", status(c).put("reCheckedInDay", day)).put("diamond", me.property().getDiamond());
		}
		case "checkInService/getContinueCheckinAward": {
			int days = r.pi(1), k = days / 10 - 1;
			int need = days == 30 ? c.today.lengthOfMonth() : days;
			if (k < 0 || k > 2 || c.runGifts[k] || run(c) < need) {
				return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
			}
			c.runGifts[k] = true;
			return EventService.process(server, me, EventService.awards(EventService.award("Gold", -1, 10000 * (k + 1))))
					.put("getContinueDaysAward", days).put("checkInStatus", status(c));
		}
		default:
			return null;
		}
	}

	/** The run of days signed in that ends today, or yesterday while today is not signed in yet. */
	static int run(Calendar c) {
		int d = c.today.getDayOfMonth();
		if (!c.checked.contains(d)) {
			d--;
		}
		int n = 0;
		while (d > 0 && c.checked.contains(d--)) {
			n++;
		}
		return n;
	}

	private static JSONObject status(Calendar c) throws Exception {
		return new JSONObject().put("daysOfThisMonth", c.today.lengthOfMonth())
				.put("daysOfFirstWeek", c.today.withDayOfMonth(1).getDayOfWeek().getValue())
				.put("lastCheckInDay", c.checked.isEmpty() ? 0 : c.checked.last()).put("currentDay", c.today.getDayOfMonth())
				.put("currentMonth", c.today.getMonthValue()).put("currentYear", c.today.getYear())
				.put("checkedInDays", new JSONArray(c.checked)).put("reCheckedInDays", new JSONArray(c.rechecked))
				.put("continueCheckedInDays", run(c)).put("hasContinue10daysAward", c.runGifts[0])
				.put("hasContinue20daysAward", c.runGifts[1]).put("hasContinue30daysAward", c.runGifts[2]);
	}
}
