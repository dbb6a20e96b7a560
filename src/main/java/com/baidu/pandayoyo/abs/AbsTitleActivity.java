/*
 * Base for a screen made of a shared title bar above a body that a subclass supplies. initView,
 * final here, sets activity_title_base, shows the text from getTitleText, shows the back button
 * and leaves the right button hidden and inert. It then inflates getLayoutId into the container
 * and calls onBodyReady. showRightButton later reveals the right button with a "more" icon, and
 * its clicks reach onRightButtonClick. Back finishes with a slide-down exit.
 */
package com.baidu.pandayoyo.abs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

public abstract class AbsTitleActivity extends AbsActivity {
	protected TextView titleView;
	protected View backButton;
	protected View rightButton;
	protected TextView rightText;
	protected ImageView rightIcon;
	
	private View titleBar;
	
	protected abstract String getTitleText();

	protected abstract int getLayoutId();

	protected abstract void onBodyReady();

	/**
	 * Only has an effect after initView, since the fields are null before it. The icon takes the
	 * place of the text, which stays in layout but INVISIBLE.
	 */
	protected final void showRightButton() {
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
			if (rightText != null) rightText.setVisibility(View.INVISIBLE);
			
			if (rightIcon != null) {
				rightIcon.setVisibility(View.VISIBLE);
				rightIcon.setImageResource(R.drawable.btn_more);
			}
		}
	}
	
	/**
	 * Hook for the right button; it does nothing unless a subclass overrides it.
	 */
	protected void onRightButtonClick() {}
	
	@Override
	protected final void initView() {
		setContentView(R.layout.activity_title_base);

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getTitleText());
		setClickable(this, R.id.title_text);
		
		backButton = findViewById(R.id.title_back);
		rightButton = findViewById(R.id.title_right);
		rightText = (TextView) findViewById(R.id.title_right_text);
		rightIcon = (ImageView) findViewById(R.id.header_right_icon);
		
		// Back and right views may be absent from the layout, hence the null checks.
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		
		// Hidden and without a listener until showRightButton restores both.
		if (rightButton != null) {
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}
		
		if (rightButton != null) {
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}

		titleBar = findViewById(R.id.title_bar);
		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		View childView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(childView, lp);

		// Called last, so the body is attached and the title fields are set.
		onBodyReady();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.title_back:
			finish();
			// 0 gives the incoming screen no animation, while this one leaves with
			// activity_downout.
			overridePendingTransition(0, R.anim.activity_downout);
			break;
			
		case R.id.title_right:
			onRightButtonClick();
			break;
		}
	}
	
	/**
	 * Changes only the title bar text; before initView the call is ignored.
	 */
	@Override
	public void setTitle(int id) {
		if (titleView != null) {
			titleView.setText(id);
		}
	}
}
