/*
 * Shows a binding prompt with a confirm area and a cancel text that also runs a countdown helper,
 * and forwards taps to the two listeners passed in. onCreate inflates quackbind_dialog, then init
 * binds the views, starts the helper and attaches the click handlers. No text is passed in, so all
 * wording comes from the layout and the helper.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.utils.BindingOldTimerUtils;

public class QuackBindDialog extends Dialog {

	private android.content.Context context;
	private DetermineListener determineListener;
	private CancleListener cancleListener;

	public QuackBindDialog(Context context, int styleR,
						   DetermineListener determineListener,
                           CancleListener cancleListener) {
		super(context,styleR);
		this.context = context;
		this.determineListener = determineListener;
		this.cancleListener = cancleListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quackbind_dialog);
		init();
	}

	private void init() {
		RelativeLayout determineLayout = this.findViewById(R.id.determine_layout);
		TextView cancleText = this.findViewById(R.id.cancle_text);

		//取消按钮上的5秒倒计时
		BindingOldTimerUtils sendtimer = new BindingOldTimerUtils(cancleText, 5 * 1000L, 1000L);
		// The helper got the cancel TextView with 5000 ms in total and 1000 ms steps. It is
		// started inside init, so the countdown begins when the dialog is first created, not each
		// time it is shown.
		sendtimer.start();

		determineLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				determineListener.SetOnClick(v);
			}
		});
		// The handler sits on the TextView itself, and nothing here disables it while the helper
		// is running.
		cancleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleListener.SetOnClick(v);
			}
		});
	}

	public interface DetermineListener{
		public void SetOnClick(View view);
	}
	public interface CancleListener{
		public void SetOnClick(View view);
	}
}
