/*
 * The header is a frame holding a TextView whose height follows the finger. onTouchEvent tracks
 * raw Y from DOWN through MOVE to UP; on release it either holds the header open and calls
 * onRefresh, or collapses it. A footer tap calls onLoadMore once. The caller must call stopRefresh
 * or stopLoadMore when its work ends before either can start again.
 */
package com.sellelor.funnybar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header row and a load-more footer. Pulling the header down
 * past REFRESH_HEIGHT and releasing it refreshes; tapping the footer loads more. The header is
 * list position 0, so the adapter's entry N stands at position N + 1.
 */
public class XListView extends ListView {
	/**
	 * The finger moves 1.8 px for each pixel the header grows, so a 90 px drag opens it by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉阻力
	private static final int REFRESH_HEIGHT_DP = 60;

	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mLastY = -1;
	private final int mRefreshHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 at density 2.
		mRefreshHeight = (int) (REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);

		// The list measures a header row to its content, so the row's text sits in a frame that
		// the pull sizes.
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		FrameLayout header = new FrameLayout(context);
		// A starting height of 0 keeps the header hidden until it is pulled.
		header.addView(mHeaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setMinHeight(mRefreshHeight);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		stopLoadMore();
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * 停止加载更多，恢复底部
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("点击加载更多");
	}

	private void startLoadMore() {
		// Skips the call when loading is off, when a load is already running (which would mean a
		// second request), or when there is no listener.
		if (!mEnablePullLoad || mPullLoading || mListViewListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载…");
		mListViewListener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		// Height is kept from going below 0 when the finger moves up; the label switches to
		// "release" only once the height is strictly past the threshold.
		mHeaderView.getLayoutParams().height = Math.max(height, 0);
		mHeaderView.setText(height > mRefreshHeight ? "松开刷新" : "下拉刷新");
		mHeaderView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderView.getLayoutParams().height;
			// Resizes only while the list is at its top and not refreshing, and only if the header
			// is already open (so upward moves shrink it) or the finger moves down. Each step adds
			// the truncated delta / 1.8, so a 30 px move adds 16 px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				if (mHeaderView.getLayoutParams().height > mRefreshHeight && mListViewListener != null) {
					mPullRefreshing = true;
					// The text is set directly because setHeaderHeight at exactly the threshold
					// would show the pull label, since the height is not greater than it.
					mHeaderView.getLayoutParams().height = mRefreshHeight;
					mHeaderView.setText("正在刷新…");
					mHeaderView.requestLayout();
					mListViewListener.onRefresh();
				} else {
					// This also runs when no listener is set, so the header never stays open
					// without a refresh.
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The list still receives every event, so normal scrolling goes on alongside the header
		// logic.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
