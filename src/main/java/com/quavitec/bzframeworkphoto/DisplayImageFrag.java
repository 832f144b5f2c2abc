/*
 * Shows a swipeable, zoomable gallery of image paths taken from the fragment arguments, in one of
 * two modes. initEvent turns the arguments into imagePaths, installs ImagePagerAdapter, and sets
 * up either the download button ("load", the default) or the review footer ("review"). Each page
 * loads its image through BZImageLoader while a loading animation runs. Page changes update
 * position and the page indicator, and the download click and the choose menu item both act on the
 * current page. In review mode pickedImages starts with every path, can be toggled page by page,
 * and is returned under "pickImage" when the done button or the back key finishes the fragment.
 */
package com.quavitec.bzframeworkphoto;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.quavitec.bzframeworkcomponent.graphics.drawable.DownloadRenderer;
import com.quavitec.bzframeworkcomponent.graphics.drawable.LoadingDrawable;
import com.quavitec.bzframeworkcomponent.viewpager.UltimatePagerAdapter;
import com.quavitec.bzframeworkfoundation.BZColor;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.BZImageLoaderUtil;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * desc   ：图片浏览
 */
public class DisplayImageFrag extends BZFragment implements View.OnClickListener {

    /**
     * Image paths in page order; filled in initEvent from either a list or a JSON argument, and
     * read by the adapter's getCount and instantiateItem.
     */
    private List<String> imagePaths;
    /**
     * Index of the page on screen; kept current by PageChangeListener.onPageSelected and read by
     * the choose menu item.
     */
    private int position;
    /**
     * Either "load" or "review"; decides which controls initEvent shows and what a tap on the
     * photo does.
     */
    private String displayMode;
    /**
     * Ordinal of BZImageLoader.LoadType, turned back into the enum with valueOf for both display
     * and saving.
     */
    private int loadType;
    private ViewPager viewPager;
    private TextView indicatorView;
    private TextView doneView;
    /**
     * Whether the done button and app bar are shown; onStart2 flips it on each call and animates
     * the bars to match.
     */
    private boolean barsVisible = true;
    /**
     * Paths the user keeps in review mode; created in initEvent only for that mode and sent back
     * as the activity result.
     */
    private ArrayList<String> pickedImages;

    @Override
    protected int setContentView() {
        return R.layout.lay_display_image;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the current page's path in or out of the picked set, so pressing twice restores
        // the previous state.
        if (item.getItemId() == R.id.menu_action_choose) {
            String imagePath = imagePaths.get(position);
            if (pickedImages.contains(imagePath)) {
                pickedImages.remove(imagePath);
            } else {
                pickedImages.add(imagePath);
            }
            onFailure();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        // The pager is built in code instead of the layout so the touch-safe subclass can be used.
        viewPager = new SafeViewPager(getContext());
        ((ViewGroup) findViewById(R.id.frame_content)).addView(viewPager);
        indicatorView = (TextView) findViewById(R.id.tv_indicator);

        fillContentToScreen(true);
    }

    @Override
    protected void initEvent(Bundle bundle) {

        /**
         * 数据处理
         */
        Map<String, Object> tempData = getArgument("i_load_type", "s_data_type", "i_position", "s_display_mode");
        // An empty or missing mode argument falls back to "load".
        displayMode = BZUtils.anyEmpty(tempData.get("s_display_mode")) ? "load" : tempData.get("s_display_mode").toString();
        loadType = (int) tempData.get("i_load_type");
        // "data_list" passes the paths as a ready List, while "data_json" passes a JSON string
        // that BZJson turns into the list.
        if (tempData.get("s_data_type").equals("data_list")) {
            imagePaths = (List<String>) getArgument("c_data").get("c_data");
        } else if (tempData.get("s_data_type").equals("data_json")) {
            String jsonData = BZValue.asString(getArgument("c_data").get("c_data"));
            imagePaths = BZJson.<String>toList(jsonData);
        }
        BZLogger.log("Display Images:" + imagePaths.toString());

        /**
         * 设置界面
         */
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(null);
        // The adapter is given no prebuilt views; it inflates one page per path on demand and
        // takes its count from imagePaths.
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        /**
         * 设置下载类型显示
         */
        if (displayMode.equals("load")) {
            // The download icon is a glyph from the icon font loaded from assets, so the typeface
            // must be set for it to render.
            TextView downloadView = (TextView) findViewById(R.id.tv_ic_download);
            downloadView.setVisibility(View.VISIBLE);
            setOnClick(this, downloadView);
            downloadView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ultimateIconfont/iconfont.ttf"));
        } else if (displayMode.equals("review")) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(findViewById(R.id.rl_load));
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(indicatorView);
            // Review mode detaches the download bar and the page indicator from the decor view and
            // shows the review footer in their place.
            findViewById(R.id.rl_review).setVisibility(View.VISIBLE);
            doneView = (TextView) findViewById(R.id.tv_done);
            doneView.setOnClickListener(this);
            /**
             * 获取主题色
             */
            final TypedArray styledAttributes = getActivity().obtainStyledAttributes(
                    new int[]{R.attr.colorPrimary});
            // Takes the theme's colorPrimary, or color_theme when the theme does not define it;
            // the pressed state uses the same color with alpha 80.
            int mColorPrimary = styledAttributes.getColor(0, getResources().getColor(R.color.color_theme));
            styledAttributes.recycle();
            UltimateViewHelper.setTextColor(doneView, mColorPrimary, BZColor.alphaColor(mColorPrimary, 80), 1, 1);
            // Every image starts out picked, so leaving without changes keeps the full selection.
            pickedImages = new ArrayList<>();
            pickedImages.addAll(imagePaths);
        }

        /**
         * 获取位置
         */
        position = BZUtils.anyEmpty(tempData.get("i_position")) ? 0 : (int) tempData.get("i_position");
        // setCurrentItem(0) on a pager already at page 0 does not fire onPageSelected, so the
        // indicator for the first page is filled in here by hand.
        if (position == 0) {
            getItemViewResource2(position);
            onFailure();
        } else {
            viewPager.setCurrentItem(position);
        }
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // With 9 or fewer images every page stays alive (e.g. 5 images give a limit of 5); larger
        // sets keep the pager's default limit.
        if (imagePaths.size() <= 9) {
            viewPager.setOffscreenPageLimit(imagePaths.size());
        }
    }

    /**
     * Writes the 1-based page number and total into the indicator, e.g. index 2 of 5 pages gives
     * the arguments 3 and 5; review mode has no indicator.
     */
    private void getItemViewResource2(int pagePosition) {
        if (!displayMode.equals("review")) {
            String text = getString(R.string.text_f_indicator, (pagePosition + 1), viewPager.getAdapter().getCount());
            indicatorView.setText(text);
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    /**
     * Slides the done button down by its own height and the app bar up by its own height over 400
     * ms, or plays the reverse to bring them back; heights are read at the time of each call.
     */
    private void onStart2() {
        if (barsVisible) {
            barsVisible = false;

            ObjectAnimator.ofFloat(doneView, "translationY", 0, doneView.getHeight())
                    .setDuration(400)
                    .start();

            ObjectAnimator.ofFloat(findViewById(R.id.bz_flexible_app_bar_layout), "translationY", 0,
                    -findViewById(R.id.bz_flexible_app_bar_layout).getHeight())
                    .setDuration(400)
                    .start();

        } else {
            barsVisible = true;

            ObjectAnimator.ofFloat(doneView, "translationY", doneView.getHeight(),
                    0)
                    .setDuration(400)
                    .start();

            ObjectAnimator.ofFloat(findViewById(R.id.bz_flexible_app_bar_layout), "translationY",
                    -findViewById(R.id.bz_flexible_app_bar_layout).getHeight(),
                    0)
                    .setDuration(400)
                    .start();

        }
    }

    private void onFailure() {
    }

    /**
     * Only onPageSelected does any work: it records the new index and refreshes the indicator.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DisplayImageFrag.this.position = position;
            getItemViewResource2(position);
            onFailure();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 图片加载适配器
     */
    private class ImagePagerAdapter extends UltimatePagerAdapter {

        /**
         * A null view list is passed because instantiateItem builds every page itself.
         */
        ImagePagerAdapter(List<View> views) {
            super(views);
        }

        @Override
        public int getCount() {
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.lay_display_image_detail, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_img);
            // In review mode a tap on the photo shows or hides the bars; in any other mode a tap
            // closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    if (displayMode.equals("review")) {
                        onStart2();
                    } else {
                        finish();
                    }
                }
            });
            ImageView proView = (ImageView) view.findViewById(R.id.iv_pro);
            /**
             * 添加加载动画
             */
            DownloadRenderer downloadRenderer = new DownloadRenderer(getContext());
            LoadingDrawable mDrawable = new LoadingDrawable(downloadRenderer);
            proView.setImageDrawable(mDrawable);
            // The spinner is started before loading; LoadingListener hides it when the load ends
            // either way.
            mDrawable.start();

            // The page index passed in selects the path, not the field position, because the pager
            // creates neighbouring pages ahead of time.
            BZImageLoader.getInstance().displayImage(imagePaths.get(position), photoView, BZImageLoader.LoadType.valueOf(loadType), true, new LoadingListener(proView));
            container.addView(view);
            // The inflated page view is returned as the object the pager uses to identify this
            // page.
            return view;
        }

        /**
         * Shows the page's progress view while an image loads and hides it on both success and
         * failure.
         */
        private class LoadingListener extends BZImageLoader.BZSimpleImageLoadingListener {
            private final View proView;

            LoadingListener(View view) {
                this.proView = view;
            }

            @Override
            public void onImageLoadStart() {
                proView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoadFinish() {
                proView.setVisibility(View.GONE);
            }

            @Override
            public void onImageLoadFailed(Drawable errorDrawable) {
                proView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Sends pickedImages under "pickImage" with the given result code, so the caller gets the list
     * back even on cancel.
     */
    private void finishWithResult(int result) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pickImage", pickedImages);
        setActivityResult(result, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ic_download) {
            // Saves the page shown to the public Pictures directory under a name made of the
            // current time in milliseconds plus ".png".
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
            BZImageLoaderUtil.saveImage(imagePaths.get(viewPager.getCurrentItem()), savePath, BZImageLoader.LoadType.valueOf(loadType));
        } else if (v.getId() == R.id.tv_done) {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on ACTION_DOWN and ends with RESULT_CANCELED plus the current pick
        // list, instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult(Activity.RESULT_CANCELED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any exception thrown by the base pager while intercepting a touch is caught, and the event
     * is treated as not intercepted, so it goes on to the photo view.
     */
    private static class SafeViewPager extends ViewPager {

        public SafeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
