/*
 * Shows a paged list of jokes that supports pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. onViewCreated wires up the views and starts the first request, and
 * the list's refresh and load-more callbacks set mRefreshType and mPage before calling
 * getFunnyList. The response handler then either replaces mFunnyList or appends to it, based on
 * mRefreshType. mFunnyList is the one list shared by the adapter, the handler and the click
 * handler. A MultiStateView switches between the loading, content, empty and error views.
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

public final class JokeFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final int LIMIT = 20;
    private CommonListAdapter mCommonListAdapter;
    private List<Funny> mFunnyList;
    private int mRefreshType; //0下拉刷新，1加载更多
    /**
     * Page sent with the next request. It is reset to 1 on refresh and retry, raised before each
     * load-more, and lowered again when a load-more returns nothing.
     */
    private int mPage = 1;
    /**
     * Holds the two views that initView finds, so the callbacks can reach them without looking
     * them up again.
     */
    private ViewHolder mViewHolder;

    class ViewHolder {

        XListView xListView;
        MultiStateView multiStateView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mRootView because initView looks up its child views there. This
        // means onCreateView must run before onViewCreated.
        mRootView = inflater.inflate(R.layout.fragment_common, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because initData uses mViewHolder, which initView creates.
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
        //设置重试点击监听器
        mViewHolder.multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                // Forces replace mode and page 1 so the retried result fills the list from scratch.
                mRefreshType = 0;
                mPage = 1;
                getFunnyList();
            }
        });
    }

    private void initData() {
        // mFunnyList is null only the first time the view is created. If the view is rebuilt
        // later, the list it already holds is shown as content and no new request is sent.
        if (mFunnyList == null) {
            mFunnyList = new ArrayList<Funny>();
            mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.LOADING);
            getFunnyList();
        } else {
            mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        // A new adapter is built each time over the same list. Its width argument is the screen
        // width in pixels minus 42 dp converted to pixels.
        mCommonListAdapter = new CommonListAdapter(mActivity, mFunnyList, ScreenUtil.getWidthPixels(mActivity) - UnitUtil.dp2px(mActivity, 42));
        mViewHolder.xListView.setAdapter(mCommonListAdapter);
    }

    private void getFunnyList() {

        // Only the page parameter changes between requests, and it comes from mPage.
        String url = "http://route.showapi.com/107-32?showapi_appid=YOUR_APP_ID&showapi_timestamp=1435742054684&showapi_sign=YOUR_SIGN&page=" + mPage;
        HttpUtil.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println(response);
                // Both indicators are stopped no matter which gesture started the request, so
                // neither spinner is left running.
                mViewHolder.xListView.stopRefresh();
                mViewHolder.xListView.stopLoadMore();
                List<Funny> tempFunnyList = JSONParse.parseFunnyList(response);

                // In refresh mode the list is cleared first. An empty or null parse result shows
                // the empty view instead of stale rows.
                if (mRefreshType == 0) {
                    mFunnyList.clear();
                    if (tempFunnyList == null || tempFunnyList.size() == 0) {
                        mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    } else {
                        mFunnyList.addAll(tempFunnyList);
                        mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                } else {
                    if (tempFunnyList != null && tempFunnyList.size() != 0) {
                        mFunnyList.addAll(tempFunnyList);
                    } else {
                        // An empty load-more keeps the page number unchanged. For example, if page
                        // 3 comes back empty, mPage drops back to 2, so the next load-more asks
                        // for page 3 again.
                        mPage--;
                    }
                }
                // Called on every successful reply, so the adapter picks up any clear or append
                // made to the shared list.
                mCommonListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                System.out.println("错误=" + throwable.toString());
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mViewHolder.xListView.stopRefresh();
                mViewHolder.xListView.stopLoadMore();
                // Any failure, including a load-more, switches to the error view. Its retry button
                // reloads page 1 as a refresh.
                mViewHolder.multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

        });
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
        // The page is raised before the request is sent, so getFunnyList asks for the next page.
        mPage++;
        getFunnyList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, DetailsActivity.class);
        // The row position is treated as one more than the mFunnyList index, so a tap at position
        // 1 opens item 0.
        intent.putExtra("item", mFunnyList.get(position - 1));
        startActivity(intent);
    }
}
