/*
 * Shows a list of Item beans as rows with a title, an HTML subtitle, an optional picture scaled to
 * the display width and an optional play button. getView reuses recycled rows through ViewHolder
 * tags, resets the play button, and attaches click handlers for the current bean. Depending on the
 * item type, those handlers start ImgScanActivity, SoundPlayActivity or VideoPlayActivity with the
 * bean as the "item" extra. It then fills the row, loading the picture through the shared
 * ImageLoader with options built once in the constructor. The context must be an Activity, because
 * the click handlers cast it to start the scale-up transition.
 */
package com.sellelor.funnybar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.funnybar.R;
import com.sellelor.funnybar.activity.ImgScanActivity;
import com.sellelor.funnybar.activity.SoundPlayActivity;
import com.sellelor.funnybar.activity.VideoPlayActivity;
import com.sellelor.funnybar.bean.Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CommonListAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<? extends Item> mDataList = null;
	private DisplayImageOptions mDisplayImageOptions = null;
	/**
	 * Width in pixels that the picture fills; each row's picture height is scaled from it.
	 */
	private int mDisplayWidth;
	private OnPlayBtnClickListener mOnPlayBtnClickListener;

	public CommonListAdapter(Context context, List<? extends Item> data, int displayWidth) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		mContext = context;

		mInflater = LayoutInflater.from(mContext);
		mDataList = data;
		mDisplayWidth = displayWidth;

		// One placeholder drawable covers loading, an empty URI and a failed load, and loaded
		// images are cached in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_common_image_load).showImageForEmptyUri(R.drawable.bg_common_image_load)
				.showImageOnFail(R.drawable.bg_common_image_load).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(40)).displayer(new FadeInBitmapDisplayer(100)).build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Item getItem(int position) {
		// With a non-null list the position must be in range, or List.get throws.
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	// 描述：获取单元格视图.
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated without a parent; the SuppressLint on this method silences the
			// lint warning for that.
			convertView = mInflater.inflate(R.layout.item_common_list, null);
			holder.textTitle = (TextView) convertView.findViewById(R.id.item_common_list_textTitle);
			holder.textSubtitle = (TextView) convertView.findViewById(R.id.item_common_list_textSubtitle);
			holder.relImageContoner = (RelativeLayout) convertView.findViewById(R.id.item_common_list_relImageContoner);
			holder.imagePicture = (ImageView) convertView.findViewById(R.id.item_common_list_imagePicture);
			holder.btnPlay = (Button) convertView.findViewById(R.id.item_common_list_btnPlay);
			// The holder is stored as the view's tag so that recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Item bean = getItem(position);
		
		// A recycled row may still show the previous item's button, so it is hidden here and shown
		// again below only for gif, sound or video items.
		holder.btnPlay.setVisibility(View.GONE);
		
		final View imagePicture = holder.imagePicture;
		// Listeners are set again on every bind so that they capture this position's bean rather
		// than the bean the recycled row showed before.
		imagePicture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (bean.getType() != null) {
					// Tapping the picture opens the viewer only for type "10" with gif flag "0";
					// gifs open through the play button instead.
					if (bean.getType().equals("10") && bean.getIs_gif().equals("0")) {
						Intent intent = new Intent(mContext,ImgScanActivity.class);
						intent.putExtra("item", bean);
						// The new screen scales up from the centre of the picture, starting at
						// zero size.
						ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imagePicture, imagePicture.getWidth()/2, imagePicture.getHeight()/2, 0, 0);
						ActivityCompat.startActivity((Activity) mContext, intent, options.toBundle());
					} 
				}
			}
		});
		
		// The play button routes by type: "10" with gif flag "1" opens the image viewer, "31"
		// opens sound and "41" opens video, while any other type does nothing.
		holder.btnPlay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (bean.getType() != null) {
					if (bean.getType().equals("10") && bean.getIs_gif().equals("1")) {
						Intent intent = new Intent(mContext,ImgScanActivity.class);
						intent.putExtra("item", bean);
						ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imagePicture, imagePicture.getWidth()/2, imagePicture.getHeight()/2, 0, 0);
						ActivityCompat.startActivity((Activity) mContext, intent, options.toBundle());
					} else if (bean.getType().equals("31")) {
						Intent intent = new Intent(mContext,SoundPlayActivity.class);
						intent.putExtra("item", bean);
						ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imagePicture, imagePicture.getWidth()/2, imagePicture.getHeight()/2, 0, 0);
						ActivityCompat.startActivity((Activity) mContext, intent, options.toBundle());
					} else if (bean.getType().equals("41")) {
						Intent intent = new Intent(mContext,VideoPlayActivity.class);
						intent.putExtra("item", bean);
						ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imagePicture, imagePicture.getWidth()/2, imagePicture.getHeight()/2, 0, 0);
						ActivityCompat.startActivity((Activity) mContext, intent, options.toBundle());
					}
				}
			}
		});

		if (bean != null) {
			if (bean.getName() != null) {
				holder.textTitle.setText(bean.getName());
			} else {
				holder.textTitle.setText("");
			}
			
			if (bean.getText() != null) {
				holder.textSubtitle.setText(Html.fromHtml(bean.getText()));
			} else {
				holder.textSubtitle.setText("");
			}
			
			// The picture is shown only when Image2 is non-empty; otherwise it is hidden below so
			// that a recycled row does not keep an old image.
			if (bean.getImage2() != null && !bean.getImage2().equals("")) {
				if (bean.getType() != null) {
					if (bean.getType().equals("10") && bean.getIs_gif().equals("1")) {
						holder.btnPlay.setVisibility(View.VISIBLE);
						holder.btnPlay.setBackgroundResource(R.drawable.gif_paly_selector);
					} else if (bean.getType().equals("31")) {
						holder.btnPlay.setVisibility(View.VISIBLE);
						holder.btnPlay.setBackgroundResource(R.drawable.sound_paly_selector);
					} else if (bean.getType().equals("41")) {
						holder.btnPlay.setBackgroundResource(R.drawable.video_paly_selector);
						holder.btnPlay.setVisibility(View.VISIBLE);
					}
				}
				
				holder.imagePicture.setVisibility(View.VISIBLE);
				
				ViewGroup.LayoutParams args = holder.imagePicture.getLayoutParams();
				int width = Integer.valueOf(bean.getWidth());
				int height = Integer.valueOf(bean.getHeight());
				// If either dimension is zero, the height falls back to 1.5 times the display
				// width, e.g. 720 gives 1080.
				if (height == 0 || width == 0) {
					args.height = mDisplayWidth * 3 / 2;
				} else {
					// 限制高度不超过宽度的两倍
					if (height > 2 * width) {
						height = 2 * width;
					}

					// Example: width 400 and height 1000 is clamped to 800, a ratio of 2.0, so a
					// display width of 720 gives a height of 1440.
					args.height = (int) ((float) height / (float) width * mDisplayWidth);
				}
				// The params are set back on the view so that layout picks up the new height
				// before the image arrives.
				holder.imagePicture.setLayoutParams(args);
				// The image loads asynchronously, and the placeholder shows until it arrives.
				ImageLoader.getInstance().displayImage(bean.getImage2(), holder.imagePicture, mDisplayImageOptions);
			} else {
				holder.imagePicture.setVisibility(View.GONE);
			} 
		}

		return convertView;
	}

	// 描述：视图元素.
	class ViewHolder {
		TextView textTitle;
		TextView textSubtitle;
		RelativeLayout relImageContoner;
		ImageView imagePicture;
		Button btnPlay;
	}
	
	public void setOnPlayBtnClickListener(OnPlayBtnClickListener onPlayBtnClickListener) {
		this.mOnPlayBtnClickListener = onPlayBtnClickListener;
	}
	
	public interface OnPlayBtnClickListener {
		public void onClick(int position);
	}
	
}
