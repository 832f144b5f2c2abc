/*
 * Runs two OwnFrag actions, sharing the app and downloading to a path, behind the
 * write-external-storage permission. Each entry point calls the action directly when the
 * permission is already held. Otherwise it stores a pending request in a static field and has the
 * fragment ask for the permission with that flow's own code. When OwnFrag forwards the permission
 * result, onRequestPermissionsResult picks the flow by code, grants or drops its pending request
 * and then clears it.
 */
package com.yc.ycshop.own;

import java.lang.ref.WeakReference;
import java.util.Map;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OwnFragPermissionsDispatcher {
  private static final String[] PERMISSION_SAVEWITHSTORAGEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Codes 5 (save) and 4 (download) must differ so onRequestPermissionsResult can tell the two
   * flows apart.
   */
  private static final int REQUEST_SAVEWITHSTORAGEPERMISSION = 5;
  /**
   * Only one save request can wait at a time; a second call before the result arrives replaces the
   * first along with its params.
   */
  private static GrantableRequest PENDING_SAVEWITHSTORAGEPERMISSION;

  private OwnFragPermissionsDispatcher() { }

  static void saveWithStoragePermission(OwnFrag target, Map<String, Object> params) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEWITHSTORAGEPERMISSION)) {
      target.shareApp(params);
    } else {
      PENDING_SAVEWITHSTORAGEPERMISSION = new OwnFragRequestedStoragePermissionRequest(target, params);
      target.requestPermissions(PERMISSION_SAVEWITHSTORAGEPERMISSION, REQUEST_SAVEWITHSTORAGEPERMISSION);
    }
  }

  /**
   * Takes the fragment's permission result; unknown request codes are ignored and leave both
   * pending fields unchanged.
   */
  static void onRequestPermissionsResult(OwnFrag target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADWITHSTORAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_DOWNLOADWITHSTORAGEPERMISSION != null) PENDING_DOWNLOADWITHSTORAGEPERMISSION.grant();
        } else {
          // After a denial, a false rationale check means the user asked not to be prompted again,
          // so popChildFragment runs; otherwise applySystemBar runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADWITHSTORAGEPERMISSION)) {
            target.popChildFragment();
          } else {
            target.applySystemBar();
          }
        }
        // The pending request is cleared whatever the outcome, so a later result with the same
        // code cannot grant it a second time.
        PENDING_DOWNLOADWITHSTORAGEPERMISSION = null;
        break;
      case REQUEST_SAVEWITHSTORAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SAVEWITHSTORAGEPERMISSION != null) PENDING_SAVEWITHSTORAGEPERMISSION.grant();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEWITHSTORAGEPERMISSION)) {
            target.popChildFragment();
          } else {
            target.applySystemBar();
          }
        }
        PENDING_SAVEWITHSTORAGEPERMISSION = null;
        break;
      default:
        break;
    }
  }

  static void downloadWithStoragePermission(OwnFrag target, String savePath) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADWITHSTORAGEPERMISSION)) {
      target.downloadApk(savePath);
    } else {
      PENDING_DOWNLOADWITHSTORAGEPERMISSION = new OwnFragRequestedDownloadStoragePermissionRequest(target, savePath);
      target.requestPermissions(PERMISSION_DOWNLOADWITHSTORAGEPERMISSION, REQUEST_DOWNLOADWITHSTORAGEPERMISSION);
    }
  }

  private static final String[] PERMISSION_DOWNLOADWITHSTORAGEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_DOWNLOADWITHSTORAGEPERMISSION = 4;
  private static GrantableRequest PENDING_DOWNLOADWITHSTORAGEPERMISSION;

  private static final class OwnFragRequestedStoragePermissionRequest implements GrantableRequest {
    /**
     * The weak reference stops a waiting request from keeping the fragment alive; each callback
     * returns quietly once the fragment has been collected.
     */
    private final WeakReference<OwnFrag> weakTarget;

    private final Map<String, Object> params;

    private OwnFragRequestedStoragePermissionRequest(OwnFrag target, Map<String, Object> params) {
      this.weakTarget = new WeakReference<>(target);
      this.params=params;
    }

    @Override
    public void proceed() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same code, so the answer comes back through
      // onRequestPermissionsResult.
      target.requestPermissions(OwnFragPermissionsDispatcher.PERMISSION_SAVEWITHSTORAGEPERMISSION, REQUEST_SAVEWITHSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      target.applySystemBar();
    }

    @Override
    public void grant() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      // Runs the share with the params captured when the permission was first requested.
      target.shareApp(params);
    }
  }

  private static final class OwnFragRequestedDownloadStoragePermissionRequest implements GrantableRequest {
    private final WeakReference<OwnFrag> weakTarget;

    private final String savePath;

    private OwnFragRequestedDownloadStoragePermissionRequest(OwnFrag target, String savePath) {
      this.weakTarget = new WeakReference<>(target);
      this.savePath=savePath;
    }

    @Override
    public void proceed() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(OwnFragPermissionsDispatcher.PERMISSION_DOWNLOADWITHSTORAGEPERMISSION, REQUEST_DOWNLOADWITHSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      target.applySystemBar();
    }

    @Override
    public void grant() {
      OwnFrag target = weakTarget.get();
      if (target == null) return;
      // Starts the download to the path captured when the permission was first requested.
      target.downloadApk(savePath);
    }
  }
}
