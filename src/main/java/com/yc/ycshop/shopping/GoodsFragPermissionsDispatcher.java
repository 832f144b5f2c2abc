/*
 * Runs GoodsFrag.onStart2 only after write-external-storage is granted, either at once or after a
 * request made with code 2.
 */
package com.yc.ycshop.shopping;

import permissions.dispatcher.PermissionUtils;

final class GoodsFragPermissionsDispatcher {
  private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private GoodsFragPermissionsDispatcher() {
  }

  static void withStoragePermission(GoodsFrag target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
      target.onStart2();
    } else {
      target.requestPermissions(storagePermissions, 2);
    }
  }

  /** A granted request code 2 runs onStart2. */
  static void onRequestPermissionsResult(GoodsFrag target, int requestCode, int[] grantResults) {
    // verifyPermissions needs every result granted. A denial runs nothing.
    if (requestCode == 2 && PermissionUtils.verifyPermissions(grantResults)) {
      target.onStart2();
    }
  }
}
