/*
 * A full-screen viewer for the image of an Item passed under the intent key "item". When getIs_gif
 * is "1", the raw bytes are downloaded over HTTP and decoded into an animated GifDrawable in a
 * GifImageView. Otherwise the image loader fetches a Bitmap and sets it into a zoomable PhotoView.
 * Only one of the two views is visible at a time, and a circular spinner shows while either load
 * runs and is hidden on every outcome.
 */
package com.sellelor.funnybar.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.material.widget.CircularProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoView;

public class ImgScanActivity extends BaseActivity implements ViewInitInterface {

    private ViewHolder mViewHolder;
    private DisplayImageOptions mDisplayImageOptions;
    private Item mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgscan);
        findView();
        initViewEvent();
        // findView must run first, because initViewData writes into the holder it fills.
        initViewData();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // The back arrow finishes the activity; with no toolbar there is no arrow.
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
        mViewHolder.photoView = (PhotoView) findViewById(R.id.imgscan_photoView);
        mViewHolder.gifImageView = (GifImageView) findViewById(R.id.imgscan_gifImageView);
        mViewHolder.circularProgress = (CircularProgress) findViewById(R.id.imgscan_circularProgress);
    }

    @Override
    public void initViewEvent() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void initViewData() {
        // Null without the extra; then nothing is loaded and both views keep their layout state.
        mItem = (Item) getIntent().getSerializableExtra("item");

        // These options matter only for the loadImage path below; the GIF path bypasses the image
        // loader.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_common_image_load) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_common_image_load) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_common_image_load) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        if (mItem != null) {
            // A null image URL starts no load.
            if (mItem.getImage2() != null) {
                // Any value other than "1" takes the still-image path.
                if (mItem.getIs_gif().equals("1")) {
                    mViewHolder.gifImageView.setVisibility(View.VISIBLE);
                    mViewHolder.photoView.setVisibility(View.GONE);
                    // Fetches the GIF as a byte array through the HTTP helper rather than the
                    // image loader, which would decode it to a single Bitmap.
                    HttpUtil.get(mItem.getImage2(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mViewHolder.circularProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // The spinner is hidden before decoding, so a decode failure still
                            // leaves it hidden.
                            mViewHolder.circularProgress.setVisibility(View.GONE);
                            GifDrawable gifDrawable = null;
                            try {
                                // Decodes the whole response in memory; bytes that are not a valid
                                // GIF raise IOException.
                                gifDrawable = new GifDrawable(responseBody);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // As on a failed download, the user is told and the view is kept.
                                Toast.makeText(getApplicationContext(), "加载网络图片出错", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The GifImageView plays the drawable's frames once it is set.
                            mViewHolder.gifImageView.setImageDrawable(gifDrawable);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A download failure, whatever the status code, gives the same toast
                            // as a decode error.
                            Toast.makeText(getApplicationContext(), "加载网络图片出错", Toast.LENGTH_SHORT).show();
                            mViewHolder.circularProgress.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mViewHolder.gifImageView.setVisibility(View.GONE);
                    mViewHolder.photoView.setVisibility(View.VISIBLE);
                    // loadImage is not tied to a view, so the result reaches the PhotoView only
                    // through onLoadingComplete below.
                    ImageLoader.getInstance().loadImage(mItem.getImage2(), mDisplayImageOptions, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mViewHolder.circularProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mViewHolder.circularProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mViewHolder.circularProgress.setVisibility(View.GONE);
                            // A null bitmap leaves the PhotoView unchanged.
                            if (loadedImage != null) {
                                mViewHolder.photoView.setImageBitmap(loadedImage);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // Cancellation hides the spinner like a failure does, but shows no
                            // message.
                            mViewHolder.circularProgress.setVisibility(View.GONE);
                        }
                    });
                }

            }
        }
    }

    @Override
    public void updataViewData() {

    }

    /**
     * Holds the three views that findView looks up once.
     */
    class ViewHolder {
        PhotoView photoView;
        GifImageView gifImageView;
        CircularProgress circularProgress;
    }

}
