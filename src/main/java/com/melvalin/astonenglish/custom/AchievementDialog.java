/*
 * Shows a dialog that displays a name and a message and forwards taps on its one button to a
 * listener the caller supplies. The strings and the listener are fixed at construction and read
 * when onCreate builds the views.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class AchievementDialog extends Dialog {

    private Context context;
    private String name;
    private String text;
    private GoAndSeeListener goAndSeeListener;

    /**
     * The strings and the listener are stored as given. The listener must be non-null, because the
     * click handler calls it without a check.
     */
    public AchievementDialog(Context context, String name, String text, int themeResId, GoAndSeeListener goAndSeeListener) {
        super(context, themeResId);
        this.context = context;
        this.name = name;
        this.text = text;
        this.goAndSeeListener = goAndSeeListener;
    }



    /**
     * Dialog calls onCreate once, on first show, so the views and the click handler are set up
     * only then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement_dialog_item);
        init();
    }
    private void init() {

        TextView name_text = findViewById(R.id.title_name);
        name_text.setText(name);

        TextView notice_text = findViewById(R.id.had_study_text);
        notice_text.setText(text);

        Button go_and_see_button = findViewById(R.id.go_and_see_button);

        // The click only reaches the listener. The dialog does not dismiss itself, so the listener
        // must do it, and a null listener throws on tap.
        go_and_see_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAndSeeListener.SetOnClick(v);
            }
        });

    }

    public interface GoAndSeeListener {
        void SetOnClick(View view);
    }
}
