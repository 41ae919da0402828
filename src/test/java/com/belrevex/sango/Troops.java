package com.belrevex.sango;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belrevex.sango.model.proto.Barrack;
import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;

import gameserver.GameServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowChoreographer;

/** Helpers of the military tests: a player past the guide, barracks, generals, taps. */
class Troops {
	/** A player who has finished the new-player guide, with a main city. */
	static GameServer.Player player(GameRun run, String account) {
		GameServer.Player me = run.player(account);
		me.missions.clear();
		me.missions.put(100, new int[] {0, 1});
		me.info.setMaincity(new MainCity());
		return me;
	}

	static Barrack barrack(GameServer.Player me, int footman, int rider, int archer, int special) {
		Barrack b = new Barrack();
		b.setFootmannum(footman);
		b.setRidernum(rider);
		b.setArchernum(archer);
		b.setSpecialnum(special);
		b.setTrainingstatemap(new Barrack.TrainingStateMap());
		me.info.setBarrack(b);
		return b;
	}

	/** A training of a kind (0 footman .. 3 special) started secondsAgo, lasting seconds. */
	static void training(Barrack b, int kind, int num, double secondsAgo, double seconds) {
		Barrack.TrainingStateMap.Soldier s = new Barrack.TrainingStateMap.Soldier();
		s.setSoldiertype(new String[] {"footman", "rider", "archer", "special"}[kind]);
		s.setTrainingnum(num);
		s.setStarttrainingtime(System.currentTimeMillis() / 1000.0 - secondsAgo);
		s.setNeedtrainingtime(seconds);
		Barrack.TrainingStateMap m = b.getTrainingstatemap();
		if (kind == 0) {
			m.setFootman(s);
		} else if (kind == 1) {
			m.setRider(s);
		} else if (kind == 2) {
			m.setArcher(s);
		} else {
			m.setSpecial(s);
		}
	}

	/** A grass-roots general (officer xmlId 1) waiting for orders. */
	static Officer officer(GameServer.Player me, int id, int level) {
		Officer o = new Officer();
		o.setId(id);
		o.setXmlid(1);
		o.setUserid(me.id);
		o.setLevel(level);
		o.setCaptainship(1000);
		o.setEnergy(10);
		o.setStation(1);
		o.setCityid(-1);
		o.setWithdrawtype(1);
		o.setSkillenhance(new Officer.SkillEnhance());
		me.info.addOfficerlist(o);
		return o;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A quick tap: the touch listeners of the item pickers and the crusade take it as a click. */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static GridView grid(View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView g = grid(((ViewGroup) v).getChildAt(i));
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	/**
	 * The campaign map's entries blink for ever; frames then run only as the clock is moved on, so
	 * that the looper can come idle.
	 */
	static void stepFrames() {
		ShadowChoreographer.setPaused(true);
	}

	/** Moves the clock on for a few frames, letting pool threads work. */
	static void frames() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the clock on frame by frame until the condition holds, letting pool threads work. */
	static void waitFrames(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 300; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				if (condition.call()) {
					return;
				}
				Thread.sleep(30);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}
}
