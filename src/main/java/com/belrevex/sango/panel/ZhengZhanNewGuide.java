/*
 * Shows the campaign-map tutorial screen. Tapping one of five stronghold views moves the attack
 * and scheme buttons onto it and animates them outward, and the guide overlay then moves to a step
 * chosen from the stronghold. The attack button, or a touch inside an area computed from the
 * stronghold at index 4 - maxFightedRebelCityId, opens the attack dialog for city
 * maxFightedRebelCityId + 1 with two values from the native plist data. A weak static reference to
 * the activity lets other code reach it through getInstance without keeping it alive.
 */
package com.belrevex.sango.panel;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZhengZhanNewGuide extends ContainerActivity {

	public static WeakReference<ZhengZhanNewGuide> INSTANCE;

	/**
	 * Seven slots, but only the first five are filled, one for each JUDIAN id.
	 */
	private ImageView judian[] = new ImageView[7];

	private ImageView taofaBtn = null;

	private ImageView jimouBtn = null;

	FrameLayout myLayout = null;

	/** 据点视图的 id */
	private final int[] JUDIAN = new int[] { R.id.judian_1, R.id.judian_2,
			R.id.judian_3, R.id.judian_4, R.id.judian_5
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zhengzhannewguide);
		INSTANCE = new WeakReference<ZhengZhanNewGuide>(this);
		pushToStack(INSTANCE.get());
		// Cached here for the dialog opened from onTouchEvent.
		data = Tool.getPlistDataNative();

		for (int i = 0; i < 5; i++) {
			judian[i] = (ImageView) findViewById(JUDIAN[i]);
			judian[i].setOnClickListener(myClickListener);
		}

		Button button = (Button) findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myLayout = (FrameLayout) findViewById(R.id.xuzhangframe);

		taofaBtn = (ImageView) findViewById(R.id.taofabtn);
		taofaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The attack button reads fresh plist data instead of the cached field.
				int[] data = Tool.getPlistDataNative();
				Cocos2dxActivity.showTaoFaDialog(
						MyMilitaryPlanView.maxFightedRebelCityId + 1, data[0],
						data[1]);

			}
		});
		jimouBtn = (ImageView) findViewById(R.id.jimoubtn);
		jimouBtn.setClickable(false);
		// 进入新手引导
		showNewguide(MyMilitaryPlanView.maxFightedRebelCityId * 2);
	}

	/**
	 * The overlay mission is position + 40, e.g. maxFightedRebelCityId 2 gives position 4 and
	 * mission 44; closeAbout removes the previous overlay before showAboult draws the new one into
	 * myLayout.
	 */
	private void showNewguide(int position) {
		MyHardGuide.getNewGuideHardView().currentMission = position + 40;
		MyHardGuide.getNewGuideHardView().closeAbout();
		MyHardGuide.getNewGuideHardView().showAboult(sango.sangoinstance,
				myLayout, MyHardGuide.getNewGuideHardView().currentMission);
	}

	private int i = 1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events are handed to the main game activity, and returning false tells the framework
		// this activity did not consume them.
		sango.sangoinstance.MyonKeyDown(event, this);
		return false;
	}

	private int[] data = null;

	/**
	 * Slides the view from (sx, sy) to (ex, ey) over 700 ms, and fill-after keeps it at the end
	 * point; the stronghold cannot be clicked while the slide runs.
	 */
	public void starAnima(final ImageView explodImage, float sx, float ex,
			float sy, float ey, final View judian) {
		if (explodImage != null) {
			explodImage.clearAnimation();
			explodImage.setVisibility(View.VISIBLE);
			TranslateAnimation anima = new TranslateAnimation(sx, ex, sy, ey);
			anima.setDuration(700);
			anima.setFillAfter(true);
			anima.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					judian.setClickable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					judian.setClickable(true);
				}
			});
			explodImage.startAnimation(anima);
		}
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Strongholds map to positions in reverse order: judian_1 is 5 and judian_5 is 1.
			switch (v.getId()) {
			case R.id.judian_1:
				showMenu(v, 5);
				break;
			case R.id.judian_2:
				showMenu(v, 4);
				break;
			case R.id.judian_3:
				showMenu(v, 3);
				break;
			case R.id.judian_4:
				showMenu(v, 2);
				break;
			case R.id.judian_5:
				showMenu(v, 1);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Hides both buttons and moves them to the stronghold's top-left corner, then slides the
	 * attack button up-left and the scheme button up-right. High-end devices use 10 and 50 dp
	 * horizontally, others 40 and 10, and both use 52 dp upward; every position branch applies the
	 * same offsets.
	 */
	private void showMenu(final View judian, int position) {

		// getLeft and getTop are relative to the stronghold's parent, not to the window.
		final int[] pos = { judian.getLeft(), judian.getTop() };
		taofaBtn.setVisibility(View.INVISIBLE);
		jimouBtn.setVisibility(View.INVISIBLE);
		AbstractDataProvider.printfortest("===>1x:" + pos[0] + "======>:" + pos[1]);
		taofaBtn.clearAnimation();
		ViewGroup.LayoutParams params = taofaBtn.getLayoutParams();
		// These parameters take effect as a position only if the buttons' parent is an
		// AbsoluteLayout.
		AbsoluteLayout.LayoutParams new_params = new AbsoluteLayout.LayoutParams(
				params.width, params.height, pos[0], pos[1]);
		taofaBtn.setLayoutParams(new_params);

		jimouBtn.clearAnimation();
		ViewGroup.LayoutParams params2 = jimouBtn.getLayoutParams();
		AbsoluteLayout.LayoutParams new_params1 = new AbsoluteLayout.LayoutParams(
				params2.width, params2.height, pos[0], pos[1]);
		jimouBtn.setLayoutParams(new_params1);

		int taofa_x;
		int jimou_x;
		int y;

		if (sango.ishigh_end) {
			taofa_x = 10;
			jimou_x = 50;
			y = 52;
		} else {
			taofa_x = 40;
			jimou_x = 10;
			y = 52;
		}
		if (position == 1) {
			starAnima(taofaBtn, 0, -ViewUtils.dip2px(this, taofa_x), 0,
					-ViewUtils.dip2px(this, y), judian);
			starAnima(jimouBtn, 0, ViewUtils.dip2px(this, jimou_x), 0,
					-ViewUtils.dip2px(this, y), judian);

		} else if (position == 2) {
			starAnima(taofaBtn, 0, -ViewUtils.dip2px(this, taofa_x), 0,
					-ViewUtils.dip2px(this, y), judian);
			starAnima(jimouBtn, 0, ViewUtils.dip2px(this, jimou_x), 0,
					-ViewUtils.dip2px(this, y), judian);
		} else if (position == 3) {
			starAnima(taofaBtn, 0, -ViewUtils.dip2px(this, taofa_x), 0,
					-ViewUtils.dip2px(this, y), judian);
			starAnima(jimouBtn, 0, ViewUtils.dip2px(this, jimou_x), 0,
					-ViewUtils.dip2px(this, y), judian);
		} else if (position == 4) {
			starAnima(taofaBtn, 0, -ViewUtils.dip2px(this, taofa_x), 0,
					-ViewUtils.dip2px(this, y), judian);
			starAnima(jimouBtn, 0, ViewUtils.dip2px(this, jimou_x), 0,
					-ViewUtils.dip2px(this, y), judian);
		} else {
			starAnima(taofaBtn, 0, -ViewUtils.dip2px(this, taofa_x), 0,
					-ViewUtils.dip2px(this, y), judian);
			starAnima(jimouBtn, 0, ViewUtils.dip2px(this, jimou_x), 0,
					-ViewUtils.dip2px(this, y), judian);
		}
		// Strongholds give odd guide steps, e.g. judian_3 is position 3, step 5 and mission 45,
		// while onCreate gives even steps.
		showNewguide(position *2-1);
	}

	public static ZhengZhanNewGuide getInstance() {
		return INSTANCE != null ? INSTANCE.get() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int[] pos = new int[2];
			// maxFightedRebelCityId 0 picks judian[4] (judian_5, position 1); a value above 4
			// would index below zero.
			judian[4 - MyMilitaryPlanView.maxFightedRebelCityId]
					.getLocationInWindow(pos);
			// The hit area is the attack button's size placed 40 px left and 70 px above the
			// stronghold's window location, e.g. stronghold at (300, 500) and a button of 80×60
			// give the area (260, 430) to (340, 490).
			Rect rect = new Rect(pos[0] - 40, pos[1] - 70, pos[0] - 40
					+ taofaBtn.getWidth(),
					pos[1] - 70 + taofaBtn.getHeight());
			if (rect.contains((int) event.getX(), (int) event.getY())) {
				// 执行了一次完成的点击上去的时候弹出对话框;
				Cocos2dxActivity.isPanelOn = false;
				finish();
				Cocos2dxActivity.showTaoFaDialog(
						MyMilitaryPlanView.maxFightedRebelCityId + 1,
						data[0], data[1]);
			}
			break;
		}

		return super.onTouchEvent(event);
	}
}
