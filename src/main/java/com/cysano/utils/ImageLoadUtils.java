/*
 * Supplies the shared Universal Image Loader instance and the display options used with it.
 * getImageLoader builds a configuration from the given context and calls init each time it is
 * called. getDisplayImageOptions builds new options on every call, and both results are stored in
 * static fields.
 */
package com.cysano.utils;

import android.content.Context;

import com.example.zngkdt.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoadUtils {
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;

	public static ImageLoader getImageLoader(Context mContext) {
		imageLoader = ImageLoader.getInstance();
		// LIFO serves the newest request first. Only one decoded size per image is held in memory,
		// and disk cache files are named by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		imageLoader.init(config);
		return imageLoader;
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		// One placeholder covers loading, an empty URI and failure. Results are cached in memory
		// and on disk and fade in over 100 ms.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.noimgbgbig)
				.showImageForEmptyUri(R.drawable.noimgbgbig).showImageOnFail(R.drawable.noimgbgbig).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(100)).build();
		return options;
	}
}
