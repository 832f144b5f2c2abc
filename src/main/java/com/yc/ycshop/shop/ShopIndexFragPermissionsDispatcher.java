/*
 * Gates the shop-sharing action behind the external-storage write permission. If the permission is
 * already held, the check calls the share at once; otherwise it asks for it with request code 6.
 * The fragment must pass its permission result back to the result handler, which shares on grant
 * and otherwise reports either a plain denial or a "never ask again" denial.
 */
package com.yc.ycshop.shop;

import permissions.dispatcher.PermissionUtils;

final class ShopIndexFragPermissionsDispatcher {
  private static final String[] storagePermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ShopIndexFragPermissionsDispatcher() {
  }

  static void checkAndRequestStorage(ShopIndexFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
      target.shareShop();
    } else {
      // Request code 6 has to match the case in handleStoragePermissionResult, or the grant is
      // never acted on.
      target.requestPermissions(storagePermissions, 6);
    }
  }

  static void handleStoragePermissionResult(ShopIndexFrag target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 6:
        // Every requested permission must be granted for the share to go ahead.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareShop();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
          target.onStoragePermissionNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
