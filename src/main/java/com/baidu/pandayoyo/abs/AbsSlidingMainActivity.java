/*
 * Base for a screen with a right-side drawer menu that only the menu button opens. onCreate puts
 * activity_main into the content container and menu_right into the menu container, and calls
 * initContent and initMenu after each is attached. The menu button toggles the drawer. The back
 * button finishes the activity, and so does a back press while the drawer is closed.
 */
package com.baidu.pandayoyo.abs;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.baidu.pandayoyo.R;

public abstract class AbsSlidingMainActivity extends AbsFragmentActivity {
	private ViewGroup contentContainer;
	private ViewGroup menuContainer;
	private DrawerLayout drawerLayout;

	protected abstract void initContent();

	protected abstract void initMenu(View v);

	/**
	 * Checks the right drawer, the side that the menu button and toggleMenu open.
	 */
	private boolean isMenuOpen() {
		return drawerLayout.isDrawerOpen(Gravity.RIGHT);
	}

	protected final void toggleMenu() {
		if (isMenuOpen()) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	/**
	 * An open drawer is closed first, so the back key only leaves the screen when the menu is
	 * hidden.
	 */
	@Override
	public void onBackPressed() {
		if (isMenuOpen()) {
			drawerLayout.closeDrawers();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;

		case R.id.menu_image:
			if (isMenuOpen()) {
				drawerLayout.closeDrawers();
			} else {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_slide);

		drawerLayout = (DrawerLayout) findViewById(R.id.slide_main);
		// Locked closed, so swipes cannot open the drawer; openDrawer calls from code still work.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		contentContainer = (ViewGroup) findViewById(R.id.container);
		menuContainer = (ViewGroup) findViewById(R.id.menu_main);
		setClickable(this, R.id.back_view, R.id.menu_image);

		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentContainer.addView(contentView, lp);
		initContent();

		View menuView = LayoutInflater.from(this).inflate(R.layout.menu_right, null);
		lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		menuContainer.addView(menuView, lp);
		initMenu(menuView);
	}
}
