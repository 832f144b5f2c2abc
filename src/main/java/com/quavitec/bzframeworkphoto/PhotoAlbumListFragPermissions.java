/*
 * Applies the same gate as the PhotoAlbumFrag helper, but for PhotoAlbumListFrag with request code
 * 1. A held permission calls loadAlbums directly; otherwise the system dialog is shown.
 * handlePermissionResult, called from the fragment's onRequestPermissionsResult, then calls
 * loadAlbums on a full grant or one of the two denial handlers.
 */
package com.quavitec.bzframeworkphoto;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class PhotoAlbumListFragPermissions {
  /**
   * Differs from the code 0 used for PhotoAlbumFrag, so each helper reacts only to its own
   * request.
   */
  private static final int REQUEST_STORAGE = 1;
  private static final String[] PERMISSIONS_STORAGE = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE
  };

  static void requestStoragePermission(PhotoAlbumListFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS_STORAGE)) {
      target.loadAlbums();
    } else {
      target.requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
    }
  }

  static void handlePermissionResult(PhotoAlbumListFrag target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadAlbums();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            target.onStoragePermissionNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
