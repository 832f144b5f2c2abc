/*
 * Measures and deletes the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getCacheSize sums both trees recursively with getDirSize
 * and renders the byte total through formatSize. clearCache walks the same two roots with
 * deleteDir, checking the mount state before each external access.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class UtilsCache {

    /**
     * 获取全部缓存大小的格式化字符串,包括内存和SD卡
     */
    public static String getCacheSize(Context context) throws Exception{
        long total = getDirSize(context.getCacheDir());//文件File对象
        // getExternalCacheDir can return null. getDirSize's internal catch then counts that
        // directory as 0 bytes.
        if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)){//防止没有SD卡报错，检测SD卡是否挂载
            //如果有SD卡，则计算SD卡的缓存文件大小，并计入总文件大小
            total += getDirSize(context.getExternalCacheDir());
        }
        //格式化输出文件大小
        return formatSize(total);
    }

    /**
     * 清理全部缓存文件,包括内存和SD卡
     */
    public static void clearCache(Context context){
         // deleteDir removes the cache directory itself as well as its contents.
         deleteDir(context.getCacheDir());//清除内存缓存
        if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)){//防止没有SD卡报错，检测SD卡是否挂载
            deleteDir(context.getExternalCacheDir());//清除SD卡缓存
        }
    }

    /**
     * 删除文件或目录
     */
    private static boolean deleteDir(File dir) {
        //如果是目录
        if (dir != null && dir.isDirectory()) {
            //递归删除该目录下的所有文件夹
            String[] children = dir.list();
            // Stops at the first child that cannot be deleted and returns false, leaving the later
            // children and this directory in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        //最后删除该目录
        return dir != null && dir.delete();
    }


    /**
     * 返回指定总文件大小,单位是byte
     */
    public static long getDirSize(File file) throws Exception {
        // Any exception inside, such as the null listing of a plain file or a null argument, is
        // caught and printed. The bytes summed so far are then returned, which is 0 for a plain
        // file.
        long size = 0;
        try {
            File flist[] = file.listFiles();//获取File目录文件列表
            for (int i = 0; i < flist.length; i++) {//循环文件
                if (flist[i].isDirectory()) {//如果是文件夹,那么会树形计算文件夹
                    size = size + getDirSize(flist[i]);
                } else {//如果是文件,直接进行计算
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 将byte大小格式化,并输出
     */
    public static String formatSize(double size) {
        // Steps by 1024 and rounds half up to two decimals. Below 1024 bytes it returns "0K"; 1536
        // bytes gives 1.5 and "1.50KB"; 5,242,880 bytes gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString makes the rounding work on the double's
            // printed decimal text rather than its full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
