package com.quavitec.bzframeworkfoundation;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.io.File;

import javax.activation.MimetypesFileTypeMap;

/**
 * This class for operate file on external storage.
 */

public class ExternalFileHelper {
  /**
   * rootFolder, defaultFolder and imageFolder are joined into every path getStorageDirectory
   * builds.
   */
  private static String rootFolder;
  private static String cachePath = null;
  private static String defaultFolder;
  private static String imageFolder;

  static {
    // The constructor is what sets cachePath and the folder names; nothing else creates an instance.
    new ExternalFileHelper();
  }

  private ExternalFileHelper() {

    cachePath = BZApplication.getAppInstance().getCacheDir().getPath();
    rootFolder = BZApplication.getAppInstance().getPackageName();
    defaultFolder = "file";
    imageFolder = "image";

  }

  /**
   * Check external storage mounted.
   *
   * @return true if external storage is mounted , and false if not mounted.
   */
  public static boolean isExternalStorageMounted() {
    // Besides returning the state, this shows a toast every time storage is not mounted.
    boolean isMounted = Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);

    if (!isMounted) {
      BZToast.showResId(R.string.text_please_checkSDCard);
    }

    return isMounted;
  }

  /**
   * @param path the image path
   * @return true if is a image file
   */
  public static boolean isImageFile(String path) {
    // Only JPEG and PNG count, so other image types such as GIF return false.
    String contentType = getMimeType(path);
    return contentType.equals("image/jpeg") || contentType.equals("image/png");
  }


  /**
   * Get the file mimeType.If MimeTypeMap can't get mimeType, use MimetypesFileTypeMap.
   *
   * @param filePath The file path name
   * @return the mime type.
   */
  public static String getMimeType(String filePath) {

    String type = null;
    // MimeTypeMap looks only at the extension. When it knows no type, the whole path goes to
    // MimetypesFileTypeMap.
    String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
    if (extension != null) {
      type = MimeTypeMap.getSingleton()
          .getMimeTypeFromExtension(extension);
    }
    // Try to use MimetypesFileTypeMap.
    if (type == null) {
      type = new MimetypesFileTypeMap().getContentType(filePath);
    }
    return type;
  }



  public enum STORAGE_TYPE {
    FILE,
    IMAGE,
    VIDEO,
    MUSIC,
    CUSTOM
  }

  /**
   * Get the storage external Directory
   *
   * @param publicStorage the file is in public storage or in private
   * @param type the enum in the {@link STORAGE_TYPE } , include FILE,IMAGE,VIDEO,MUSIC AND CUSTOM.
   * @param folderName you must set the custom folderName when type is
   * CUSTOM ,or an
   * IllegalStateException will be throw.
   * @return the storage external Directory
   */
  public static File getStorageDirectory(boolean publicStorage, STORAGE_TYPE type,
      String... folderName) {
    boolean isMounted = Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);

    String folderPath = null;
    StringBuilder pathSb = new StringBuilder();
    //choose the base path

    if (publicStorage) {
      if (isMounted) {
        folderPath = android.os.Environment.getExternalStorageDirectory()
            .getPath();
      } else {
        // When storage is not mounted, public and private requests both fall back to the internal
        // cache dir, so they share one base.
        folderPath = cachePath;
      }
    } else {
      if (isMounted) {
        folderPath = BZApplication.getAppInstance().getExternalCacheDir().getPath();
      } else {
        folderPath = cachePath;
      }
    }

    String folder_type = null;
    switch (type) {
      case IMAGE:
        folder_type = imageFolder;
        break;
      case CUSTOM:
        if (BZUtils.anyEmpty(new Object[]{folderName})) {
          throw new IllegalStateException("Must have a folderName");
        }
        // Only the first folderName is used. Any further names are ignored.
        folder_type = folderName[0];
        break;
      default:
        // FILE, VIDEO and MUSIC all share defaultFolder.
        folder_type = defaultFolder;
        break;
    }

    //get the full path
    pathSb.append(folderPath).append(File.separator).append(rootFolder).append(File.separator)
        .append(folder_type);

    // The path is base/rootFolder/typeFolder, for example <external
    // root>/<rootFolder>/<imageFolder> for a public IMAGE request.
    File destDir = new File(pathSb.toString());
    if (!destDir.exists()) {
      // The mkdirs result is not checked, so the returned File may not exist.
      destDir.mkdirs();
    }
    return destDir;
  }

  /**
   * The folder under the app's internal cache dir (created if missing); "" gives the cache dir.
   */
  public static String getCacheDir(String folderName) {
    File dir = new File(cachePath, folderName);
    dir.mkdirs();
    return dir.getAbsolutePath();
  }

  public static String getDefaultImagePath(String fileName) {
    return getImagePath(fileName, false);
  }

  /**
   * Get the image file full path.
   *
   * @param fileName The file name.
   * @param publicStorage True if you want to store this image in public Storage.
   * @return The full path.
   */
  public static String getImagePath(String fileName, boolean publicStorage) {
    return getFilePath(fileName, publicStorage, STORAGE_TYPE.IMAGE);
  }

  /**
   * Returns null for a null fileName, and creates the directory as a side effect. CUSTOM cannot
   * work here because no folderName is passed along.
   */
  public static String getFilePath(String fileName, boolean publicStorage, STORAGE_TYPE type) {
    if (fileName == null) {
      return null;
    }

    File file = getStorageDirectory(publicStorage, type);

    String absPath = file.getAbsolutePath() + File.separator + fileName;
    return absPath;
  }

  /**
   * Delete a file, or a directory together with its contents.
   *
   * @param file the file or directory to delete
   * @return true if everything was deleted, false if file is null or a deletion failed
   */
  public static boolean delete(File file) {
    if (file == null) {
      return false;
    }
    boolean result = true;
    // A path that is neither a file nor a directory, for example one that does not exist, yields
    // true.
    if (file.isFile()) {
      result = result & file.delete();
    } else if (file.isDirectory()) {
      // listFiles can return null. The directory itself is still tried then.
      File files[] = file.listFiles();
      if (files != null && files.length != 0) {
        for (File f : files) {
          // The non-short-circuit & means every child is tried even after one fails.
          result = result & delete(f);
        }
        // A directory is deleted only after its children, since a non-empty directory cannot be
        // deleted.
        result = result & file.delete();
      } else {
        result = result & file.delete();
      }
    }
    return result;
  }

  public static class Builder {

  }
}
