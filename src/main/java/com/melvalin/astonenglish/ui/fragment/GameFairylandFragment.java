/*
 * Shows a grid of two game tiles and a message button that opens MessageActivity. initView pairs
 * images and gameName by index into GameFairylandBean entries for GameFairylandAdapter. A tile tap
 * chooses the screen by the tile's drawable: game_pc opens PlayGameActivity, and game_pc2 opens
 * PlayHorizontalGameActivity with a gameAddress extra.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.acitivty.MessageActivity;
import com.melvalin.astonenglish.ui.acitivty.PlayGameActivity;
import com.melvalin.astonenglish.ui.acitivty.PlayHorizontalGameActivity;
import com.melvalin.astonenglish.ui.adapter.GameFairylandAdapter;
import com.melvalin.astonenglish.ui.bean.GameFairylandBean;

import java.util.ArrayList;
import java.util.List;

public class GameFairylandFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.message_button)
    ImageView messageButton;
    @BindView(R.id.gameFairyland_gridView)
    GridView gameFairylandGridView;

    private GameFairylandAdapter mAdapter;
    private List<GameFairylandBean> data;
    /**
     * Paired by index with gameName; the loop runs to images.length, so gameName needs at least as
     * many entries.
     */
    private int[] images = {R.drawable.game_pc, R.drawable.game_pc2};
    private String[] gameName = {"单词收集","超越梦想"};

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_gamefairyland;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        messageButton.setOnClickListener(this);
        data = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            GameFairylandBean bean = new GameFairylandBean();
            bean.setGameName(gameName[i]);
            bean.setGamePicture(images[i]);
            data.add(bean);
        }
        mAdapter = new GameFairylandAdapter(mActivity, data);
        gameFairylandGridView.setHorizontalSpacing(20);
        gameFairylandGridView.setAdapter(mAdapter);
        gameFairylandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Switches on the drawable id at the tapped position rather than on the position
                // itself, so reordering images keeps each tile's target; a drawable with no case
                // does nothing.
                switch (images[position]) {
                    case R.drawable.game_pc:
                    Intent i = new Intent(mActivity, PlayGameActivity.class);
                    startActivity(i);
                    break;
                    case R.drawable.game_pc2:
                    intent = new Intent(mActivity,PlayHorizontalGameActivity.class);
                    // Passes the game's web address in the intent under the key gameAddress.
                    intent.putExtra("gameAddress", "http://store.720wan.com/play/gamePortal/gameIndex?id=147453545902464");
                    startActivity(intent);
                    break;

                }

            }
        });
    }



    @Override
    public void onClick(View v) {
        // Only message_button is handled; any other view reaching this listener does nothing.
        switch (v.getId()) {
            case R.id.message_button:
                Intent i = new Intent(mActivity, MessageActivity.class);
                startActivity(i);
                break;
        }

    }
}
