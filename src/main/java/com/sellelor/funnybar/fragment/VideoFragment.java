/*
 * Shows a paged, pull-to-refresh list of items fetched over HTTP, with a multi-state view for the
 * loading, empty, error and content states. When the view is created, initView wires the list and
 * the retry button, and initData then binds the adapter. Refresh, load-more and retry set the
 * shared fields mRefreshType and mPage, then call getFunnyList. Its response handler reads
 * mRefreshType when the reply arrives, to decide whether to replace or append items. mItemList
 * outlives view recreation, so a rebuilt view reuses the loaded items without fetching again.
 */
package com.sellelor.funnybar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sellelor.base.app.BaseFragment;
import com.sellelor.base.widget.MultiStateView;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.adapter.CommonListAdapter;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.util.ScreenUtil;
import com.sellelor.funnybar.util.UnitUtil;
import com.sellelor.funnybar.widget.XListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public final class VideoFragment extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * Sent as the "type" parameter on every request; TITLE below is sent as "title".
	 */
	private static final String TYPE = "41";
	private static final String TITLE = "";

	/**
	 * One-based page sent as "page": set to 1 by refresh and retry, raised by load-more, and
	 * lowered again when a load-more returns nothing.
	 */
	private int mPage = 1;
	/**
	 * Read in onSuccess when the response arrives, not when the request is sent.
	 */
	private int mRefreshType; // 0为刷新，1为加载
	private ViewHolder mViewHolder;

	/**
	 * The same list instance is handed to the adapter, so changing it and then calling
	 * notifyDataSetChanged updates the screen; it stays null until the first initData.
	 */
	private List<Item> mItemList;
	private CommonListAdapter mCommonListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_common, null);

		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initView must run first because initData uses mViewHolder.
		initView();
		initData();
	}

	private void initView() {
		mViewHolder = new ViewHolder();
		mViewHolder.multiStateView = (MultiStateView) mRootView.findViewById(R.id.common_multiStateView);
		mViewHolder.xListView = (XListView) mRootView.findViewById(R.id.common_xListView);

		mViewHolder.xListView.setPullLoadEnable(true);
		mViewHolder.xListView.setPullRefreshEnable(true);
		mViewHolder.xListView.setXListViewListener(this);
		mViewHolder.xListView.setOnItemClickListener(this);

		// Retry restarts from page 1 as a refresh, with the loading state shown while the request
		// runs.
		mViewHolder.multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
						mRefreshType = 0;
						mPage = 1;
						getFunnyList();
					}

				});

	}

	private void initData() {
		// A null list means the first creation, so fetch; otherwise the list already holds items
		// from an earlier view and is shown without a network call.
		if (mItemList == null) {
			mItemList = new ArrayList<Item>();
			mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
			getFunnyList();
		} else {
			mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		}

		// The adapter is given the screen width in pixels less UnitUtil.dp2px of 42.
		mCommonListAdapter = new CommonListAdapter(mActivity, mItemList, ScreenUtil.getWidthPixels(mActivity)
				- UnitUtil.dp2px(mActivity, 42));
		mViewHolder.xListView.setAdapter(mCommonListAdapter);
	}

	private void getFunnyList() {
		// Builds the request, attaches the handler, adds type, title and the current mPage, and
		// sends it with get(); the page is captured when this runs.
		new ShowApiRequest("http://route.showapi.com/255-1", "YOUR_SHOWAPI_APPID", "YOUR_SHOWAPI_SIGN").setResponseHandler(
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						// Both are stopped whatever gesture started the request.
						mViewHolder.xListView.stopRefresh();
						mViewHolder.xListView.stopLoadMore();

						// May be null when the response lacks the expected fields, hence the null
						// checks below.
						List<Item> tempList = JSONParse.parseItemList(response);

						// A refresh replaces the whole list and shows the empty state when the
						// page has no items.
						if (mRefreshType == 0) {
							mItemList.clear();
							if (tempList == null || tempList.size() == 0) {
								mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
							} else {
								mItemList.addAll(tempList);
								mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
							}
						} else {
							// A load-more with no items leaves the list unchanged and shows a
							// toast.
							if (tempList == null || tempList.size() == 0) {
								Toast.makeText(mActivity, "已经全部加载完成", Toast.LENGTH_SHORT).show();
								// The next load-more asks for this page again.
								mPage--;
							} else {
								mItemList.addAll(tempList);
							}
						}

						// Redraws from the shared mItemList in every success case.
						mCommonListAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);

						mViewHolder.xListView.stopRefresh();
						mViewHolder.xListView.stopLoadMore();

						// Any failure, including one during load-more, switches to the error view.
						// Its retry button reloads page 1 as a refresh.
						mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.ERROR);
					}
				}).addTextPara("type", TYPE).addTextPara("title", TITLE).addTextPara("page", mPage + "").get();
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1 and replaces the list.
		mRefreshType = 0;
		mPage = 1;
		getFunnyList();
	}

	@Override
	public void onLoadMore() {
		mRefreshType = 1;
		// Raised before the request: from page 3 this asks for page 4, and if page 4 is empty
		// onSuccess sets mPage back to 3.
		mPage++;
		getFunnyList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Holds the two views looked up once in initView.
	 */
	class ViewHolder {
		MultiStateView multiStateView;
		XListView xListView;
	}
}
