/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the 1.x names over the
 * served 2.x kernel (io.github.scwang90:refresh-layout-kernel), which does the pulling, the
 * header/footer animation and the refresh / load-more callbacks. 1.x listeners, headers and
 * default creators are wrapped into their 2.x forms here.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is ignored in this stub, because the 2.x kernel is built from context and attrs
     * only, while the 1.x layout passes it on to its superclass.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public static void setDefaultRefreshHeaderCreator(final DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
                    @Override
                    public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(
                            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        return new HeaderWrapper(creator.createRefreshHeader(context, (RefreshLayout) layout));
                    }
                });
    }

    /** The footers made here are served 2.x footers (footer.ClassicsFooter) and are used as they are. */
    public static void setDefaultRefreshFooterCreator(final DefaultRefreshFooterCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(
                new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
                    @Override
                    public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(
                            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        // A footer that is not also a 2.x RefreshFooter fails this cast with a
                        // ClassCastException, while the 1.x layout takes any RefreshFooter.
                        return (com.scwang.smart.refresh.layout.api.RefreshFooter)
                                creator.createRefreshFooter(context, (RefreshLayout) layout);
                    }
                });
    }

    /** A 1.x header seen by the 2.x kernel: every call is passed on with the 1.x types. */
    static class HeaderWrapper implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        private final RefreshHeader header;

        HeaderWrapper(RefreshHeader header) {
            this.header = header;
        }

        private static RefreshLayout layout(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
            return (RefreshLayout) layout;
        }

        @Override
        public View getView() {
            return header.getView();
        }

        @Override
        public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            return header.getSpinnerStyle().toKernel();
        }

        @Override
        public void setPrimaryColors(int... colors) {
            header.setPrimaryColors(colors);
        }

        @Override
        public void onInitialized(final com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
            // This kernel offers only getRefreshLayout, while the 1.x RefreshKernel also lets a
            // header set states and move or animate the spinner.
            header.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return layout(kernel.getRefreshLayout());
                }
            }, height, maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            header.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }

        @Override
        public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
            header.onReleased(layout(refreshLayout), height, maxDragHeight);
        }

        @Override
        public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
            header.onStartAnimator(layout(refreshLayout), height, maxDragHeight);
        }

        @Override
        public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
            return header.onFinish(layout(refreshLayout), success);
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
            header.onHorizontalDrag(percentX, offsetX, offsetMax);
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return header.isSupportHorizontalDrag();
        }

        @Override
        public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
            return false;
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                   com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            header.onStateChanged(layout(refreshLayout), RefreshState.of(oldState), RefreshState.of(newState));
        }
    }
}
