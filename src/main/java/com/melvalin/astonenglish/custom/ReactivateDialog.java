/*
 * Shows an activation dialog with an account input field. The confirm area hands the typed text to
 * ReactiveListener. The cancel area calls CancleListener and then hides the soft keyboard. The
 * views are bound in init after onCreate sets reactivate_dialog_item.
 */
package com.melvalin.astonenglish.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.utils.KeyboardUtils;

/**
 * 激活弹出框（输入账号）
 */
public class ReactivateDialog extends Dialog {

	private Context context;
	private ReactiveListener reactiveListener;
	private CancleListener cancleListener;

	public ReactivateDialog(Context context, int styleR, ReactiveListener reactiveListener,
			CancleListener cancleListener) {
		super(context,styleR);
		this.context = context;
		this.reactiveListener = reactiveListener;
		this.cancleListener = cancleListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reactivate_dialog_item);
		init();
	}

	private void init() {
		RelativeLayout reactiveLayout = (RelativeLayout) this.findViewById(R.id.reactive_layout);
		RelativeLayout cancleLayout = (RelativeLayout) this.findViewById(R.id.cancle_layout);
		// Declared final so the anonymous click handler can read it, and the text is read when the
		// area is tapped, not at creation.
		final ClearEditText inputNumber = (ClearEditText) this.findViewById(R.id.input_number);
		reactiveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the raw text with no trimming or check, so an empty field yields "" and
				// any surrounding spaces are kept.
				reactiveListener.SetOnClick(inputNumber.getText().toString());
			}
		});
		cancleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleListener.SetOnClick(v);
				// The constructor's context is cast to Activity here, so the dialog must be built
				// with an Activity or this tap throws ClassCastException. The listener runs first,
				// before the keyboard is hidden.
				KeyboardUtils.hideSoftInput((Activity) context);
			}
		});
	}

	public interface ReactiveListener{
		public void SetOnClick(String number);
	}
	public interface CancleListener{
		public void SetOnClick(View view);
	}
}
