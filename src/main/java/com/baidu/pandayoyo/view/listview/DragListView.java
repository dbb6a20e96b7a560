package com.baidu.pandayoyo.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

/**
 * ListView with pull-down refresh through a {@link ListViewHeader} and a load-more footer. The
 * owner gets both gestures through {@link RefreshListener} and ends them with finishRefresh and
 * finishLoadMore.
 */
public class DragListView extends ListView {

	/**
	 * Finger distance is divided by this, so the header follows the pull at a slower pace.
	 */
	private static final float PULL_RATIO = 1.8f;

	private ListViewHeader header;
	private View footerContent;
	private View footerProgress;
	private TextView footerText;
	private RefreshListener refreshListener;

	private float lastY = -1;
	private int pullHeight = 0;
	private boolean refreshing = false;
	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;

	public DragListView(Context context) {
		super(context);
		init(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The header is the list's first row; its own height is the pulled distance, 0 at rest.
		header = new ListViewHeader(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		View footer = LayoutInflater.from(context).inflate(R.layout.drag_list_footer, this, false);
		footerContent = footer.findViewById(R.id.listViewFooterContent);
		footerProgress = footer.findViewById(R.id.listViewFooterProgress);
		footerText = (TextView) footer.findViewById(R.id.listViewFooterStatus);
		footerContent.setOnClickListener(new ListViewClickListener(this));
		addFooterView(footer, null, false);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Shows the footer while more pages can be loaded and hides it otherwise.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerContent.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * A footer tap asks for the next page, once at a time, while load-more is enabled.
	 */
	final void handleClick() {
		if (!loadMoreEnabled || loadingMore || refreshListener == null) return;
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.panda_load_more_doing);
		refreshListener.loadMore();
	}

	public void finishLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.panda_load_more);
	}

	public void finishRefresh() {
		refreshing = false;
		header.setState(0);
		setPullHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only at the top of the list, and only while the header is out or the pull is downwards.
			if (refreshListener != null && !refreshing && getFirstVisiblePosition() == 0
					&& (pullHeight > 0 || dy > 0)) {
				setPullHeight(pullHeight + (int) (dy / PULL_RATIO));
				header.setState(pullHeight > getRefreshHeight() ? 1 : 0);
				return true;
			}
			break;

		default:
			// ACTION_UP and ACTION_CANCEL: past the content height a release starts the refresh.
			lastY = -1;
			if (pullHeight > 0 && !refreshing) {
				if (pullHeight > getRefreshHeight()) {
					refreshing = true;
					header.setState(2);
					setPullHeight(getRefreshHeight());
					refreshListener.refresh();
				} else {
					setPullHeight(0);
				}
				// The gesture was a pull, so the row under the finger gets a cancel, not a click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getRefreshHeight() {
		int h = header.getContentHeight();
		return h > 0 ? h : (int) (48 * getResources().getDisplayMetrics().density);
	}

	private void setPullHeight(int height) {
		pullHeight = Math.max(height, 0);
		header.setVisibleHeight(pullHeight);
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
		lp.height = pullHeight;
		header.setLayoutParams(lp);
	}
}
