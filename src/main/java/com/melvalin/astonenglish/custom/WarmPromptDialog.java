/*
 * Shows a notice dialog with two actions, bind and look, whose taps go to BoundDialogListener and
 * CancleDialogListener. The layout is warmprompt_dialog, set in onCreate before init binds the two
 * areas, and all text comes from the layout.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

/**
 * 温馨提示弹出框
 */
public class WarmPromptDialog extends Dialog {

	private Context context;
	private BoundDialogListener boundDialogListener;
	private CancleDialogListener cancleDialogListener;

	public WarmPromptDialog(Context context, int styleR, BoundDialogListener boundDialogListener,
			CancleDialogListener cancleDialogListener) {
		super(context,styleR);
		this.context = context;
		this.boundDialogListener = boundDialogListener;
		this.cancleDialogListener = cancleDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warmprompt_dialog);
		init();
	}

	private void init() {
		RelativeLayout toBoundLayout = this.findViewById(R.id.toBound_layout);
		RelativeLayout lookLayout = this.findViewById(R.id.look_layout);

		toBoundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boundDialogListener.SetOnClick(v);
			}
		});
		// The look area is wired to the cancel listener, so callers handle that button through
		// CancleDialogListener.
		lookLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleDialogListener.SetOnClick(v);
			}
		});
	}

	/**
	 * Both callbacks get the tapped view and must be non-null when a tap happens.
	 */
	public interface BoundDialogListener {
		public void SetOnClick(View view);
	}
	public interface CancleDialogListener {
		public void SetOnClick(View view);
	}
}
