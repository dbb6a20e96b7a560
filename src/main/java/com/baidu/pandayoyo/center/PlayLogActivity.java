/*
 * Shows the play log of task rewards grouped by day, or an empty-state view when there are none.
 * initView wires a PlaySquareListAdapter to a RefreshListController and registers this activity as
 * its page-complete listener, so complete runs after each page loads. complete flags the rows that
 * start a new day and switches between the list and the empty view. The play-square button opens
 * SquareHomeActivity and closes this screen.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.center.adapter.PlaySquareListAdapter;
import com.baidu.pandayoyo.center.model.TaskReward;
import com.baidu.pandayoyo.listing.PageCompleteListener;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.squaregame.SquareHomeActivity;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.DateFormatter;

import java.util.List;

public class PlayLogActivity extends AbsActivity implements PageCompleteListener {

    private ViewGroup container;
    private RefreshListController controller;
    private PlaySquareListAdapter adapter;

    private View emptyView;
    private View listView;

    public static void start(Context context) {
        ActivityLauncher.launch(context, PlayLogActivity.class);
    }

    @Override
    public void complete(int pageIndex) {
        // Compares each entry's formatted createdAt with the entry before it and flags the entry
        // completed when the two differ. For example, formatted dates A, A, B, B, C flag only
        // indices 2 and 4 in the loop. Index 0 has no predecessor, so it is flagged separately
        // below.
        List<TaskReward> list = adapter.getList();
        // mark the first entry of each day
        for (int i = 1; i < list.size(); i++) {
            if (!DateFormatter.format(list.get(i - 1).createdAt)
                    .equals(DateFormatter.format(list.get(i).createdAt))) {
                list.get(i).completed = true;
            }
        }
        if (list.size() > 0) {
            list.get(0).completed = true;
        }

        // The list and empty views swap visibility after every page, so a refresh that returns no
        // rows shows the empty view again.
        if (adapter.getList().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ((TaskReward) adapter.getList().get(0)).completed = true;
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play_log);
        setClickable(this, R.id.ib_back, R.id.btn_play_square);

        listView = findViewById(R.id.rl_playlog);
        emptyView = findViewById(R.id.ll_emptyview);

        container = (ViewGroup) findViewById(R.id.recycler_container);

        adapter = new PlaySquareListAdapter(this);
        adapter.setNewRequestHandleCallback(this);
        controller = new RefreshListController(this);
        // Passing this as the second argument registers complete to run when a page finishes
        // loading.
        controller.setAdapter(adapter, this);
        controller.attachTo(container);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_play_square:
                // Opens the square home and closes the log, so going back from there skips this
                // screen.
                SquareHomeActivity.startActivity(this);
                finish();
                break;
        }
    }
}
