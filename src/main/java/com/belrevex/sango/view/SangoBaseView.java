/*
 * An abstract base for screen controllers that are not Views themselves. Each holds an Activity, a
 * handler, a content view and argument Bundle, and has paging and flag fields. Subclasses
 * implement initView, loadData and initCrusade. getView hands out the content view for reuse.
 */
package com.belrevex.sango.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SangoBaseView {
	protected Activity activity;
	protected Handler mHandler;
	protected String clientId;
	protected ProgressDialog pd;
	protected LayoutInflater inflater;
	// 当前View是否首次从外部加载
	public boolean isFirstLoad = true;
	public boolean useAnim = true;// 是否使用左右切换动画
	protected boolean hasData = true;// 是否有数据

	protected View contentView;
	protected Bundle args;
	public boolean needLogin = false;
	/**
	 * Starts at -1.
	 */
	public int superView = -1;
	protected int lastItem = 0;// 最后一个item ID
	protected int pageNum = 1;// 页码定义
	
	public abstract void initView();

	public abstract void loadData();

	public abstract void initCrusade(String crusadeId, int index);
	
	/**
	 * Only with isNew set, and when contentView has a parent, is it detached first so it can be
	 * added to a new container.
	 */
	public View getView(boolean isNew) {
		// Detaching removes contentView from its parent. Failures are ignored and
		// the same contentView is returned, which may be null.
		if (isNew && contentView != null && contentView.getParent() != null) {
			try {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			} catch (Exception e) {

			}
		}
		return contentView;
	}

	public void setArgs(Bundle args) {
		this.args = args;
	}

	public Bundle getArgs() {
		return this.args;
	}
}
