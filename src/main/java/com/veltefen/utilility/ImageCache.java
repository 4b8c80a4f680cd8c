package com.veltefen.utilility;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A memory cache of decoded pictures in front of a disk cache: a folder of downloaded files under
 * the app's cache folder.
 */
public class ImageCache {
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;

	public static class ImageCacheParams {
		public File diskCacheDir;
		// In kilobytes
		public int memCacheSize = 5 * 1024;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/**
		 * Sizes the memory cache as this share of the app's memory, e.g. 0.25f for a quarter.
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	public ImageCache(ImageCacheParams cacheParams) {
		mDiskCacheDir = cacheParams.diskCacheDir;
		mDiskCacheDir.mkdirs();
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
			}
		};
	}

	public void addBitmapToMemCache(String url, Bitmap bitmap) {
		mMemoryCache.put(url, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return mMemoryCache.get(url);
	}

	/**
	 * The file that holds the download of this URL, whether it is there yet or not.
	 */
	public File getDiskCacheFile(String url) {
		try {
			return new File(mDiskCacheDir, URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Deletes the oldest downloads until the disk cache fits its size.
	 */
	public void flush() {
		File[] files = mDiskCacheDir.listFiles();
		if (files == null)
			return;
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		for (int i = 0; i < files.length && total > DISK_CACHE_SIZE; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	public void close() {
		mMemoryCache.evictAll();
	}
}
