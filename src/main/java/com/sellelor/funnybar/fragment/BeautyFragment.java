/*
 * Shows items fetched from a remote JSON service in a pull-to-refresh list with load-more, and
 * switches a MultiStateView between LOADING, CONTENT, EMPTY and ERROR. onViewCreated builds the
 * views and then the data. getFunnyList sends the request, and its callback replaces or appends to
 * mFunnyList depending on mRefreshType, which onRefresh, onLoadMore and the retry button set
 * before each call. The adapter shares mFunnyList, so each response ends with
 * notifyDataSetChanged. Tapping a row opens DetailsActivity with that item.
 */
package com.sellelor.funnybar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sellelor.base.app.BaseFragment;
import com.sellelor.base.widget.MultiStateView;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.activity.DetailsActivity;
import com.sellelor.funnybar.adapter.CommonListAdapter;
import com.sellelor.funnybar.bean.Funny;
import com.sellelor.funnybar.util.HttpUtil;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.util.ScreenUtil;
import com.sellelor.funnybar.util.UnitUtil;
import com.sellelor.funnybar.widget.XListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public final class BeautyFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	private static final int LIMIT = 20;
	
	private ViewHolder mViewHolder;
	private List<Funny> mFunnyList;
	private CommonListAdapter mCommonListAdapter;
	
	/**
	 * 0 means the next response replaces the list and 1 means it is appended. The callback reads
	 * it only when the response arrives, so it must be set before getFunnyList.
	 */
	private int mRefreshType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_common, null);
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// initView must run first, because initData uses the views it stores in mViewHolder.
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
		
		// Retry returns to LOADING and asks for a fresh list in replace mode.
		mViewHolder.multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
				mRefreshType = 0;
				getFunnyList();
			}
		});
	}

	private void initData() {
		// When the fragment instance outlives its view, mFunnyList keeps the loaded items. A later
		// pass then shows CONTENT without a new request, and only the first pass fetches.
		if(mFunnyList == null){
			mFunnyList = new ArrayList<Funny>();
			mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
			getFunnyList();
		}else{
			mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		}
		// The adapter gets the screen width minus 42 dp; on a 1080 px screen at three pixels per
		// dp that is 1080 - 126 = 954 px.
		mCommonListAdapter = new CommonListAdapter(mActivity, mFunnyList, ScreenUtil.getWidthPixels(mActivity) - UnitUtil.dp2px(mActivity, 42));
		mViewHolder.xListView.setAdapter(mCommonListAdapter);
	}
	
	/**
	 * 获取数据
	 */
	private void getFunnyList() {
		// The URL has no page parameter, so load-more sends the same request as refresh and
		// appends whatever comes back.
		String url = "http://route.showapi.com/197-1?num=10&showapi_appid=YOUR_APP_ID&showapi_timestamp=1435761764944&showapi_sign=YOUR_SIGN";
		
		HttpUtil.get(url,new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				
				// Both are stopped because one callback serves refresh and load-more alike.
				mViewHolder.xListView.stopRefresh();
				mViewHolder.xListView.stopLoadMore();
				
				List<Funny> tempFunnyList = JSONParse.parseBeautyList(response);
				// Replace mode clears the old items even when the new result is empty, and then
				// shows EMPTY.
				if(mRefreshType == 0){
					mFunnyList.clear();
					if(tempFunnyList == null || tempFunnyList.size() == 0){
						mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
					}else{
						mFunnyList.addAll(tempFunnyList);
						mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
					}
				}else{
					// In append mode a null or empty result changes nothing and keeps the current
					// state.
					if(tempFunnyList != null && tempFunnyList.size() != 0){
						mFunnyList.addAll(tempFunnyList);
					}
				}
				mCommonListAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				
				mViewHolder.xListView.stopRefresh();
				mViewHolder.xListView.stopLoadMore();
				
				// Any failure, a failed load-more included, covers the list with ERROR, and its
				// retry reloads in replace mode.
				mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.ERROR);
			}
			
		});
	}
	

	@Override
	public void onRefresh() {
		mRefreshType = 0;
		getFunnyList();
	}

	@Override
	public void onLoadMore() {
		mRefreshType = 1;
		getFunnyList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(mActivity, DetailsActivity.class);
		// The list position is one more than the index in mFunnyList, so position 1 opens the
		// first item. The item travels as an intent extra, so Funny must be a type putExtra
		// accepts.
		intent.putExtra("item", mFunnyList.get(arg2-1));
		startActivity(intent);
	}
	
	/**
	 * Holds the two views looked up once in initView.
	 */
	class ViewHolder {
		MultiStateView multiStateView;
		XListView xListView;
	}
	
}
