package com.veltefen.utilility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews: from the memory cache, else in the background from the disk
 * cache, else downloaded over HTTP into it. Pictures are decoded no larger than imageSize pixels
 * on their longest side.
 */
public class ImageFetcher {
	private static final String TAG = "ImageFetcher";
	private static final int FADE_IN_TIME = 200;

	private final int mImageSize;
	private ImageCache mImageCache;
	private boolean mFadeInBitmap = true;
	private volatile boolean mExitTasksEarly = false;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageFetcher(Context context, int imageSize) {
		mImageSize = imageSize;
	}

	/**
	 * The cache lives as long as this fetcher.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * While true, waiting loads are dropped without being fetched.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void flushCache() {
		mImageCache.flush();
	}

	public void closeCache() {
		mExecutor.shutdownNow();
		mImageCache.close();
	}

	/**
	 * The picture is shown only if the view still waits for this URL when it arrives.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = mImageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		mExecutor.execute(new Runnable() {
			public void run() {
				if (mExitTasksEarly)
					return;
				final Bitmap bitmap = fetchBitmap(url);
				if (bitmap == null)
					return;
				mHandler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag()))
							setImageBitmap(imageView, bitmap);
					}
				});
			}
		});
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		if (mFadeInBitmap) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(FADE_IN_TIME);
			imageView.startAnimation(fadeIn);
		}
	}

	private Bitmap fetchBitmap(String url) {
		File file = mImageCache.getDiskCacheFile(url);
		if (!file.exists() && !download(url, file))
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > mImageSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null)
			mImageCache.addBitmapToMemCache(url, bitmap);
		return bitmap;
	}

	/**
	 * Downloads into a temporary file that is renamed once whole, so the cache holds no part files.
	 */
	private static boolean download(String url, File file) {
		HttpURLConnection connection = null;
		File tmp = null;
		try {
			tmp = File.createTempFile("download", null, file.getParentFile());
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return tmp.renameTo(file);
		} catch (IOException e) {
			Log.e(TAG, "Cannot download " + url, e);
			if (tmp != null)
				tmp.delete();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
