/*
 * Shows an achievement dialog filled from constructor arguments: a name, a message, a title, a
 * class text and an icon, with one button whose taps go to a listener. All values are stored at
 * construction and pushed into the views when onCreate inflates the layout. The layout must
 * therefore contain every id that is looked up.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class HadAchievedDialog extends Dialog {

    private Context context;
    private String name;
    private String text;
    private GoAndSeeListener goAndSeeListener;
    /**
     * title and classText go to two separate text views, apart from the name shown in title_name.
     */
    private String title;
    private String classText;
    private int iconRes;

    /**
     * iconRes must be a drawable resource id, because it goes to setImageResource. The listener
     * must be non-null.
     */
    public HadAchievedDialog(Context context, String name, String text, String title, String classText, int iconRes, int themeResId, GoAndSeeListener goAndSeeListener) {
        super(context, themeResId);
        this.context = context;
        this.name = name;
        this.text = text;
        this.title = title;
        this.classText = classText;
        this.iconRes = iconRes;
        this.goAndSeeListener = goAndSeeListener;
    }



    /**
     * Runs once on first show; until then none of the stored values are visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.had_achieved_dialog_item);
        init();
    }
    private void init() {

        //设置名字内容
        TextView name_text = findViewById(R.id.title_name);
        name_text.setText(name);
        //设置图标
        ImageView icon_img = findViewById(R.id.icon_img);
        icon_img.setImageResource(iconRes);
        //设置提示内容
        TextView had_achieve_text = findViewById(R.id.had_achieve_text);
        had_achieve_text.setText(text);
        //设置标题
        TextView title_name_text = findViewById(R.id.title_name_text);
        title_name_text.setText(title);

        // Shows classText exactly as passed, with no formatting.
        TextView class_text = findViewById(R.id.class_text);
        class_text.setText(classText);
        TextView award_text = findViewById(R.id.award_text);
        Button go_and_see_button = findViewById(R.id.go_and_see_button);

        go_and_see_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button leaves the dialog open, so closing it is the listener's job.
                goAndSeeListener.SetOnClick(v);
            }
        });

    }

    public interface GoAndSeeListener {
        void SetOnClick(View view);
    }
}
