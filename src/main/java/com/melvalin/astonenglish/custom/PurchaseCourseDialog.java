/*
 * Shows a purchase confirmation dialog with three caller-supplied strings for class, course and
 * price, and forwards taps on its purchase and cancel areas to the two listeners passed in. The
 * constructor only stores the strings and listeners. The views are looked up and filled in init,
 * which onCreate runs after inflating the layout. Nothing in the dialog dismisses it, so any
 * listener that wants the dialog closed after a tap must close it.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

//购买课程的弹出框
public class PurchaseCourseDialog extends Dialog {
    private String classTexts;
    private String courseTexts;
    private String priceTexts;
    private Context context;
    private PurchaseListener purchaseListener;
    private CancleListener cancleListener;

    /**
     * styleR goes to the Dialog superclass as the theme resource. Both listeners are called
     * without a null check, so each must be non-null before its area can be tapped.
     */
    public PurchaseCourseDialog(Context context, int styleR, String classText, String courseText,
                                String priceText, PurchaseListener purchaseListener, CancleListener cancleListener) {
        super(context, styleR);
        this.context = context;
        this.classTexts = classText;
        this.courseTexts = courseText;
        this.priceTexts = priceText;
        this.purchaseListener = purchaseListener;
        this.cancleListener = cancleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById finds nothing until the content
        // view exists.
        setContentView(R.layout.purchase_course_dialog);
        init();
    }

    private void init() {
        RelativeLayout purchaseLayout = (RelativeLayout) this.findViewById(R.id.purchase_layout);
        RelativeLayout cancleLayout = (RelativeLayout) this.findViewById(R.id.cancle_layout);
        TextView classText = (TextView) this.findViewById(R.id.class_text);
        TextView courseText = (TextView) this.findViewById(R.id.course_text);
        TextView priceText = (TextView) this.findViewById(R.id.price_text);
        // The strings are copied into the views once, at creation, so changing the fields later
        // does not change the shown text.
        classText.setText(this.classTexts);
        courseText.setText(this.courseTexts);
        priceText.setText(this.priceTexts);
        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped purchase area itself is passed on, not any of the displayed strings.
                purchaseListener.SetOnClick(v);
            }
        });
        cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.SetOnClick(v);
            }
        });
    }

    /**
     * Gets the tapped purchase view. A separate interface from CancleListener lets callers pass
     * different callbacks for each area.
     */
    public interface PurchaseListener {
        public void SetOnClick(View view);
    }

    public interface CancleListener {
        public void SetOnClick(View view);
    }
}
