/*
 * Base for a screen whose content sits beside a left-side drawer menu. onCreate sets the shared
 * slide layout, puts activity_index into the content container and menu_left into the menu
 * container, and calls initContent and then initMenu once each is attached. onClick sends the
 * avatar to the user center or to a login flow, and the menu button to toggleMenu. onResume
 * redraws the avatar each time the screen returns and, when logged in, requests extra user info.
 */
package com.baidu.pandayoyo.abs;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.UserCenterActivity;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

public abstract class AbsSlidingIndexActivity extends AbsFragmentActivity {
	private ViewGroup contentContainer;
	private ViewGroup menuContainer;
	private DrawerLayout drawerLayout;	
	/**
	 * Avatar and name views from the slide layout; onResume hides the name when no account is
	 * logged in.
	 */
	CircleImageView avatarView;
	TextView nameView;
	
	protected abstract void initContent();
	
	protected abstract void initMenu(View v);
	
	/**
	 * Checks only the left drawer, the side that toggleMenu opens.
	 */
	protected final boolean isMenuOpen() {
		return drawerLayout.isDrawerOpen(Gravity.LEFT);
	}
	
	/**
	 * Opens the left drawer when it is shut; when it is open, closeDrawers shuts every drawer in
	 * the layout.
	 */
	protected final void toggleMenu() {
		if (isMenuOpen()) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}
	
	protected final void closeMenu() {
		drawerLayout.closeDrawers();
	}
	
	/**
	 * The base handler runs first. A logged-in user goes to the user center and the method
	 * returns; otherwise a login flow starts with an AccountCallback bound to this activity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.user_view:
			if (AccountManager.getInstance().isLoggedIn()) {
				UserCenterActivity.start(this);
				return;
			}
			
			if (!AccountManager.getInstance().isLoggedIn()) {
				AccountManager.getInstance();
				new LoginRouter().startLogin(this, new AccountCallback(this));
			}
			break;
			
		case R.id.menu_view:
			toggleMenu();
			break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must provide slide, container, menu, user_view, name and menu_view, because
		// each lookup below is cast and used without a null check.
		setContentView(R.layout.activity_slide_index);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.slide);
		// Unlocked, so a swipe can open the drawer as well as the menu button.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		
		contentContainer = (ViewGroup) findViewById(R.id.container);
		menuContainer = (ViewGroup) findViewById(R.id.menu);
		
		avatarView = (CircleImageView) findViewById(R.id.user_view);
		nameView = (TextView) findViewById(R.id.name);
		setClickable(this, R.id.user_view, R.id.menu_view);
		
		// Inflated without a parent, so explicit MATCH_PARENT params are supplied when it is
		// added.
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_index, null);
		
		android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentContainer.addView(contentView, lp);
		// Runs only after the content is attached, so lookups through the activity can find its
		// children.
		initContent();
		
		View menuView = LayoutInflater.from(this).inflate(R.layout.menu_left, null);
		
		lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		menuContainer.addView(menuView, lp);
		// The menu root is passed in so the subclass can find menu items on it.
		initMenu(menuView);
	}
	
	/**
	 * Runs each time the screen returns, so a login or logout done elsewhere is reflected here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (AccountManager.getInstance().isLoggedIn()) {
			// Opaque light grey border (ARGB 0xffe2e2e2), then the account avatar with a default
			// drawable as fallback, then a user info request handed to onNewRequestHandle.
			avatarView.setBorderColor(0xffe2e2e2);
			avatarView.loadImage(AccountManager.getInstance().getAccountToken().avatar, R.drawable.user_center_avatar_default);
			onNewRequestHandle(UserExtInfoRequest.create(this, AccountManager.getInstance().getUid(), AccountManager.getInstance().getTokenString()).request(new SlidingIndexCallback(this)));
		} else {
			nameView.setVisibility(View.INVISIBLE);
			avatarView.loadImage("", R.drawable.default_avatar);
		}
	}
}
