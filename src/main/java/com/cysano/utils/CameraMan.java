/*
 * Starts the system camera app so that it saves its photo to a new file under StorageUtil's image
 * folder. The file path is kept in BaseApp.picPath and also returned, so the result handler can
 * find the picture.
 */
package com.cysano.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysano.BaseApp.BaseApp;

import java.io.File;

/**
 * 打开相机
 */
public class CameraMan {
	private static CameraMan instance = null;

	private CameraMan() {

	}

	public static CameraMan getInstance() {
		if (instance == null) {
			instance = new CameraMan();
		}
		return instance;
	}

	private Intent getTakePhotoIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	public String openCamera(Activity activity, int number) {
		Intent intent = getTakePhotoIntent();
		String PicPath = StorageUtil.getImagePath() + "/" + StorageUtil.getImageName();
		BaseApp.picPath = PicPath;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PicPath)));
		// number comes back as the requestCode in the activity's onActivityResult.
		activity.startActivityForResult(intent, number);

		return PicPath;
	}
}
