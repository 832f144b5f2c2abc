/*
 * Static helpers that load bitmaps synchronously through the shared loader's createRequest,
 * measure image files, save bitmaps as PNG and notify the media scanner, and clear Glide's caches.
 * The load helpers block on Glide's future and return null if it is interrupted or fails, so they
 * belong off the main thread. Saving goes through saveBitmap, which does nothing unless external
 * storage is mounted, writes on a new thread and reports the result by toast. saveImage feeds it a
 * full-size bitmap and downloadAndSave a 500x500 center-cropped one.
 */
package com.quavitec.bzframeworkimageloader;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworkfoundation.IOUtil;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/*
 * 工具类
 */
@SuppressWarnings("unused") public final class BZImageLoaderUtil {

    /**
     * 加载图片
     */
    public static Bitmap loadCenterCrop(String url, BZImageLoader.LoadType loadType) {
        try {
            // The target is half the file's own size on each side, read from its header by
            // decoding url as a local path; a 2000x1000 file loads as 1000x500, center-cropped.
            return BZImageLoader.getInstance().createRequest(url, BZApplication.getAppInstance(), loadType)
                .asBitmap()
                .centerCrop()
                .into(getImageSize(url)[0] / 2, getImageSize(url)[1] / 2).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取图片尺寸数组
     */
    public static int[] getImageSize(String url) {
        // inJustDecodeBounds makes the decoder read only the header, so no pixel memory is
        // allocated. If the bounds can't be decoded, the out fields are set to -1.
        int[] imageSize = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        return imageSize;
    }

    /**
     * 加载看缩略图
     */
    public static Bitmap loadThumbnail(String url, BZImageLoader.LoadType loadType) {
        try {
            // The target box is fixed at 500x500 and center-cropped, whatever the source size.
            return BZImageLoader.getInstance().createRequest(url, BZApplication.getAppInstance(), loadType)
                .asBitmap()
                .centerCrop()
                .into(500, 500).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按指定尺寸加载图片
     */
    public static Bitmap loadBitmap(String url, BZImageLoader.LoadType loadType, int Width, int Height) {
        try {
            return BZImageLoader.getInstance().createRequest(url, BZApplication.getAppInstance(), loadType)
                .asBitmap()
                .centerCrop()
                .into(Width,Height).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按屏幕宽度加载图片 (keeps the aspect ratio; never enlarges)
     */
    public static Bitmap loadBitmapByWidth(String url, BZImageLoader.LoadType loadType) {
        // Screen width bounds the result and height is left unbounded, so a 2160x3840 image on a
        // 1080-wide screen becomes 1080x1920.
        return loadBitmapScaled(url, loadType, Resources.getSystem().getDisplayMetrics().widthPixels, Target.SIZE_ORIGINAL);
    }

    /**
     * 按屏幕高度加载图片 (keeps the aspect ratio; never enlarges)
     */
    public static Bitmap loadBitmapByHeight(String url, BZImageLoader.LoadType loadType) {
        return loadBitmapScaled(url, loadType, Target.SIZE_ORIGINAL, Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    /**
     * 按指定尺寸缩放加载图片: fits inside width x height (Target.SIZE_ORIGINAL = no bound on that
     * side), keeping the aspect ratio and never enlarging. Blocks; call off the main thread.
     */
    public static Bitmap loadBitmapScaled(String url, BZImageLoader.LoadType loadType, int width, int height) {
        int[] size = getImageSize(url);
        float scale = 1f;
        // scale starts at 1 and only shrinks. For a 4000x3000 file bounded by 1080 x
        // SIZE_ORIGINAL, scale = 1080/4000 = 0.27, giving 1080x810; an 800x600 file keeps scale 1.
        if (width != Target.SIZE_ORIGINAL && size[0] > width) scale = Math.min(scale, width / (float) size[0]);
        if (height != Target.SIZE_ORIGINAL && size[1] > height) scale = Math.min(scale, height / (float) size[1]);
        // Math.max(1, …) stops a tiny scaled side from rounding to 0. An unknown side (-1 from a
        // failed header read, or 0) stays SIZE_ORIGINAL, so Glide uses the decoded size for it.
        int w = size[0] > 0 ? Math.max(1, Math.round(size[0] * scale)) : Target.SIZE_ORIGINAL;
        int h = size[1] > 0 ? Math.max(1, Math.round(size[1] * scale)) : Target.SIZE_ORIGINAL;
        try {
            // fitCenter fits the decoded image inside w x h without cropping.
            return BZImageLoader.getInstance().createRequest(url, BZApplication.getAppInstance(), loadType)
                .asBitmap()
                .fitCenter()
                .into(w, h).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载并保存原图 (the load runs on its own thread)
     */
    public static void saveImage(final String url, final String path, final BZImageLoader.LoadType loadType) {
        // When external storage isn't mounted nothing happens, not even a toast.
        if (ExternalFileHelper.isExternalStorageMounted())
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BZImageLoader.getInstance().createRequest(url, BZApplication.getAppInstance(), loadType)
                            .asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a failed load, when bitmap is null, so saveBitmap shows the
                    // failure toast.
                    saveBitmap(path, bitmap);
                }
            }).start();
    }

    /**
     * 清除内存缓存 (main thread) and, on a background thread, the disk cache
     */
    public static void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the work is split.
        Glide.get(BZApplication.getAppInstance()).clearMemory();
        ClearDiskCacheRunnable clear = new ClearDiskCacheRunnable();
        clear.context = BZApplication.getAppInstance();
        new Thread(clear).start();
    }

    /**
     * 初始化图片加载 (creates the Glide instance of the application)
     */
    public static void init() {
        Glide.get(BZApplication.getAppInstance());
    }

    /**
     * 加载并保存图片
     */
    public static void downloadAndSave(String url, String path, BZImageLoader.LoadType loadType) {
        // Saves the 500x500 center-cropped thumbnail, not the full image. The load blocks the
        // caller before saveBitmap starts its own thread.
        if (ExternalFileHelper.isExternalStorageMounted())
            saveBitmap(path, loadThumbnail(url, loadType));
    }

    /**
     * 保存图片到指定路径
     */
    public static void saveBitmap(final String path, final Bitmap bitmap) {
        // A null bitmap shows the failure toast at once on the calling thread; otherwise the file
        // work runs on a new thread.
        if (ExternalFileHelper.isExternalStorageMounted())
            if (bitmap == null) BZToast.showString("保存图片失败");
            else new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path);
                    // 判断父目录是否存在
                    File pathFile = file.getParentFile();
                    // mkdir creates only the immediate parent; if it can't be made, opening the
                    // stream throws and the failure toast is shown.
                    if (!pathFile.exists())
                        pathFile.mkdir();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality of 100 has no effect. A false return is
                        // turned into an IOException so it follows the failure path.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                            throw new IOException("Bitmap.compress returned false");
                        BZToast.showString("保存图片成功");
                        //通知媒体扫描器刷新文件
                        scanFile(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                        BZToast.showString("保存图片失败");
                    } finally {
                        // Runs on both the success and the failure paths.
                        IOUtil.close(fos);
                    }
                }
            }).start();
    }

    /**
     * 重新扫描外置存储
     */
    public static void rescanExternalStorage() {
        scanFile(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 广播刷新媒体文件
     */
    public static void scanFile(String path) {
        BZApplication.getAppInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(String.format("file://%s", path))));
    }

}
