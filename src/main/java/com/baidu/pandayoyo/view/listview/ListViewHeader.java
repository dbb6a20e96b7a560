/*
 * Pull-to-refresh header whose visible height and status text are driven by its owner.
 * setVisibleHeight resizes the inflated header and its spacer, and setState swaps the prompt and
 * arrow for states 0, 1 and 2. The height getters report measured sizes, which are 0 before
 * layout.
 */
package com.baidu.pandayoyo.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.view.imageview.SmartImageView;

public class ListViewHeader extends LinearLayout {

	private LinearLayout headerLayout;
	private View spacerView;
	private View bodyView;
	private LinearLayout contentLayout;
	private TextView statusText;
	private ImageView arrowImage;
	private SmartImageView iconImage;

	/**
	 * The state is 0 by default, so setState(0) does nothing until another state has been set.
	 */
	private int state = 0;
	/**
	 * When this is set, states 0 and 1 show in-progress wording instead of the plain pull and
	 * release prompts.
	 */
	private boolean pendingRefresh = false;
	private int maxSpacerHeight = 0;

	private int minHeight = 0;
	
	public ListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public ListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.headerLayout = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.header, null));
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // The header is added with zero height, so it stays hidden until setVisibleHeight grows
        // it.
        addView(this.headerLayout, layoutParams);
		// Bottom gravity aligns the header to the bottom of this layout.
		setGravity(Gravity.BOTTOM);
		
		// init the header refresh view
		this.bodyView = this.headerLayout.findViewById(R.id.listViewHeaderBody);
		this.contentLayout = ((LinearLayout) this.headerLayout.findViewById(R.id.listViewHeaderContent));
		this.arrowImage = ((ImageView) this.headerLayout.findViewById(R.id.listViewHeaderArrow));
		this.statusText = ((TextView) this.headerLayout.findViewById(R.id.listViewHeaderStatus));
		if (this.pendingRefresh)
			this.statusText.setText(R.string.panda_refresh_doing);
		this.spacerView = this.headerLayout.findViewById(R.id.listViewHeaderSpacer);
		this.iconImage = ((SmartImageView) this.headerLayout.findViewById(R.id.headerIconImage));
	    // This is 40 dp in pixels, for example 80 at density 2.0; the cast drops any fraction.
	    this.minHeight = (int) (40.0F * getContext().getResources().getDisplayMetrics().density);
	}

	public final int getHeaderHeight() {
		return this.headerLayout.getHeight();
	}
	
	/**
	 * The header is never sized below the content's measured height: with content at 60 px, a
	 * request of 30 gives 60. The spacer takes the part above minHeight, from 0 up to
	 * maxSpacerHeight; with minHeight 80 and h at 100, that part is 20.
	 */
	public final void setVisibleHeight(int height) {
		int h = height;
		if (h < this.contentLayout.getHeight())
			h = this.contentLayout.getHeight();

		LayoutParams layoutParams = (LayoutParams) this.headerLayout.getLayoutParams();
		layoutParams.height = h;
		LayoutParams spacerParams = (LayoutParams) this.spacerView.getLayoutParams();
		if(h < this.minHeight){
			spacerParams.height = 0;
		}
		else if((h - this.minHeight) > this.maxSpacerHeight){
			spacerParams.height = this.maxSpacerHeight;
		}
		else{
			spacerParams.height = (h - this.minHeight);
		}
		this.headerLayout.setLayoutParams(layoutParams);
	}

	public final int getBodyHeight() {
		return this.bodyView.getHeight();
	}

	/**
	 * Repeating the current state returns at once, so the text and arrow are only rewritten on a
	 * change.
	 */
	public final void setState(int s) {
		if (s == this.state) return;
		
		// the arrow is only shown in state 2
		if (s == 2) {
			this.arrowImage.setVisibility(View.VISIBLE);
		}
		else
		{
			this.arrowImage.setVisibility(View.GONE);
		}

		switch(s){
		case 0:
			if(!this.pendingRefresh){
				this.statusText.setText(R.string.panda_refresh_down);
			}
			else{
				this.statusText.setText(R.string.panda_refresh_doing);
			}
			break;
		case 1:
			if(this.state != 1){
			if(!this.pendingRefresh)
				this.statusText.setText(R.string.panda_refresh_release);
				else
					this.statusText.setText(R.string.panda_refresh_release_doing);
			}
			break;
		case 2:
			this.statusText.setText(R.string.panda_refresh_doing);
			break;
		}
		
		this.state = s;
	}

	public final int getContentHeight() {
		return this.contentLayout.getHeight();
	}
	
}
