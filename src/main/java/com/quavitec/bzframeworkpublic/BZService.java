/*
 * Static helpers that open the dialer, the package installer and the camera, and read manifest
 * meta-data values with fixed fallbacks. The camera is opened only once camera and storage
 * permissions are held. Intents that hand a file to another app use a shared content URI instead
 * of a file URI on Android 7.0 and later.
 */
package com.quavitec.bzframeworkpublic;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class BZService {

  /**
   * 拨打电话（跳转到拨号界面，用户手动点击拨打）
   *
   * @param phoneNum
   *            电话号码
   */
  public static void dialPhone(Context context, String phoneNum) {
    // ACTION_DIAL only fills in the number; the user still presses call, so no call permission is
    // needed.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    context.startActivity(intent);
  }

  /**
   * 安装apk
   *
   * @param file
   */
  public static void installApk(Context context, File file) {
    if (file == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    //安装目标apk
    Uri apkUri;

    // From Android 7.0 a file URI cannot be passed to another app. The file therefore goes through
    // a FileProvider whose authority is the package name plus .fileprovider, which the manifest
    // must declare, and the installer is granted read access.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      apkUri = FileProvider.getUriForFile(context, context.getApplicationContext()
              .getPackageName() + ".fileprovider", file);
    } else {
      apkUri = Uri.fromFile(file);
    }

    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  public static String getMetaDataString(Context context, String key) {
    ApplicationInfo appInfo = getApplicationInfo2(context);
    // Returns an empty string when the info, its meta-data bundle or the key is missing.
    return appInfo != null && appInfo.metaData != null ? appInfo.metaData.getString(key, "") : "";
  }

  public static String getMetaValue(Context context, String key) {
    return getMetaDataString(context, key);
  }

  public static int getMetaDataInt(Context context, String key) {
    ApplicationInfo appInfo = getApplicationInfo2(context);
    // Returns 0 when the info, the meta-data or the key is missing, so a stored 0 looks the same.
    return appInfo != null && appInfo.metaData != null ? appInfo.metaData.getInt(key, 0) : 0;
  }

  public static ApplicationInfo getApplicationInfo2(Context context) {
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = context.getPackageManager().getApplicationInfo(
              context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return applicationInfo;
  }

  public static boolean hasPermission(Context context, String permission) {
    // Below Android 6.0 permissions are granted at install time, so true is returned without a
    // check.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static void takePhoto(Fragment fragment, String path) {
    if (checkCameraAndStoragePermissions(fragment.getContext())) {
      startCameraIntent(fragment, path);
    }
  }

  /**
   * Checks camera before storage and toasts only the first missing permission; takePhoto then
   * starts nothing.
   */
  private static boolean checkCameraAndStoragePermissions(Context context) {
    boolean isPermission = false;
    if (!hasPermission(context, Manifest.permission.CAMERA)) {
      BZToast.showString("请开启照相机权限!");
    } else if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      BZToast.showString("请开启内存卡权限!");
    } else {
      isPermission = true;
    }
    return isPermission;
  }

  private static void startCameraIntent(Object object, String path) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Before API 24 the camera gets a plain file URI. From 24 on, a MediaStore row whose DATA
    // column is the target path is inserted and its content URI is passed instead, with read
    // access granted.
    if (Build.VERSION.SDK_INT < 24) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
    } else {
      ContentValues contentValues = new ContentValues(1);
      contentValues.put(MediaStore.Images.Media.DATA, path);
      Uri uri = BZApplication.getAppInstance().getContentResolver()
              .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // Both branches use request code 18, so the result handler must match that value; any other
    // object type starts nothing.
    if (object instanceof Activity) {
      ((Activity) object).startActivityForResult(intent, 18);
    } else if (object instanceof Fragment) {
      ((Fragment) object).startActivityForResult(intent, 18);
    }
  }

}
