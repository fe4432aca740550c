package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Umeng's feedback service, which can't be had here: instead of its conversation
 * screen it tells the user that feedback is not available.
 */
public class FeedbackAgent {
    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void startFeedbackActivity() {
        Toast.makeText(mContext, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }

}
