/*
 * Runs MainActivity.handleJumpFragment only when fine location, coarse location and external
 * storage write are all held. checkLocationPermission calls it at once if they already are, and
 * otherwise requests them under code 3. handleLocationPermissionResult calls it only when that
 * request's results verify as granted; a refusal does nothing.
 */
package com.yc.ycshop.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_LOCATION = 3;

  private MainActivityPermissionsDispatcher() {
  }

  static void checkLocationPermission(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
      target.handleJumpFragment();
    } else {
      ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  static void handleLocationPermissionResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleJumpFragment();
      }
      break
      ;
    default: break
          ;
    }
  }
}
