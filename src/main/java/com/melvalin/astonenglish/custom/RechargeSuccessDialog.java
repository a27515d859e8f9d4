/*
 * Shows a recharge-success dialog with the credited amount plus a fixed currency suffix, and two
 * actions, go-to-buy and confirm, each forwarded to its own listener. The amount comes in as a
 * string in the last constructor argument. It is written into the view once in init, which
 * onCreate calls after setting recharge_success_dialog_item.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class RechargeSuccessDialog extends Dialog {

    private Context context;
    private ToBuyListener toBuyListener;
    private DetermineListener determineListener;
    /**
     * The amount is kept as text and never parsed, so any string is shown as it is.
     */
    private String cawNumber;

    public RechargeSuccessDialog(Context context, int styleR, ToBuyListener toBuyListener,
                                 DetermineListener determineListener, String cawNumber) {
        super(context, styleR);
        this.context = context;
        this.toBuyListener = toBuyListener;
        this.determineListener = determineListener;
        this.cawNumber = cawNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_success_dialog_item);
        init();
    }

    private void init() {
        RelativeLayout toBuyLayout = (RelativeLayout) this.findViewById(R.id.toBuy_layout);
        RelativeLayout determineLayout = (RelativeLayout) this.findViewById(R.id.determine_layout);
        TextView rechargeCawNumber = (TextView) this.findViewById(R.id.recharge_caw_number);
        // Plain string joining, so "50" becomes "50呱呱币" and a null amount shows as "null" followed
        // by the suffix.
        rechargeCawNumber.setText(cawNumber + "呱呱币");
        toBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuyListener.SetOnClick(v);
            }
        });
        determineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                determineListener.SetOnClick(v);
            }
        });
    }
    /**
     * Both interfaces get the tapped view, and neither listener is checked for null before use.
     */
    public interface ToBuyListener {
        public void SetOnClick(View view);
    }

    public interface DetermineListener {
        public void SetOnClick(View view);
    }
}
