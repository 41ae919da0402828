package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.constants.Constants;

public class ShowDialogTool{
	
	public static void showTiShiDialog(final Context mcontext, final int target, final int tag, int titles, int mess){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		String titleStr = ErrorCode.getErrorStringByCode(titles);

		title.setText(titleStr);
		String messStr = ErrorCode.getErrorStringByCode(mess);
		content.setText(messStr);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onConfirmNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onCancelNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
	}
	
	
	public static void showOtherTiShiDialog(final Context mcontext, final int target, final int tag, int titles,  int mess,int messNum){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);

		String titleStr = ErrorCode.getErrorStringByCode(titles);
		title.setText(titleStr);
		String messStr = ErrorCode.getErrorStringByCode(mess);
		String messStr_ = String.format(messStr, messNum);
		content.setText(messStr_);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onConfirmNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onCancelNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
	}
	
	/*
	 * 弹出对话框
	 * <p>显示提示文字
	 * <p>
	 * */
	public static void showTiShiDialog(final Context mcontext, final String titles, final String mess, final Handler handler){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		title.setText(titles);
		content.setText(mess);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getSecuritypassword() == null || Constants.screctPassword.equals(com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getSecuritypassword())) {
					handler.sendEmptyMessage(1004);
				}else{
					ShowDialogTool.showPassWordDialog(mcontext, handler);
				}
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1001);
				reNameDialog_.dismiss();
			}
		});
	}
	
	

	/*
	 * 弹出对话框.用于显示宝物信息
	 * <p>显示提示文字
	 * <p>
	 * */
	public  Dialog showTreasureDialog(final Context mcontext, final String title, final String content){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.treasure_showdialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView treasure_title = (TextView)reNameView.findViewById(R.id.title);
		TextView treasure_content = (TextView)reNameView.findViewById(R.id.content);
		
		treasure_title.setText(title);
		treasure_content.setText(content);
		return reNameDialog_;
		
	}
	
	

	public static void showDialog(Context mcontext ,SpannableStringBuilder style) {
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService("layout_inflater")).inflate(
				R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText(style);
		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});

	}

	/**
	 * 消息清除对话框
	 */
	public static void showMessageClearDialog(Context mcontext, String s,final Handler myHandler){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		content.setText(s);
		ImageButton messClearNo = (ImageButton) reNameView.findViewById(R.id.message_clear_no);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.message_clear_sure);
		messClearSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myHandler.sendEmptyMessage(4);
				reNameDialog_.dismiss();
			}
		});
		messClearNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});
	}
	
	private static void setWhiteNumbImage(Context mcontext,LinearLayout layout ,String numb){
		int [] yellowNumb ={R.drawable.bao0,R.drawable.bao1,R.drawable.bao2,R.drawable.bao3,R.drawable.bao4,R.drawable.bao5,R.drawable.bao6,R.drawable.bao7,R.drawable.bao8,R.drawable.bao9};
		if (numb != null) {
			int imageSize = numb.length();
			for (int i = 0; i < imageSize; i++) {
				int shownumb = Integer.parseInt(numb.substring(i, i+1));
				ImageView imageView = new ImageView(mcontext);
				imageView.setImageResource(yellowNumb[shownumb]);
				layout.addView(imageView, i);
			}
		}
	}
	
	//升级副城请求参数
	static String upgradeAuxiliaryCity(String userIdStr, int cityId) {
		String upgradeAuxiliaryURL = "?p0=" + userIdStr + "&p1=" + cityId;
		return upgradeAuxiliaryURL;
	}

	//完成副城升级请求参数
	static String finishUpgradeAuxiliaryCity(String userIdStr, int cityId) {
		String upgradeAuxiliaryURL = "?p0=" + userIdStr + "&p1=" + cityId;
		return upgradeAuxiliaryURL;
	}
	
	public static void showPromptDialog(final Context mcontext, int resource,final int type){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(resource, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		ImageView imageview = (ImageView)reNameView.findViewById(R.id.qianghuashibai);
		ImageButton imageButton = (ImageButton)reNameView.findViewById(R.id.btn_queding);
		if (type == 1) {
			imageview.setImageResource(R.drawable.zuigaodengji);
		}else if(type == 0){
			imageview.setImageResource(R.drawable.wenziqianghuashibai);
		}else if (type == 2) {
			imageview.setImageResource(R.drawable.xiufuzhuangbeichenggong);
		}
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});
	}
	
	/***
	 * 显示密码对话框
	 * */
	public static void showPassWordDialog(final Context mcontext,final  Handler handler){
		final Dialog reNameDialog = new Dialog(mcontext,R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.passworddialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		final EditText text = (EditText) reNameDialog.findViewById(R.id.pass_text);
		ImageButton btn_sure = (ImageButton) reNameDialog.findViewById(R.id.pass_sure);
		ImageButton btn_cancel = (ImageButton) reNameDialog.findViewById(R.id.pass_cancel);
		/**密码确定*/
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String top = "sango!@#";
				if (Tool.GetTool().getMD5Str(text.getText().toString()+top).equals(com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getSecuritypassword())) {
					reNameDialog.dismiss();
					Constants.screctPassword = Tool.GetTool().getMD5Str(text.getText().toString()+top);
					handler.sendEmptyMessage(1004);
				}else {	
					ShowDialogTool.showDialog(mcontext, "", "原密码错误");
				}
			}
		});
		/**密码取消*/
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		reNameDialog.show();
	}
	
	
	
	/***
	 * 显示密码对话框,与上面的区别是需要传递target和tag,根据不同的tag判断进行不同的处理
	 * */
	public static void showPassWordDialog(final Context mcontext, final int target, final int tag){
		final Dialog reNameDialog = new Dialog(mcontext,R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.passworddialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		final EditText text = (EditText) reNameDialog.findViewById(R.id.pass_text);
		ImageButton btn_sure = (ImageButton) reNameDialog.findViewById(R.id.pass_sure);
		ImageButton btn_cancel = (ImageButton) reNameDialog.findViewById(R.id.pass_cancel);
		
		/**密码确定*/
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String top = "sango!@#";
				if (Tool.GetTool().getMD5Str(text.getText().toString()+top).equals(com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getSecuritypassword())) {
					Constants.screctPassword = Tool.GetTool().getMD5Str(text.getText().toString()+top);
					ShowDialogTool.onConfirmNative(target, tag);
					reNameDialog.dismiss();
				}else {	
					ShowDialogTool.showDialog(mcontext, "", "原密码错误");
				}
			}
		});
		/**密码取消*/
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		reNameDialog.show();
	}
}
