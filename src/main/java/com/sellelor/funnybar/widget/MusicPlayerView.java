/*
 * Draws a grey ring with a pink arc for progress out of max, and inside it a circle filled with
 * the cover image, or a flat grey-blue until a cover has loaded. setCoverURL loads the image
 * asynchronously and redraws when it arrives. start makes each onDraw turn the cover by one degree
 * and schedule the next frame; stop ends that loop after the current frame.
 */
package com.sellelor.funnybar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * A round cover that turns while started, inside a ring showing the progress against max.
 */
public class MusicPlayerView extends View {
	/**
	 * At 60 frames a second this is one full turn every 6 seconds.
	 */
	private static final float DEGREES_PER_FRAME = 1f;

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRingRect = new RectF();
	private final float mRingWidth;
	private Bitmap mCover;
	private int mMax;
	private int mProgress;
	private boolean mRotating;
	private float mAngle;

	public MusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRingWidth = 6 * getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mRingWidth);
		mCoverPaint.setColor(0xFF607D8B);
	}

	/**
	 * 加载封面图片
	 */
	public void setCoverURL(String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mCover = loadedImage;
				invalidate();
			}
		});
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void start() {
		mRotating = true;
		invalidate();
	}

	public void stop() {
		// No redraw is needed here: the next onDraw sees the flag cleared and stops scheduling
		// frames.
		mRotating = false;
	}

	public boolean isRotating() {
		return mRotating;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centred on the circle, so this margin keeps the ring inside the view; a
		// 200 x 200 view at density 1 gives a radius of 94, a ring from 91 to 97, and a cover
		// radius of 88.
		float radius = Math.min(cx, cy) - mRingWidth;
		mRingRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

		mRingPaint.setColor(0xFFDDDDDD);
		canvas.drawCircle(cx, cy, radius, mRingPaint);
		if (mMax > 0) {
			mRingPaint.setColor(0xFFFF4081);
			// Progress is capped at max, and the sweep runs clockwise from the top (-90 degrees);
			// 30 of 120 sweeps 90 degrees. A max of 0 or less skips the arc, which also avoids
			// dividing by zero.
			canvas.drawArc(mRingRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mRingPaint);
		}

		float coverRadius = radius - mRingWidth;
		if (mCover != null) {
			// The cover is scaled to fill the circle and turned with it.
			BitmapShader shader = new BitmapShader(mCover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			// Scaling the shorter side to the diameter lets the cover fill the circle. A 400 x 200
			// bitmap with a cover radius of 88 scales by 0.88 to 352 x 176, is centred, and has
			// its sides cut off by the circle.
			float scale = 2 * coverRadius / Math.min(mCover.getWidth(), mCover.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate(cx - mCover.getWidth() * scale / 2, cy - mCover.getHeight() * scale / 2);
			matrix.postRotate(mAngle, cx, cy);
			shader.setLocalMatrix(matrix);
			// A new shader is set on every draw, so the current angle always applies; once a cover
			// exists, the shader replaces the paint's plain colour.
			mCoverPaint.setShader(shader);
		}
		canvas.drawCircle(cx, cy, coverRadius, mCoverPaint);

		if (mRotating) {
			// The modulo keeps the angle within 0 to 360.
			mAngle = (mAngle + DEGREES_PER_FRAME) % 360;
			postInvalidateOnAnimation();
		}
	}
}
