/*
 * Binds a dialog layout made of an image, four text views and two container layouts, with no
 * variables. Its only binding step gives the inner AutoConstraintLayout a background from a color
 * resource. That step runs in executeBindings whenever the single dirty bit 0x1 is set, which the
 * constructor does through invalidateAll. The image and text views are exposed as fields for
 * callers to fill, since nothing here writes to them.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class LayNiceDialogBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            // These five views have ids only, so mapBindings puts them in slots 2 to 6, after the
            // two tagged containers in slots 0 and 1; no binding step touches them.
            sViewsWithIds.put(R.id.iv_head, 2);
            sViewsWithIds.put(R.id.tv_title, 3);
            sViewsWithIds.put(R.id.tv_info, 4);
            sViewsWithIds.put(R.id.tv_phone, 5);
            sViewsWithIds.put(R.id.tv_submit, 6);
        }
        /**
         * Non-zero means a rebind is pending; the constructor's invalidateAll sets it to 0x1, the
         * only bit used.
         */
        private long mDirtyFlags = -1L;
        // views
        @NonNull
        public final ImageView ivHead;
        @NonNull
        private final AutoLinearLayout mboundView0;
        @NonNull
        private final AutoConstraintLayout mboundView1;
        @NonNull
        public final TextView tvInfo;
        @NonNull
        public final TextView tvPhone;
        @NonNull
        public final TextView tvSubmit;
        @NonNull
        public final TextView tvTitle;

        public LayNiceDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Gathers the 7 views by slot in one pass over the tree; each cast below must match
            // the view type at its slot in the layout.
            final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
            this.ivHead = (ImageView) bindings[2];
            this.mboundView0 = (AutoLinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView1 = (AutoConstraintLayout) bindings[1];
            // Only the root and the inner container were tagged for binding; their tags are
            // cleared once both are held in fields.
            this.mboundView1.setTag(null);
            this.tvInfo = (TextView) bindings[4];
            this.tvPhone = (TextView) bindings[5];
            this.tvSubmit = (TextView) bindings[6];
            this.tvTitle = (TextView) bindings[3];
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // A full refresh sets the single flag; there is no variable bit to combine
                    // with it.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every id is answered true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are bound, so change events are never acted on.
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Snapshot and clear under the lock, so a refresh requested during this pass
                // triggers a new pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            if ((dirtyFlags & 0x1L) != 0) {

                // The container's background uses a color resource read through the container's
                // own context, and is reapplied on each full refresh.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 20, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
    }
    @NonNull
        public static LayNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates this dialog's layout through DataBindingUtil; with attachToRoot false, the
            // parent only supplies layout params.
            return (LayNiceDialogBinding)DataBindingUtil.<LayNiceDialogBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_nice_dialog, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static LayNiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflated without a parent and passed to bind, so the root-tag check still applies.
            return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_nice_dialog, null, false), bindingComponent);
        }
        @NonNull
        public static LayNiceDialogBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayNiceDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // A view whose tag is not this layout's tag, or that has no tag, raises a
            // RuntimeException showing the tag it found.
            if (!"layout/lay_nice_dialog_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LayNiceDialogBinding(bindingComponent, view);
        }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
