package com.cysano.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture for upload and stores it under <external storage>/zainagou/.
 */
public class ViewSelectImageDlg {

	/** Decodes the file scaled down to at most 800x800 pixels; null if it cannot be read. */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This pass only reads width and height, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int scale = 1;
		// Scale doubles because the decoder rounds inSampleSize down to a power of two. A
		// 3000x2000 file needs 4 and decodes to 750x500. For an unreadable file the sizes are -1,
		// so the scale stays 1.
		while (opts.outWidth / scale > 800 || opts.outHeight / scale > 800) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	/** Writes bm as JPEG (quality 80) to <external storage>/zainagou/fileName; a null bm writes nothing. */
	public static void saveBitmap(String fileName, Bitmap bm) {
		if (bm == null) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "zainagou");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				// Closing in finally releases the file even when compress throws.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
