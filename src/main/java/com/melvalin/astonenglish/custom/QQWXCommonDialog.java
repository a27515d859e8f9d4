/*
 * Shows a two-button prompt with one caller-supplied message and forwards taps on its confirm and
 * cancel areas to the listeners given to the constructor. The views are bound in init after
 * onCreate inflates the phonebind_dialog layout, and nothing here dismisses the dialog.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class QQWXCommonDialog extends Dialog {

	private String text;
	private Context context;
	private DetermineListener determineListener;
	private CancleListener cancleListener;
	
	
	public QQWXCommonDialog(Context context, int styleR, String text, DetermineListener determineListener, CancleListener cancleListener) {
		super(context,styleR);
		this.context = context;
		this.text = text;
		this.determineListener = determineListener;
		this.cancleListener = cancleListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be in place before init, or the lookups below return null.
		setContentView(R.layout.phonebind_dialog);
		init();
	}

	private void init() {
		RelativeLayout determineLayout = this.findViewById(R.id.determine_layout);
		RelativeLayout cancleLayout = this.findViewById(R.id.cancle_layout);
		TextView text = this.findViewById(R.id.text);
		// The local TextView hides the field of the same name, so this.text is needed to reach the
		// stored message.
		text.setText(this.text);
		determineLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called with the tapped view. The listener must be non-null, because it is
				// invoked with no check.
				determineListener.SetOnClick(v);
			}
		});
		cancleLayout.setOnClickListener(new View.OnClickListener() {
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
