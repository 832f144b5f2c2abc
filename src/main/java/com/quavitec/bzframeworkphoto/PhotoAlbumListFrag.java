/*
 * Lists the device's image folders as albums and opens the chosen one in PhotoAlbumFrag. initEvent
 * asks for storage access through PhotoAlbumListFragPermissions, which calls loadAlbums once
 * access is held. onBackground then queries MediaStore for JPEG and PNG images, groups the
 * existing files by parent folder and hands the album list to setListData on the UI thread. Each
 * album is a map with dirName, dirSize, dir, firstPath, dirPath and b_is_from_root, and a
 * recent-photos album built from the L_data argument is always placed first.
 */
package com.quavitec.bzframeworkphoto;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.BZImageLoaderUtil;
import com.quavitec.bzframeworkui.BZRecyclerFrag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PhotoAlbumListFrag extends BZRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements BZRecycleAdapter.OnItemClickListener {

  /**
   * Absolute external storage root, stripped from folder paths while grouping and put back when an
   * image path is rebuilt.
   */
  static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

  @Override
  public void onStart2() {
    setFlexTitle(R.string.text_choose_album);
    setActionNavigationIndicator(null);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.add(0, R.id.menu_action_cancel, 0, android.R.string.cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  /**
   * Every menu item, not only cancel, closes this fragment.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    popViewFragmentAnimated(true);
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returning true marks the back press as handled once this fragment is popped.
   */
  @Override
  protected boolean onBackPressed() {
    popViewFragmentAnimated(true);
    return true;
  }

  @Override
  protected void initView() {

  }


  @Override
  public void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);

    setIsFinish(true);
    setOnItemClickListener(this);
    // With access already held this starts loading immediately; otherwise loading waits for
    // onRequestPermissionsResult.
    PhotoAlbumListFragPermissions.requestStoragePermission(this);
  }

  @Override
  protected void bindItemView(Map<String, Object> info, BZRecycleHolder holder, int index) {
    // Index 0 is the recent-photos album, whose firstPath is taken as is from imagePath. Other
    // albums hold a folder-relative firstPath that gets storagePath prepended when b_is_from_root
    // is true.
    holder.loadImage(index == 0 ? info.get("firstPath") : ((Boolean) info.get("b_is_from_root")) ? String.format("%s/%s", storagePath, info.get("firstPath")) : info.get("firstPath"), R.id.iv_img, BZImageLoader.LoadType.STORAGE);
    // Caption such as Camera(12): the folder name and its image count.
    holder.setText2(R.id.tv_dir, String.format("%s(%s)", info.get("dirName"), info.get("dirSize")));
  }

  @Override
  public int getItemViewResource2(int i) {
    return R.layout.lay_photo_album_list_item;
  }

  @Override
  public void onItemClick2(Object bean, View view, int index, long l, int type) {
    Map<String, Object> bean2 = (Map<String, Object>) bean;
    // Passes the folder's path, its image list, its name and the selection limit, which defaults
    // to 9 when this fragment got none.
    replaceFragment(new PhotoAlbumFrag().setArgument(new String[]{"s_dir_path", "L_data", "s_dir_name", "i_max_select"},
            new Object[]{bean2.get("dirPath"), bean2.get("dir"), bean2.get("dirName"), getArguments().getInt("i_max_select", 9)}), true);
  }

  @Override
  public void onBackground(int i, Object... args) {

    BZImageLoaderUtil.init();

    // Only the path and date columns are read, so getString(0) and getLong(1) below depend on this
    // order; rows come newest first.
    Cursor m = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
            "mime_type = ? or mime_type = ? ",
            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

    // With no cursor the list is never filled and the empty view stays shown.
    if (m == null) {
      return;
    }

    Map<String, List<Map<String, Object>>> dirs = new HashMap<>();

    try {
    m.moveToFirst();
    while (!m.isAfterLast()) {

      String path = m.getString(0);
      File file = new File(path);
      // Rows whose file no longer exists on disk are skipped.
      if (!file.exists()) {
        m.moveToNext();
        continue;
      }
      String parentPath = file.getParent();
      boolean b_is_from_root = false;
      // For a storagePath of /storage/emulated/0, the parent /storage/emulated/0/DCIM/Camera
      // becomes the key /DCIM/Camera and the image is flagged as under the root; other parents
      // keep their full path.
      if (parentPath.contains(storagePath)) {
        parentPath = parentPath.substring(storagePath.length(), parentPath.length());
        b_is_from_root = true;
      }
      String fileName = file.getName();

      if (!dirs.containsKey(parentPath)) {
        dirs.put(parentPath, new ArrayList<Map<String, Object>>());
      }

      List<Map<String, Object>> dirImgs = dirs.get(parentPath);
      Map<String, Object> dirImg = new HashMap<>();
      dirImg.put(MediaStore.Images.Media.DATA, fileName);
      dirImg.put(MediaStore.Images.Media.DATE_MODIFIED, m.getLong(1));
      dirImg.put("b_is_from_root", b_is_from_root);
      dirImgs.add(dirImg);

      m.moveToNext();
    }
    } finally {
      m.close();
    }

    // A folder list is created only when an image is added, so get(0) always exists. Because rows
    // arrive newest first, that entry is the newest image and becomes the cover. HashMap iteration
    // leaves the album order unspecified.
    final List<Map<String, Object>> albums = new ArrayList<>();
    for (Map.Entry<String, List<Map<String, Object>>> entry : dirs.entrySet()) {
      Map<String, Object> album = new HashMap<>();
      String path = entry.getKey();
      List<Map<String, Object>> dir = entry.getValue();
      // Keeps the text after the last slash, so /DCIM/Camera gives Camera.
      album.put("dirName", path.substring(path.lastIndexOf("/") + 1, path.length()));
      album.put("dirSize", dir.size());
      album.put("dir", dir);
      album.put("firstPath", String.format("%s/%s", path, dir.get(0).get(MediaStore.Images.Media.DATA)));
      album.put("dirPath", path);
      album.put("b_is_from_root", dir.get(0).get("b_is_from_root"));
      albums.add(album);
    }
    addRecentPhotosAlbum(albums);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setListData(albums, true);
      }
    });

  }

  @SuppressWarnings("unchecked")
  private void addRecentPhotosAlbum(List<Map<String, Object>> albums) {
    // L_data is expected to be a list of maps with an imagePath key; any other value yields an
    // empty album.
    Object data = getArgument(new String[]{"L_data"}).get("L_data");
    Map<String, Object> recentPhotosAlbum = new HashMap<>();
    int size = 0;
    if (data instanceof List) {
      List<Map<String, Object>> recentSelectPhotos = (List<Map<String, Object>>) data;
      size = recentSelectPhotos.size();
      if (size > 0) {
        recentPhotosAlbum.put("firstPath", recentSelectPhotos.get(0).get("imagePath"));
        List<Map<String, Object>> photos = new ArrayList<>(recentSelectPhotos);
        recentPhotosAlbum.put("dir", photos);
      }
    }
    recentPhotosAlbum.put("dirName", getString(R.string.text_recent_photos));
    recentPhotosAlbum.put("dirSize", size);
    // Added even when empty, so index 0 is always this album, which bindItemView relies on.
    albums.add(0, recentPhotosAlbum);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // NOTE: delegate the permission handling to generated method
    PhotoAlbumListFragPermissions.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  public void initEmptyView() {

    // The denial handlers below write their message into this layout's text1 view.
    setEmptyView(R.layout.lay_empty_photo);

    showEmptyView();
  }

  /**
   * Reached only from the permission helper, after READ_EXTERNAL_STORAGE is held.
   */
  @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
  void loadAlbums() {
    run(0);
  }

  @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
  void onStoragePermissionDenied() {
    // Fills the format with a fixed storage label and shows the result both in a toast and in the
    // empty view.
    toast(getString(R.string.BZText_format_permission_denied, "内存卡"));
    setText(getEmptyView().findViewById(android.R.id.text1), getString(R.string.BZText_format_permission_denied, "内存卡"));
  }

  @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
  void onStoragePermissionNeverAskAgain() {
    // Uses the forbidden text because the system will no longer show the request dialog.
    toast(getString(R.string.BZText_format_permission_forbidden, "内存卡"));
    setText(getEmptyView().findViewById(android.R.id.text1), getString(R.string.BZText_format_permission_forbidden, "内存卡"));
  }
}
