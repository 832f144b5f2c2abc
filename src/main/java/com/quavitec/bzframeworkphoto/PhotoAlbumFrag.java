/*
 * Shows the images of one album, or the user's recent photos, in a three-column grid and lets the
 * user pick one or several. With an empty s_dir_name it asks for storage permission and queries
 * MediaStore for JPEG and PNG images modified within the last month, newest first; otherwise it
 * builds full paths from the L_data entries it is given. In single mode the first tap returns that
 * path; in multi mode taps toggle selectedPaths up to maxSelect, and the footer's preview button
 * opens DisplayImageActivity in review mode while finish returns the list. Results travel as a
 * String ArrayList under "pickImage". Cancel and back replace this screen with PhotoAlbumListFrag.
 */
package com.quavitec.bzframeworkphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZColor;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.BZImageLoaderUtil;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZRecyclerFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * desc   : 根据index来显示某相册的界面
 */
@RuntimePermissions
public class PhotoAlbumFrag extends
        BZRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements View.OnClickListener,
        BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {

    /**
     * Paths picked so far; bindItemView checks it to draw each cell's check mark, and it becomes
     * the "pickImage" result.
     */
    private ArrayList<String> selectedPaths;
    /**
     * 最大选择数量
     */
    private int maxSelect;
    private TextView previewView;
    private TextView finishView;
    /**
     * Read from the required b_isSingle argument in setCustomContentView; when true there is no
     * footer and previewView and finishView stay null.
     */
    private boolean singleMode;
    private int pendingPosition = -1;
    /**
     * Only the first popViewFragmentAnimated call passes the loaded list and maxSelect on to the
     * album list fragment.
     */
    private boolean listDataPending = true;

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds a cancel action that is always shown in the bar; selecting it leads to
        // popViewFragmentAnimated through onOptionsItemSelected.
        menu.add(0, R.id.menu_action_cancel, 0, android.R.string.cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button goes to the base handling; every other item, such as cancel,
        // returns to the album list.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            popViewFragmentAnimated(true);
        }
        return true;
    }

    @Override
    public int getItemViewResource2(int position) {
        return R.layout.lay_photo_album_item;
    }

    @Override
    public View setCustomContentView() {
        // The list gets height 0 with weight 1, so it fills whatever height the divider and footer
        // leave in the vertical layout.
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        View file = LayoutInflater.from(getContext()).inflate(R.layout.lay_simple_ultimate_refresh_recycle_view, rootView, false);
        file.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        rootView.addView(file);

        Map<String, Object> tempData = getArgument("b_isSingle");
        singleMode = (boolean) tempData.get("b_isSingle");
        if (!singleMode) {

            /**
             * 显示FooterView
             */
            View line = new View(getContext());
            // Multi mode adds a 1 dp divider and a white footer with 14 dp side and 13 dp vertical
            // padding, preview on the left and finish on the right.
            line.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, (int) ScreenInfo.dpToPx(1)));
            line.setBackgroundResource(R.color.c_c9c9c9);
            rootView.addView(line);
            previewView = new TextView(getContext());
            finishView = new TextView(getContext());
            RelativeLayout footerLayout = new RelativeLayout(getContext());
            footerLayout.setBackgroundColor(Color.WHITE);
            footerLayout.setPadding((int) ScreenInfo.dpToPx(14), (int) ScreenInfo.dpToPx(13), (int) ScreenInfo.dpToPx(14), (int) ScreenInfo.dpToPx(13));

            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            previewView.setText(R.string.text_preview);
            UltimateViewHelper.setTextColor(previewView, Color.BLACK, BZColor.darkerColor(Color.BLACK, 1), 1, 1);
            previewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            previewParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            previewView.setLayoutParams(previewParams);
            previewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Compatible.scaleSize(45));
            // Both buttons start disabled; updateButtons enables them once something is picked.
            setEnable(previewView, false);


            finishView.setText(R.string.text_finish);
            /**
             * 获取主题色
             */
            final TypedArray styledAttributes = getActivity().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
            // Uses the theme's colorPrimary for the finish text, or color_theme when the theme
            // lacks that attribute.
            int mColorPrimary = styledAttributes.getColor(0, getResources().getColor(R.color.color_theme));
            // The footer background is white, so white text would not be visible on it.
            if (mColorPrimary == Color.WHITE) {
                mColorPrimary = getColor(R.color.color_theme); // 如果主题颜色就是白色的话，让底部按钮主题色显示成另外一种颜色
            }
            styledAttributes.recycle();
            UltimateViewHelper.setTextColor(finishView, mColorPrimary, BZColor.darkerColor(mColorPrimary, 1), 1, 1);
            RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            finishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            finishParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            finishView.setLayoutParams(finishParams);
            finishView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Compatible.scaleSize(45));
            setEnable(finishView, false);
            footerLayout.addView(previewView);
            footerLayout.addView(finishView);
            rootView.addView(footerLayout);
            setOnClick(this, previewView, finishView);
        }
        return rootView;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initEvent(Bundle bundle) {
        super.initEvent(bundle);

        // The pick limit defaults to 9 when no arguments exist or i_max_select is absent.
        maxSelect = getArguments() != null ? getArguments().getInt("i_max_select", 9) : 9;

        // The layout manager is set before initRecyclerView so the list is set up with a
        // three-column vertical staggered grid.
        setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        initRecyclerView();
        setOnItemClickListener(this);

        // Created before loadAlbumData, because binding cells reads this list.
        selectedPaths = new ArrayList<>();


        if (!singleMode) {

            // Turning off change animations stops notifyItemChanged from cross-fading a cell each
            // time its check mark is toggled.
            final RecyclerView.ItemAnimator itemAnimator = getRecyclerView().getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
        loadAlbumData();
    }

    /**
     * Sets the screen title from s_dir_name, or from the recent-photos label when it is empty, and
     * then fills the grid.
     */
    private void loadAlbumData() {
        Object dirName = getArgument("s_dir_name").get("s_dir_name");
        boolean isRecentPhoto = isEmpty(dirName);
        if (isRecentPhoto) {
            dirName = getString(R.string.text_recent_photos);
        }
        setFlexTitle((String) dirName);
        if (isRecentPhoto) {
            // The recent-photos list comes from MediaStore, so it is read only after storage
            // permission; the generated helper calls startReadStorage when it is granted.
            PhotoAlbumFragPermissions.requestStoragePermission(this);
        } else {
            Map<String, Object> tempData = getArgument("L_data", "s_dir_path");
            String dirPath = (String) tempData.get("s_dir_path");
            List<Map<String, Object>> dataList = (List<Map<String, Object>>) tempData.get("L_data");
            List<Map<String, Object>> dataList2;
            // An album whose name equals the recent-photos label uses L_data as it is, so its maps
            // must already hold "imagePath".
            if (!dirName.equals(getString(R.string.text_recent_photos))) {
                dataList2 = new ArrayList<>();
                for (Map<String, Object> dirInfo : dataList) {
                    Map<String, Object> info = new HashMap<>();
                    // Joins an optional storage root, the directory and the file name, e.g.
                    // dirPath "/DCIM/Camera" and _data "a.jpg" with b_is_from_root false give
                    // "/DCIM/Camera/a.jpg"; with true, storagePath is put in front.
                    info.put("imagePath", String.format("%s%s/%s", (boolean) dirInfo.get("b_is_from_root") ? PhotoAlbumListFrag.storagePath : "", dirPath, dirInfo.get("_data")));
                    dataList2.add(info);
                }
            } else {
                dataList2 = dataList;
            }
            getAdapter().insertAll(dataList2, true);
        }
    }

    @Override
    public void popViewFragmentAnimated(boolean animated) {
        // A new album list fragment is built on every call; after the first call it is given no
        // arguments.
        final PhotoAlbumListFrag mFragment = new PhotoAlbumListFrag();
        // An empty or missing adapter list is passed on as a new empty list.
        if (listDataPending) {
            listDataPending = false;
            List<Map<String, Object>> adapterData = getAdapter().getAdapterData();
            mFragment
                    .setArgument(new String[]{"L_data", "i_max_select"},
                            new Object[]{BZUtils.isEmptyCollection(adapterData) ? new ArrayList<Map<String, Object>>() : adapterData,
                            maxSelect});
        }
        replaceFragment(mFragment, false);
    }

    /**
     * Back is always consumed here and leads to the album list instead of closing the screen.
     */
    @Override
    protected boolean onBackPressed() {
        popViewFragmentAnimated(true);
        return true;
    }

    /**
     * 读取媒体库中的图片
     */
    @Override
    public void onBackground(final int threadId, Object... params) {

        // Glide clears its memory cache only on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BZImageLoaderUtil.clearCache();
            }
        });

        // Selects only the file path column for JPEG or PNG rows whose DATE_MODIFIED is at least
        // SQLite's current epoch seconds minus one month, newest first.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                "(" + MediaStore.Images.Media.MIME_TYPE + " = ? or " + MediaStore.Images.Media.MIME_TYPE + " = ?)" + " and " + MediaStore.Images.Media.DATE_MODIFIED + " >= " + " cast(strftime('%s', 'now', '-1 months') as integer)", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        final List<Map<String, Object>> allImages = new ArrayList<>();
        // A null cursor posts nothing, so the grid keeps its empty view.
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is posted.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map<String, Object> mImages = new HashMap<>();
                mImages.put("imagePath", cursor.getString(0));
                allImages.add(mImages);
                cursor.moveToNext();
            }
            cursor.close();
            // The collected rows are handed to the list on the UI thread, since onBackground runs
            // off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setListData(allImages, true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Preview opens the viewer in review mode with only the selected paths, loaded from
        // storage, under request code 563.
        if (v == previewView) {

            /**
             * 预览选中的所有图片
             */
            startActivityForResult(DisplayImageActivity.class, new String[]{"s_display_mode", "s_data_type", "c_data", "i_load_type"},
                    new Object[]{"review", "data_list", selectedPaths, BZImageLoader.LoadType.STORAGE.ordinal()}, 563);
        } else {
            // Finish returns the current selection as the result.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pickImage", selectedPaths);
            setActivityResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK means the review screen's done button was pressed, so its list is passed on as
        // this screen's result.
        if (resultCode == Activity.RESULT_OK) {
            setActivityResult(Activity.RESULT_OK, data);
        } else {
            // The review screen's back key returns RESULT_CANCELED together with the paths still
            // picked, which replace the current selection here.
            if (data != null) {

                /**
                 * 删掉所有不包含项
                 */
                selectedPaths.clear();
                selectedPaths.addAll(data.getStringArrayListExtra("pickImage"));
                // Every cell is rebound because any number of paths may have been dropped during
                // review.
                getAdapter().notifyItemRangeChanged(0, getAdapter().getAdapterItemCount());
            }
            updateButtons();
        }
    }

    @Override
    public void onItemClick2(Map<String, Object> data, View childView, int adapterPosition, long childPosition, int viewType) {
        String imagePath = (String) data.get("imagePath");
        // Single mode returns at once with a list holding just the tapped path.
        if (singleMode) {
            Intent intent = new Intent();
            selectedPaths.add(imagePath);
            intent.putStringArrayListExtra("pickImage", selectedPaths);
            setActivityResult(Activity.RESULT_OK, intent);
        } else {
            toggleSelection(adapterPosition);
        }
    }

    /**
     * Preview and finish are enabled only while at least one path is picked.
     */
    public void updateButtons() {
        if (selectedPaths.size() > 0) {
            setEnable(previewView, true);
            setEnable(finishView, true);
        } else {
            setEnable(previewView, false);
            setEnable(finishView, false);
        }
    }

    @Override
    protected void bindItemView(Map<String, Object> data, final BZRecycleHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.findView(R.id.iv_img);
        String imagePath = (String) data.get("imagePath");
        // The check icon is cleared first because holders are reused for other images.
        holder.setImageBitmapById(R.id.iv_item_pick, (Bitmap) null);
        holder.loadImage(imagePath, R.id.iv_img, BZImageLoader.LoadType.STORAGE);
        final ImageView imageView1 = (ImageView) holder.findView(R.id.iv_item_pick);
        // Picked cells show the selected check and a c_jumbo color filter; other cells get the
        // normal check, and the filter is cleared so a reused holder does not keep an old tint.
        if (selectedPaths.contains(imagePath)) {
            imageView1.setImageResource(R.drawable.icon_check_selected);
            imageView.setColorFilter(getResources().getColor(R.color.c_jumbo));
        } else {
            imageView1.setImageResource(R.drawable.icon_check_normal);
            imageView.setColorFilter(null);
        }
    }

    /**
     * 切换选择，原先选中了，点击了就删除选择，原先没选中，点击了就添加选择
     */
    private void toggleSelection(int position) {
        // The position from the click is used to find the path in the adapter's data.
        String imagePath = (String) getAdapter().getAdapterData().get(position).get("imagePath");
        if (selectedPaths.contains(imagePath)) {
            selectedPaths.remove(imagePath);
        } else {
            // Removing is always allowed, but adding stops at the limit: with maxSelect 9 and 9
            // picked, a tenth tap only shows the toast and changes nothing.
            if (isSelectionFull()) {
                return;
            }
            selectedPaths.add(imagePath);
        }
        updateButtons();
        // Only the tapped cell is rebound to show its new check state.
        getAdapter().notifyItemChanged(position);
    }

    private boolean isSelectionFull() {
        // Shows the max-images toast as a side effect whenever it reports full; a maxSelect of 0
        // blocks every addition.
        if (selectedPaths.size() >= maxSelect) {
            BZToast.showString(getString(R.string.text_f_max_images, maxSelect));
            return true;
        }
        return false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated helper, which calls startReadStorage, onStorageDenied
        // or onStorageNeverAskAgain.
        PhotoAlbumFragPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void initEmptyView() {
        // The empty view is shown at once and stays until list data arrives; the permission
        // handlers write their messages into it.
        setEmptyView(R.layout.lay_empty_photo);
        showEmptyView();
    }

    @NeedsPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void startReadStorage() {
        // Runs the background job with id 0 after the permission is granted.
        run(0);
    }

    @OnPermissionDenied(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied() {
        // On denial the message is shown both as a toast and in the empty view, so the blank grid
        // explains itself.
        toast(getString(R.string.BZText_format_permission_denied, "内存卡"));
        setText(getEmptyView().findViewById(android.R.id.text1),getString(R.string.BZText_format_permission_denied, "内存卡"));
    }

    @OnNeverAskAgain(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        // When the user has chosen never to be asked again, the forbidden message is shown in the
        // toast and in the empty view.
        toast(getString(R.string.BZText_format_permission_forbidden, "内存卡"));
        setText(getEmptyView().findViewById(android.R.id.text1), getString(R.string.BZText_format_permission_forbidden, "内存卡"));
    }
}
