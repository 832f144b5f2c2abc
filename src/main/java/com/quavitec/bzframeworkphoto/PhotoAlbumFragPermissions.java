/*
 * Gates PhotoAlbumFrag's storage reading on READ_EXTERNAL_STORAGE. requestStoragePermission calls
 * startReadStorage at once when the permission is held; otherwise it asks the system with request
 * code 0. handlePermissionResult is fed from the fragment's permission callback and routes the
 * answer to startReadStorage, onStorageNeverAskAgain or onStorageDenied.
 */
package com.quavitec.bzframeworkphoto;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class PhotoAlbumFragPermissions {
  private static final int REQUEST_STORAGE = 0;
  private static final String[] PERMISSIONS_STORAGE = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE
  };

  static void requestStoragePermission(PhotoAlbumFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS_STORAGE)) {
      target.startReadStorage();
    } else {
      target.requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
    }
  }

  static void handlePermissionResult(PhotoAlbumFrag target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startReadStorage();
        } else {
          // No rationale to show after a denial means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
