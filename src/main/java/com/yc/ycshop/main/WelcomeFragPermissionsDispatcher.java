/*
 * Gates WelcomeFrag.downloadApk behind the external storage write permission. With the permission
 * held, it downloads at once. Otherwise it keeps the URL in a pending request and asks under code
 * 7. handleStoragePermissionResult then either grants that request or reports never-ask-again or
 * denial back to the fragment.
 */
package com.yc.ycshop.main;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WelcomeFragPermissionsDispatcher {
  private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_STORAGE = 7;

  /**
   * Static, so it is shared by all fragments. It holds only the latest pending download and is
   * cleared after every result for code 7.
   */
  private static GrantableRequest pendingRequest;

  private WelcomeFragPermissionsDispatcher() {
  }

  static void downloadApkWithPermissionCheck(WelcomeFrag target,
      String url) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
      target.downloadApk(url);
    } else {
      pendingRequest = new WelcomeFragRequestedDownloadStoragePermissionRequest(target, url);
      target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }
  }

  static void handleStoragePermissionResult(WelcomeFrag target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (pendingRequest != null) {
          pendingRequest.grant();
        }
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
        target.onStorageNeverAskAgain();
      } else {
        target.onStoragePermissionDenied();
      }
      pendingRequest = null;
      break
      ;
    default: break
          ;
    }
  }

  private static final class WelcomeFragRequestedDownloadStoragePermissionRequest implements GrantableRequest {
    /**
     * Weak so a pending request does not keep a destroyed fragment alive; each callback does
     * nothing once the fragment is gone.
     */
    private final WeakReference<WelcomeFrag> weakTarget;

    private final String url;

    private WelcomeFragRequestedDownloadStoragePermissionRequest(WelcomeFrag target,
        String url) {
      this.weakTarget = new WeakReference<WelcomeFrag>(target);
      this.url = url;
    }

    @Override
    public void proceed() {
      WelcomeFrag target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    @Override
    public void cancel() {
      WelcomeFrag target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }

    @Override
    public void grant() {
      WelcomeFrag target = weakTarget.get();
      if (target == null) return;
      target.downloadApk(url);
    }
  }
}
