/*
 * Builds a screen with a left drawer menu. onCreate sets a shared drawer layout, inflates the
 * subclass's content and menu layouts into its two containers, and hands each inflated view to the
 * matching onInit hook. The drawer is locked closed, so it is opened and closed through
 * openDrawerLeftLayout, which the header-left and setting buttons call as a toggle. Subclasses
 * supply the two layout ids and the setup hooks.
 */
package com.baidu.pandayoyo.abs;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.pandayoyo.R;

public abstract class AbsSlidingActivity extends AbsFragmentActivity{
    private DrawerLayout drawerLayout;
    private ViewGroup contentLayout;
    private ViewGroup leftMenuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sliding_content);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Locking closed stops edge swipes from opening the menu, while the programmatic
        // openDrawer calls below still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        contentLayout = (ViewGroup)findViewById(R.id.content_layout);
        leftMenuLayout = (ViewGroup)findViewById(R.id.left_menu_layout);
        findViewById(R.id.head_left_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);

        // The containers must be looked up first, since both init methods add children to them.
        initContentLayout();
        initLeftMenuLayout();
    }

    private void initContentLayout(){
        View childView = LayoutInflater.from(this).inflate(resContentViewId(), null);
        ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(childView, childParams);
        // The hook receives the view only once it is in the container.
        onInitView(childView);
    }

    private void initLeftMenuLayout(){
        View childView = LayoutInflater.from(this).inflate(resLeftMenuViewId(), null);
        ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftMenuLayout.addView(childView, childParams);
        onInitLeftMenuView(childView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.head_left_btn:
            case R.id.setting_btn:
                openDrawerLeftLayout();
                break;
        }
    }

    protected boolean isOpenDrawerLeftLayout(){
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    protected void openDrawerLeftLayout(){
        // Toggle: a second press while open closes every drawer.
        if(isOpenDrawerLeftLayout()){
            closeDrawerLayout();
        }else{
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    protected void closeDrawerLayout(){
        drawerLayout.closeDrawers();
    }

    protected abstract void onInitView(View view);

    protected abstract void onInitLeftMenuView(View view);

    protected abstract int resContentViewId();

    protected abstract int resLeftMenuViewId();

}
