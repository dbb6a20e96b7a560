/*
 * Title-bar base for fragment activities. onCreate sets activity_title_base, fills the title from
 * getTitleText, shows the back button, hides the right one and adds the getLayoutId body to the
 * container. There is no body-ready hook, so a subclass's views exist only after super.onCreate
 * returns.
 */
package com.baidu.pandayoyo.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

public abstract class AbsTitleFragmentActivity extends AbsFragmentActivity {
	protected View backButton;
	protected View rightButton;
	protected TextView rightText;
	protected ImageView rightIcon;
	
	private View titleBar;
	
	protected abstract String getTitleText();

	protected abstract int getLayoutId();
	
	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		// Back simply finishes, with no custom exit animation.
		case R.id.title_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_title_base);

		titleBar = findViewById(R.id.title_bar);
		
		// The title view is kept local, so no field lets a subclass change the text later.
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getTitleText());

		backButton = findViewById(R.id.title_back);
		rightButton = findViewById(R.id.title_right);
		rightText = (TextView) findViewById(R.id.title_right_text);
		rightIcon = (ImageView) findViewById(R.id.header_right_icon);
		
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		
		if (rightButton != null) {
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}
		
		if (rightButton != null) {
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}

		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		// Inflated without a parent, so the LinearLayout params set its size.
		View childView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(childView, lp);
	}
}
