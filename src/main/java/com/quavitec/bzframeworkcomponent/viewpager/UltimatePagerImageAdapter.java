/*
 * Pages a list of image beans, creating a centre-cropped ImageView for each page and loading its
 * source through BZImageLoader. With infinite looping on and more than two beans, getCount reports
 * Integer.MAX_VALUE, toRealPosition maps each page to a bean by modulo, and finishUpdate moves the
 * pager off the first and last pages without animation. A tap goes to the item click listener when
 * one is set. Otherwise, the bean sources are turned into a URL list once and opened in a default
 * image browser at the tapped bean.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UltimatePagerImageAdapter extends PagerAdapter {

    /**
     * Held by reference; getBeanCount treats a null list as zero beans.
     */
    private final List<UltimatePagerImageBean> beans;
    private OnPageItemClickListener itemClickListener;
    private boolean infiniteLoop = false;
    //最简单的浏览器
    private ImageBrowserInterface imageBrowser;
    /**
     * Built on the first tap when there is no listener, in bean order, and not rebuilt afterwards,
     * so later changes to the beans do not reach the browser.
     */
    private ArrayList<String> imageUrls;

    public UltimatePagerImageAdapter(List<UltimatePagerImageBean> beans) {
        this.beans = beans;
    }

    /**
     * Each source is converted with BZValue.toStringValue; the list is created only when there is
     * at least one bean, so an empty bean list leaves it null.
     */
    private void buildImageUrls() {
        if (beans == null) {
            return;
        }
        for (UltimatePagerImageBean bean : beans) {
            if (imageUrls == null) {
                imageUrls = new ArrayList<>(beans.size());
            }
            imageUrls.add(BZValue.toStringValue(bean.getSource()));
        }
    }

    public static class UltimatePagerImageBean {
        private final Object source;
        private final BZImageLoader.LoadType loadType;
        private final Object placeholder;

        public UltimatePagerImageBean(Object source, BZImageLoader.LoadType loadType, Object placeholder) {
            this.source = source;
            this.loadType = loadType;
            this.placeholder = placeholder;
        }

        public Object getSource() {
            return source;
        }

        public BZImageLoader.LoadType getLoadType() {
            return loadType;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int beanCount = getBeanCount();
        // Looping needs more than two beans: 3 looping beans give Integer.MAX_VALUE pages, while 2
        // give 2.
        return (!isInfiniteLoop() || beanCount <= 2) ? beanCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        //真实的位置信息
        final int realPosition = toRealPosition(position);
        final UltimatePagerImageBean bean = getBean(realPosition);

        final ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        BZImageLoader.getInstance().load(bean.getSource(), imageView, bean.getLoadType());

        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets realPosition, not the pager position, so it can index the
                // beans directly.
                if (itemClickListener != null) {
                    itemClickListener.onPageItemClick(realPosition, imageView, container, bean);

                } else {
                    if (imageUrls == null) {
                        buildImageUrls();
                    }

                    //最简单的浏览器
                    if (imageUrls != null && imageUrls.size() > 0) {
                        getImageBrowser().browseImages(imageView.getContext(), realPosition, imageUrls, imageView);
                    }
                }
            }
        });

        return imageView;
    }

    /**
     * Creates a DefaultImageBrowser the first time one is needed, then reuses it.
     */
    private ImageBrowserInterface getImageBrowser() {
        if (imageBrowser == null) {
            imageBrowser = new DefaultImageBrowser();
        }

        return imageBrowser;
    }

    protected UltimatePagerImageBean getBean(final int position) {
        return getBeans().get(position);
    }

    public int toRealPosition(final int position) {
        // Modulo maps pager positions back to beans, so position 7 with 3 beans is bean 1; with
        // looping on and two or fewer beans, pages never reach the bean count, so positions pass
        // through unchanged.
        return isInfiniteLoop() ? position % getBeanCount() : position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs after each page update. The container is cast to ViewPager, so this adapter must be
        // set on one. At position 0 the pager jumps to getBeanCount(), which shows the same bean
        // (with 3 beans, 0 jumps to 3, and both are bean 0); at the last page it jumps to
        // getBeanCount()-1.
        if (isInfiniteLoop() && getBeanCount() > 2) {

            ViewPager viewPager = (ViewPager) container;
            int position = viewPager.getCurrentItem();

            if (position == 0) {
                viewPager.setCurrentItem(getBeanCount(), false);

            } else if (position == getCount() - 1) {
                viewPager.setCurrentItem(getBeanCount() - 1, false);
            }
        }
    }

    public List<UltimatePagerImageBean> getBeans() {
        return beans;
    }

    public int getBeanCount() {
        List<UltimatePagerImageBean> list = getBeans();
        return list == null ? 0 : list.size();
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Changes getCount, so set it before attaching the adapter, or notify the pager afterwards.
     */
    public void setInfiniteLoop(boolean loop) {
        this.infiniteLoop = loop;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }
}
