/*
 * Wraps one AdapterView in a vertical LinearLayout, with an inflated header above it and a footer
 * below, both starting at height zero. Touch interception watches vertical drags: a downward drag
 * with the list at its top becomes a header pull, and an upward drag at its bottom becomes a
 * footer pull, each only if its listener is set. While the user pulls, the header or footer grows
 * by half the finger travel, and its label changes once the threshold is passed. Releasing past
 * the threshold enters REFRESHING and calls the listener, which must later call the matching
 * Complete method to collapse the view and return to IDLE.
 */
package com.garterix.zkqyapp.pull_to_refresh_view;

import com.garterix.zkqyapp.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包住列表的 LinearLayout：列表在顶部时下拉刷新，在底部时上拉加载更多。
 * 头部和底部取自 refresh_header、refresh_footer，拉动时显示，刷新完成后收起。
 */
public class PullRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullRefreshView view);
	}

	/**
	 * REFRESHING blocks new pulls, because interception starts a pull only from IDLE.
	 */
	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;

	private View mHeaderView, mFooterView;
	private AdapterView<?> mAdapterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private int mState = IDLE;
	private int mLastY;
	/**
	 * The current pull height in pixels, half the finger travel since ACTION_DOWN; it is reset to
	 * 0 after each release.
	 */
	private int mDistance;
	private final int mTouchSlop;
	private final int mThreshold;

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The threshold is 60 dp in pixels, for example 120 px at density 2.0; it is also the
		// height the header or footer keeps while refreshing.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several AdapterView children, only the last one is kept; with none,
		// mAdapterView stays null, isTop and isBottom return false, and no pull can start.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				// 列表占满头部和底部之外的空间
				mAdapterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		// The header goes in at index 0 and the footer at the end, both 0 high, so they stay
		// hidden until show() gives them a height.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		// ACTION_DOWN only records the start point and returns false, so the list still receives
		// it and normal scrolling and clicks keep working.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && mState == IDLE) {
			// mLastY is not updated on moves, so dy is the total travel since ACTION_DOWN. For
			// example, with a 16 px touch slop, a finger moving from 400 to 380 gives dy = -20,
			// which is past -16; at the list bottom, with a footer listener set, the state becomes
			// PULL_UP, and this and later events are routed to onTouchEvent.
			int dy = y - mLastY;
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null && isTop()) {
				mState = PULL_DOWN;
			} else if (dy < -mTouchSlop && mOnFooterRefreshListener != null && isBottom()) {
				mState = PULL_UP;
			}
			return mState != IDLE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mState != PULL_DOWN && mState != PULL_UP) {
			return super.onTouchEvent(e);
		}
		boolean down = mState == PULL_DOWN;
		View v = down ? mHeaderView : mFooterView;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the ACTION_DOWN point, halved and clamped at zero. For
			// example, a pull down from y 100 to y 340 gives 240 / 2 = 120, which equals a 120 px
			// threshold, so the release label shows. Dragging back past the start point gives 0.
			mDistance = Math.max(0, (down ? 1 : -1) * ((int) e.getRawY() - mLastY) / 2);
			show(v, mDistance, mDistance >= mThreshold ? (down ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_footer_release_label) : (down ? R.string.pull_to_refresh_pull_label
					: R.string.pull_to_refresh_footer_pull_label), false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release below the threshold collapses the view and returns to IDLE without calling
			// a listener. Otherwise the view stays at threshold height with its progress bar until
			// the matching Complete method is called.
			if (mDistance < mThreshold) {
				show(v, 0, 0, false);
				mState = IDLE;
			} else {
				show(v, mThreshold, down ? R.string.pull_to_refresh_refreshing_label
						: R.string.pull_to_refresh_footer_refreshing_label, true);
				mState = REFRESHING;
				if (down) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			}
			mDistance = 0;
			break;
		}
		return true;
	}

	/**
	 * The header listener must call this when its work ends; until then mState stays REFRESHING
	 * and no new pull is intercepted.
	 */
	public void onHeaderRefreshComplete() {
		show(mHeaderView, 0, 0, false);
		mState = IDLE;
	}

	public void onFooterRefreshComplete() {
		show(mFooterView, 0, 0, false);
		mState = IDLE;
	}

	/**
	 * A label of 0 keeps the current text, and refreshing swaps the arrow image for the progress
	 * bar. Both layouts need views with the ids pull_to_load_text, pull_to_load_image and
	 * pull_to_load_progress, or these calls throw a NullPointerException.
	 */
	private void show(View v, int height, int label, boolean refreshing) {
		v.getLayoutParams().height = height;
		v.requestLayout();
		if (label != 0) {
			((TextView) v.findViewById(R.id.pull_to_load_text)).setText(label);
		}
		((ImageView) v.findViewById(R.id.pull_to_load_image)).setVisibility(refreshing ? GONE : VISIBLE);
		((ProgressBar) v.findViewById(R.id.pull_to_load_progress)).setVisibility(refreshing ? VISIBLE : GONE);
	}

	private boolean isTop() {
		if (mAdapterView == null) {
			return false;
		}
		View first = mAdapterView.getChildAt(0);
		// The list counts as at its top when it has no child views, or when item 0 is the first
		// one visible and its top has not scrolled above the top padding.
		return first == null || mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isBottom() {
		if (mAdapterView == null) {
			return false;
		}
		// The same test at the bottom: with no child views, getChildAt(-1) gives null, so an empty
		// list counts as both top and bottom and either pull can start.
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return last == null || mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}
}
