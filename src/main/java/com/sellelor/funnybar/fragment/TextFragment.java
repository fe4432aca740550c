/*
 * Shows a list of jokes requested with the type parameter "29", loaded page by page with
 * pull-to-refresh and pull-to-load-more. onViewCreated wires the views, then initData creates the
 * item list and asks for page 1. onRefresh, onLoadMore and the error view's retry button each set
 * mRefreshType and mPage before calling getFunnyList. Its response handler reads both fields to
 * replace or extend mItemList, and moves the MultiStateView between loading, content, empty and
 * error.
 */
package com.sellelor.funnybar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.sellelor.base.app.BaseFragment;
import com.sellelor.base.widget.MultiStateView;
import com.sellelor.base.widget.MultiStateView.ViewState;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.adapter.CommonListAdapter;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.util.ScreenUtil;
import com.sellelor.funnybar.util.UnitUtil;
import com.sellelor.funnybar.widget.XListView;
import com.sellelor.funnybar.widget.XListView.IXListViewListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 文字笑话
 */
public final class TextFragment extends BaseFragment implements IXListViewListener, OnItemClickListener {
	private static final String TYPE = "29";
	private static final String TITLE = "";
	private int mPage = 1;
	/**
	 * 0 means the next response replaces the list; any other value appends. The handler reads it
	 * when the reply comes back, not when the request goes out.
	 */
	private int mRefreshType;
	private ViewHolder mViewHolder;
	/**
	 * Null until the first initData, so a view recreated on the same fragment instance keeps the
	 * loaded items.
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
		// initView has to run first, as initData and the response handlers use the views it stores
		// in mViewHolder.
		initView();
		initData();
	}

	@Override
	public void onRefresh() {
		mRefreshType = 0;
		mPage = 1;
		getFunnyList();
	}

	@Override
	public void onLoadMore() {
		mRefreshType = 1;
		// Raised before the request so the query carries it: after page 1 a pull asks for page 2,
		// and an empty reply sets mPage back to 1.
		mPage++;
		getFunnyList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mViewHolder = new ViewHolder();
		mViewHolder.multiStateView = (MultiStateView) mRootView.findViewById(R.id.common_multiStateView);
		mViewHolder.xListView = (XListView) mRootView.findViewById(R.id.common_xListView);
		mViewHolder.xListView.setPullLoadEnable(true);
		mViewHolder.xListView.setPullRefreshEnable(true);
		mViewHolder.xListView.setXListViewListener(this);
		mViewHolder.xListView.setOnItemClickListener(this);

		// 为错误视图设置重试
		View errorView = mViewHolder.multiStateView.getView(ViewState.ERROR);
		errorView.findViewById(R.id.retry).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 再次请求，切换状态
				mViewHolder.multiStateView.setViewState(ViewState.LOADING);
				mRefreshType = 0;
				// Retry behaves as a refresh, so a successful reply replaces the list from page 1.
				mPage = 1;
				getFunnyList();
			}
		});
	}

	/**
	 * 初始化列表数据
	 */
	private void initData() {

		// Only the first call fetches data; later calls reuse the kept list and show content
		// immediately.
		if (mItemList == null) {
			mItemList = new ArrayList<Item>();
			// 数据为空，加载数据
			mViewHolder.multiStateView.setViewState(ViewState.LOADING);
			getFunnyList();
		} else {
			mViewHolder.multiStateView.setViewState(ViewState.CONTENT);
		}

		// 为ListView适配数据
		mCommonListAdapter = new CommonListAdapter(mActivity, mItemList, ScreenUtil.getWidthPixels(mActivity)
				- UnitUtil.dp2px(mActivity, 42));
		// The adapter built above is given the screen width minus 42 dp, e.g. 954 on a 1080
		// px-wide screen where dp2px gives 126.
		mViewHolder.xListView.setAdapter(mCommonListAdapter);
	}

	/**
	 * 获取文字笑话列表
	 */
	private void getFunnyList() {
		// mPage becomes a decimal string when this request is built, so the query holds the page
		// set by the calling method.
		new ShowApiRequest("http://route.showapi.com/255-1", "YOUR_APP_ID", "YOUR_APP_SECRET").setResponseHandler(
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						mViewHolder.xListView.stopRefresh(); // 停止刷新
						mViewHolder.xListView.stopLoadMore(); // 停止加载更多
						List<Item> tempList = JSONParse.parseItemList(response);

						if (mRefreshType == 0) { // 刷新

							// A refresh clears old items before checking, so an empty page 1 shows
							// the empty view with no leftover rows.
							mItemList.clear();
							if (tempList == null || tempList.size() == 0) { // 数据为空
								mViewHolder.multiStateView.setViewState(ViewState.EMPTY);
							} else {
								mItemList.addAll(tempList);
								mViewHolder.multiStateView.setViewState(ViewState.CONTENT);
							}
						} else { // 加载

							// On load-more the view state is left unchanged, so the rows already
							// shown stay visible.
							if (tempList == null || tempList.size() == 0) { // 数据为空
								Toast.makeText(mActivity, "已经全部加载完成", Toast.LENGTH_SHORT).show();
								// The next load-more asks for this page again.
								mPage--;
							} else {
								mItemList.addAll(tempList);
							}
						}
						mCommonListAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						mViewHolder.xListView.stopRefresh(); // 停止刷新
						mViewHolder.xListView.stopLoadMore(); // 停止加载更多
						// Any failure, load-more included, replaces the list with the error view;
						// mPage keeps the value the failed call set.
						mViewHolder.multiStateView.setViewState(ViewState.ERROR); // 请求失败
					}
				}).addTextPara("type", TYPE).addTextPara("title", TITLE).addTextPara("page", mPage + "").get();

	}

	class ViewHolder {
		MultiStateView multiStateView;
		XListView xListView;
	}
}
