package com.quavitec.bzframeworkfoundation;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

/**
 * Stream closing and JPEG compression helpers.
 */
public class IOUtil {

	private IOUtil() {
	}

	/** Closes the stream, ignoring null and failures. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	public static void close(Closeable closeable) {
		closeQuietly(closeable);
	}

	/** The bitmap as JPEG at the given quality (0-100) in a new stream. */
	public static ByteArrayOutputStream compressToStream(Bitmap bitmap, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		compressInto(bitmap, quality, stream);
		return stream;
	}

	/** Replaces the stream's content with the bitmap as JPEG at the given quality. */
	public static void compressInto(Bitmap bitmap, int quality, ByteArrayOutputStream stream) {
		stream.reset();
		bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), stream);
	}
}
