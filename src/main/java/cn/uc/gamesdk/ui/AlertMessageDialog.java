/*
 * Shows a modal, non-cancelable, dimmed translucent dialog with a title, a message and up to two
 * optional buttons. Button text and listeners are stored by the setters and read only in onCreate,
 * so they must be set before the dialog is first shown. A button whose text is null or empty keeps
 * whatever visibility the layout gives it.
 */
package cn.uc.gamesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.GameContext;

public class AlertMessageDialog extends Dialog {
	private String title;
	private String intro;
	private String positiveText;
	private String negativeText;
	private Button positiveButton;
	private Button negativeButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	private TextView titleView;
	private TextView introView;

	public AlertMessageDialog(Context context, String paramTitle,
			String paramIntro) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (GameContext.getInstance().isFullScreen()) {
			// 1024 is the window full-screen flag, applied only when GameContext reports
			// full-screen mode.
			getWindow().setFlags(1024, 1024);
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Half-strength dimming of the content behind the dialog.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		this.title = paramTitle;
		this.intro = paramIntro;
		// With cancelable off, neither the back key nor a touch outside the dialog dismisses it.
		setCancelable(false);
	}

	public void dismiss() {
		super.dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_alertdialoglayout);
		this.titleView = ((TextView) findViewById(R.id.titletext));
		this.titleView.setText(title);
		this.introView = ((TextView) findViewById(R.id.introtext));
		this.introView.setText(intro);
		this.positiveButton = ((Button) findViewById(R.id.btn1));
		this.negativeButton = ((Button) findViewById(R.id.btn2));
		if ((positiveText != null) && (positiveText.length() > 0)) {
			this.positiveButton.setText(positiveText);
			this.positiveButton.setOnClickListener(positiveListener);
			positiveButton.setVisibility(View.VISIBLE);
		}
		if ((negativeText != null) && (negativeText.length() > 0)) {
			this.negativeButton.setText(negativeText);
			this.negativeButton.setOnClickListener(negativeListener);
			negativeButton.setVisibility(View.VISIBLE);
		}
	}

	public void setNegativeButton(String textString, View.OnClickListener listener) {
		this.negativeText = textString;
		this.negativeListener = listener;
	}

	public void setPositiveButton(String textString, View.OnClickListener listener) {
		this.positiveText = textString;
		this.positiveListener = listener;
	}

	/**
	 * findViewById returns null before onCreate has set the content view, or if the layout has no
	 * hinttext view, and the call is then ignored.
	 */
	public void setHintText(String textString) {
		TextView textView = (TextView) findViewById(R.id.hinttext);
		if (textView != null)
			textView.setText(textString);
	}

	/**
	 * Swallows the search key and reports every other key as unhandled without calling the base
	 * implementation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		return false;
	}

}
