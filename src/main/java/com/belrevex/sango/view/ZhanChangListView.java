/*
 * Builds and shows a dialog listing the level of each officer from the read-only user info, with
 * the levels sorted by ViewUtils.sortArr and a close button that dismisses the dialog. The dialog
 * and its views live in static fields, so closeListDialog always acts on the most recently shown
 * dialog.
 */
package com.belrevex.sango.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.adapter.ListViewAdapter;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.ViewUtils;

public class ZhanChangListView {
	private static Dialog reNameDialog;
	private static Button close;
	private static ListView reNameListView;
	private static ListViewAdapter listViewAdapter;
	public static void showListDialog(Context con) {
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		reNameDialog = new Dialog(con, R.style.Transparent);
		LayoutInflater inflater = LayoutInflater.from(con);
		View reNameView = inflater.inflate(R.layout.battle_field_select, null);
		close = (Button) reNameView.findViewById(R.id.zhanchang_debutton);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeListDialog();
			}
		});
		// Each officer level is turned into a string; with no officers the list view gets no
		// adapter and the dialog shows the layout exactly as inflated.
		String[] levels = new String[userInfo.getOfficerlistCount()];
		if (levels.length > 0) {
			for (int i = 0; i < userInfo.getOfficerlistCount(); i++) {
				levels[i] = new StringBuilder().append(
						userInfo.getOfficerlist(i).getLevel()).toString();
			}
			reNameListView = (ListView) reNameView
					.findViewById(R.id.battle_select_listView);
			reNameListView.setAdapter(new ListViewAdapter(con, ViewUtils.sortArr(levels)));
		}
		reNameDialog.addContentView(reNameView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		reNameDialog.show();
	}

	/**
	 * Does nothing when showListDialog has never run, because reNameDialog is still null then.
	 */
	public static void closeListDialog() {
		if (reNameDialog != null)
			reNameDialog.dismiss();
	}
}
