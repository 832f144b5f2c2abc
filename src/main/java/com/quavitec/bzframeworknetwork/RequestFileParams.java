/*
 * A map from part name to file descriptor for upload requests, which refuses entries without a
 * usable file path; FileParams holds the path, an optional Bitmap and a size limit in kilobytes.
 */
package com.quavitec.bzframeworknetwork;

import android.graphics.Bitmap;

import com.quavitec.bzframeworkfoundation.BZMap;
import com.quavitec.bzframeworkpublic.BZUtils;

/**
 * 本类即是{@code  RequestFileParams}中的{@link FileParams}集合，继承于{@link BZMap}，十分简单
 */

public class RequestFileParams extends BZMap<String, RequestFileParams.FileParams> {

	// 200Kbs
	public static final int DEFAULT_SIZE_KBS = 200;

	public static final int ANY_SIZE = 3;
	public static final int SCALE_SIZE = 1;
	public static final int FULL_SIZE = -1;
	public static final int SQUARE_SIZE = 2;

	/**
	 * Pairs keys[i] with paths[i] for each key; paths must be at least as long as keys, and a null
	 * array gives an empty map.
	 */
	public RequestFileParams(String[] keys, FileParams[] paths) {
		if (keys != null && paths != null) for (int i = 0; i < keys.length; i++)
			put(keys[i],paths[i]);
	}

	@Override
	public FileParams put(String key, FileParams params) {
		// A rejected entry returns null and leaves any value already stored under key unchanged.
		if (params == null || BZUtils.anyEmpty(params.filePath)) {
			return null;
		} else {
			return super.put(key, params);
		}
	}

	/**
	 * {@linkplain FileParams}类相当于一个构造器，保存有路径、文件大小、压缩尺寸大小信息
	 */
	public static class FileParams {

		private final String filePath;
		private final Bitmap bitmap;
		private final long sizeKbs;
		private int width;
		private int height;
		private int sizeMode;


		public FileParams(String filePath, int sizeKbs) {
			// Leaves the bitmap null, keeping only the path and size limit.
			this(filePath, null, sizeKbs);
		}

		public FileParams(String filePath, Bitmap bitmap, long sizeKbs) {
			this.filePath = filePath;
			this.bitmap = bitmap;
			this.sizeKbs = sizeKbs;
		}

		String getFilePath() {
			return filePath;
		}

		Bitmap getBitmap() {
			return bitmap;
		}

		long getSizeKbs() {
			return sizeKbs;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}

		int getSizeMode() {
			return sizeMode;
		}

		@Override
		public String toString() {
			return "Filepath:" + filePath +
					"\tBitmap:" + bitmap +
					"\tSizeKbs:" + sizeKbs;
		}
	}
}
