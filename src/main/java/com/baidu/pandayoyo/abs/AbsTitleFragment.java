/*
 * Fragment counterpart of the title-bar base. onCreateView inflates fragment_title_base through
 * onInflateView and fills the title bar the same way the activity version does. It then adds the
 * getLayoutId body to the root's container and passes the whole root to onInitView. Back clicks go
 * to this fragment, and the right button starts hidden with no listener.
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

public abstract class AbsTitleFragment extends AbsFragment {
	protected View titleBar;
	protected TextView titleView;
	protected View backButton;
	protected View rightButton;
	protected TextView rightText;
	protected ImageView rightIcon;
	
	protected abstract String getTitleText();

	protected abstract int getLayoutId();
	
	@Override
	protected abstract void onInitView(View contentView);
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the activity's inflater rather than the one passed in.
		View rootView = onInflateView(getActivity().getLayoutInflater(), container, savedInstanceState);
		
		titleBar = rootView.findViewById(R.id.title_bar);
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		titleView.setText(getTitleText());
		
		backButton = rootView.findViewById(R.id.title_back);
		rightButton = rootView.findViewById(R.id.title_right);
		rightText = (TextView) rootView.findViewById(R.id.title_right_text);
		rightIcon = (ImageView) rootView.findViewById(R.id.header_right_icon);
		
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

		LayoutInflater flater = getActivity().getLayoutInflater();		
		ViewGroup containerview = (ViewGroup)rootView.findViewById(R.id.container);		
		// container is used only to build layout params, with attach false; the view is added to
		// the root's own container instead.
		View childView = flater.inflate(getLayoutId(), container, false);			
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		containerview.addView(childView, lp);
		
		// Gets the root rather than the body, so subclasses can reach the title views and the body
		// children alike.
		onInitView(rootView);
		
		return rootView;
	}

	/**
	 * A subclass may swap the root layout, but the new one must still hold title_text and
	 * container, which are used without null checks.
	 */
	@Override
	protected View onInflateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_title_base, container, false);
	}
}
