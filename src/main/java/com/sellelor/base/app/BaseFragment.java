package com.sellelor.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: mRootView is the view that onCreateView inflates, mActivity the
 * host it is attached to.
 */
public class BaseFragment extends Fragment {

    protected View mRootView;
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

}
