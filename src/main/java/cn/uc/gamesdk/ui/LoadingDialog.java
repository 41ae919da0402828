/*
 * Shows a modal, dimmed, non-cancelable dialog with an animated loading image, a hint text and up
 * to two optional buttons, set up the same way as AlertMessageDialog. Button text and listeners
 * are read only in onCreate, so the setters must run before the first show. show posts the start
 * of the frame animation 50 ms later through a Handler, and dismiss stops it. The Handler is
 * created when the dialog is constructed, so it posts to the looper of the constructing thread.
 */
package cn.uc.gamesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.GameContext;

public class LoadingDialog extends Dialog {
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	private Handler handler = new Handler();
	private String hintText;
	private String positiveText;
	private String negativeText;
	private Button positiveButton;
	private Button negativeButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public LoadingDialog(Context context, String paramHintString) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (GameContext.getInstance().isFullScreen()) {
			getWindow().setFlags(1024, 1024);
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		this.hintText = paramHintString;
		setCancelable(false);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is the no-title window feature; it is requested before setContentView, which
		// is the order the window requires.
		requestWindowFeature(1);
		setContentView(R.layout.uc_progresslayout);
		loadingImage = ((ImageView) findViewById(R.id.loadingimage));
		// The image's background comes from an animation resource, and the next line casts that
		// background to AnimationDrawable.
		loadingImage.setBackgroundResource(R.anim.uc_progressani);
		loadingAnimation = ((AnimationDrawable) loadingImage.getBackground());
		TextView textView = (TextView) findViewById(R.id.hinttext);
		textView.setText(hintText);
		positiveButton = (Button) findViewById(R.id.btn1);
		negativeButton = (Button) findViewById(R.id.btn2);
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

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		return false;
	}

	public void show() {
		super.show();
		// The animation is started from a runnable posted 50 ms later, not within show itself;
		// each show posts another start.
		handler.postDelayed(new Runnable() {
			public void run() {
				loadingAnimation.start();
			}
		}, 50L);
	}
	public void dismiss() {
		// The window is dismissed first and the animation is stopped afterwards.
		super.dismiss();
		loadingAnimation.stop();
	}

	public void setPositiveButton(String textString, View.OnClickListener listener) {
		this.positiveText = textString;
		this.positiveListener = listener;
	}
	public void setNegativeButton(String textString, View.OnClickListener listener) {
		this.negativeText = textString ;
		this.negativeListener = listener ;
	}
	/**
	 * Returns quietly when the hinttext view is not found, which is the case before onCreate has
	 * set the content view.
	 */
	public void setHintText(String textString) {
		TextView textView = (TextView) findViewById(R.id.hinttext);
		if (textView != null)
			textView.setText(textString);
	}
}
