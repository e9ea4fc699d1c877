package com.cysano.utils;

import java.io.File;

import android.os.Environment;

/**
 * Where camera pictures go.
 */
public class StorageUtil {

	/** The picture folder (no trailing "/"), created if missing. */
	public static String getImagePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "zainagou/image");
		// The mkdirs result is not checked: it is false for a folder that already exists, and the
		// path is returned either way.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** A new file name from the current time. */
	public static String getImageName() {
		return System.currentTimeMillis() + ".jpg";
	}
}
