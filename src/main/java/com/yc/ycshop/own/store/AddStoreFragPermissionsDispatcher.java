/*
 * Checks the storage and camera permissions before AddStoreFrag takes a photo or opens the album,
 * and routes permission results back to the fragment. Request code 0 belongs to the photo path and
 * 1 to the album path; handlePermissionResult uses that code to resume the matching action when
 * every result is granted.
 */
package com.yc.ycshop.own.store;

import permissions.dispatcher.PermissionUtils;

final class AddStoreFragPermissionsDispatcher {
  private static final String[] PHOTO_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final String[] ALBUM_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private AddStoreFragPermissionsDispatcher() {
  }

  static void requestTakePhoto(AddStoreFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PHOTO_PERMISSIONS)) {
      target.onStart2();
    } else {
      target.requestPermissions(PHOTO_PERMISSIONS, 0);
    }
  }

  static void requestPickAlbum(AddStoreFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), ALBUM_PERMISSIONS)) {
      target.onFailure();
    } else {
      target.requestPermissions(ALBUM_PERMISSIONS, 1);
    }
  }

  static void handlePermissionResult(AddStoreFrag target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 0:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onStart2();
      } else {
        // A refusal with no rationale to show means the system will not prompt again, so the
        // fragment shows its permission dialog; otherwise it shows the denial toast.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHOTO_PERMISSIONS)) {
          target.popChildFragment();
        } else {
          target.applySystemBar();
        }
      }
      break;
      case 1:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onFailure();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
          target.popChildFragment();
        } else {
          target.applySystemBar();
        }
      }
      break;
      default:
        break;
    }
  }
}
