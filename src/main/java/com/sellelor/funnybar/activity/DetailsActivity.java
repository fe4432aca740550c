/*
 * Shows one Item passed in the launching intent under the key "item": its title, its HTML text, an
 * optional image and, for two type codes, a VideoView that starts playing at once. While a video
 * loads, a progress bar is shown and a background thread polls the playback position. When
 * playback moves forward, or the thread fails or is interrupted, it posts message 1 to a
 * main-thread Handler that hides the bar. onDestroy interrupts that thread so polling ends when
 * the screen closes.
 */
package com.sellelor.funnybar.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.bean.Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DetailsActivity extends BaseActivity implements ViewInitInterface {

    private ViewHolder mViewHolder;
    private DisplayImageOptions mDisplayImageOptions;
    private Item mItem;
    /**
     * Set by watchPlayback and read by onDestroy to interrupt the polling.
     */
    private Thread mWatchThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Views must be found before initViewData, which writes into the holder this fills.
        findView();
        initViewEvent();
        initViewData();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Guarded so a screen without a toolbar just gets no back arrow; the arrow finishes the
        // activity.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void findView() {
        mViewHolder = new ViewHolder();
        mViewHolder.imagePicture = (ImageView) findViewById(R.id.details_imagePicture);
        mViewHolder.textSubtitle = (TextView) findViewById(R.id.details_textSubtitle);
        mViewHolder.textTitle = (TextView) findViewById(R.id.details_textTitle);
        mViewHolder.videoView = (VideoView) findViewById(R.id.details_videoView);
        mViewHolder.progressBar = (ProgressBar) findViewById(R.id.details_progressBar);
    }

    @Override
    public void initViewEvent() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void initViewData() {
        // Null when the intent carries no "item" extra; then every view keeps its layout defaults.
        mItem = (Item) getIntent().getSerializableExtra("item");
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_common_image_load) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_common_image_load) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_common_image_load) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(40)) // 设置成圆角图片
                .displayer(new FadeInBitmapDisplayer(100)) // 设置图片渐显的时间
                .build();

        if (mItem != null) {
            if (mItem.getName() != null) {
                mViewHolder.textTitle.setText(mItem.getName());
            } else {
                mViewHolder.textTitle.setText("");
            }
            if (mItem.getText() != null) {
                // The text is parsed as HTML, so markup in the item text renders as styled spans.
                mViewHolder.textSubtitle.setText(Html.fromHtml(mItem.getText()));
            } else {
                mViewHolder.textSubtitle.setText("");
            }
            // With no image URL the view is set GONE, so it takes no space and the text closes up.
            if (mItem.getImage2() != null) {
                mViewHolder.imagePicture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mItem.getImage2(), mViewHolder.imagePicture, mDisplayImageOptions);
            } else {
                mViewHolder.imagePicture.setVisibility(View.GONE);
            }
            if (mItem.getType() != null) {
                // Type "31" plays the path from getVoiceuri and "41" the path from getVideouri.
                // Any other non-null type hides the player, and a null type leaves it as laid out.
                if (mItem.getType().equals("31")) {
                    mViewHolder.videoView.setVisibility(View.VISIBLE);
                    mViewHolder.videoView.setBackgroundColor(Color.TRANSPARENT);
                    mViewHolder.videoView.setVideoPath(mItem.getVoiceuri());
                    // start is called straight after setting the path; VideoView begins playing
                    // once the source is prepared.
                    mViewHolder.videoView.start();
                    // The spinner stays visible until watchPlayback() sees playback move forward.
                    mViewHolder.progressBar.setVisibility(View.VISIBLE);
                    watchPlayback();
                } else if (mItem.getType().equals("41")) {
                    mViewHolder.videoView.setVisibility(View.VISIBLE);
                    mViewHolder.videoView.setVideoPath(mItem.getVideouri());
                    mViewHolder.videoView.start();
                    mViewHolder.progressBar.setVisibility(View.VISIBLE);
                    watchPlayback();
                } else {
                    mViewHolder.videoView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updataViewData() {

    }

    @Override
    protected void onDestroy() {
        // Ends the watch of a video that never moved past the start.
        if (mWatchThread != null) {
            // The watch thread is usually blocked in sleep, so the interrupt raises
            // InterruptedException there, and its catch block still posts message 1.
            mWatchThread.interrupt();
        }
        super.onDestroy();
    }

    class ViewHolder {
        ImageView imagePicture;
        TextView textTitle, textSubtitle;
        VideoView videoView;
        ProgressBar progressBar;
    }

    /**
     * Polls the playback position once a second on a background thread; the first position above 1
     * ms, or any exception, posts message 1 to hide the progress bar. onDestroy interrupts it.
     */
    private void watchPlayback() {
        // An anonymous Thread subclass, so it holds the activity and its ViewHolder for as long as
        // it runs.
        mWatchThread = new Thread() {
            @Override
            public void run() {
                try {
                    int watch = 0;
                    while (true) {
                        // Sleeps first, so the earliest check comes one second after start.
                        Thread.sleep(1000);
                        watch = mViewHolder.videoView.getCurrentPosition();
                        // Example: positions of 0 at 1 s and 0 at 2 s keep looping, while 850 at 3
                        // s posts message 1 and ends the thread. A video that never advances keeps
                        // the thread polling until it is interrupted.
                        if (watch > 1) {
                            sendMsg(1);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // An interrupt from onDestroy, or an error reading the position, lands here
                    // and also hides the spinner.
                    sendMsg(1);
                    e.printStackTrace();
                }

            }
        };
        mWatchThread.start();
    }

    private void sendMsg(int flag) {
        // The message goes to the main-thread handler because the progress bar may only be changed
        // on the UI thread.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so it delivers
     * messages on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This reads the interrupt flag of the thread running handleMessage, which is the main
            // thread, not the watch thread.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        // Message 1 is the only code handled; any other is ignored.
                        mViewHolder.progressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

}
