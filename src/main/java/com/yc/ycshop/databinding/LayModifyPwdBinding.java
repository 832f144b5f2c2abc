/*
 * Binds a layout of three EditText fields and a Button, with no variables; its only binding work
 * gives the button a colored background. The constructor's invalidateAll sets the single dirty bit
 * 0x1 and requests a rebind. executeBindings then clears the bit and applies the background, so
 * this happens once per full refresh. Instances come from the inflate overloads or from bind,
 * which checks the root's layout tag first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yc.ycshop.R;

public class LayModifyPwdBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            // The three EditText views have ids but no binding expressions, so they get fixed
            // slots 2 to 4, after the tagged root (0) and button (1).
            sViewsWithIds.put(R.id.et, 2);
            sViewsWithIds.put(R.id.et_pwd, 3);
            sViewsWithIds.put(R.id.et_pwd_new, 4);
        }
        /**
         * A non-zero value means a rebind is pending; the constructor's invalidateAll replaces the
         * initial -1 with 0x1, the only bit this layout uses.
         */
        private long mDirtyFlags = -1L;
        // views
        @NonNull
        public final EditText et;
        @NonNull
        public final EditText etPwd;
        @NonNull
        public final EditText etPwdNew;
        @NonNull
        private final LinearLayout mboundView0;
        @NonNull
        public final Button tvAddCart;

        public LayModifyPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Collects the layout's 5 views by slot in one pass; each cast relies on the view type
            // at that slot.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
            this.et = (EditText) bindings[2];
            this.etPwd = (EditText) bindings[3];
            this.etPwdNew = (EditText) bindings[4];
            this.mboundView0 = (LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.tvAddCart = (Button) bindings[1];
            this.tvAddCart.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x1 is the only flag, so a full refresh is the only thing that gives
                    // executeBindings work to do.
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
        // There are no variables, yet every id is answered true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Taking and zeroing the flags under the lock means an invalidateAll that arrives
                // during this pass schedules another pass instead of being cleared unseen.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            if ((dirtyFlags & 0x1L) != 0) {

                // The background color comes from a color resource resolved through the button's
                // own context at bind time, and is reapplied on each full refresh.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvAddCart, getColorFromResource(tvAddCart, R.color.color_FF8809), 5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
    }
    @NonNull
        public static LayModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (LayModifyPwdBinding)DataBindingUtil.<LayModifyPwdBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_modify_pwd, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static LayModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflated without a parent, so bind can check the root's tag before the binding is
            // created.
            return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_modify_pwd, null, false), bindingComponent);
        }
        @NonNull
        public static LayModifyPwdBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayModifyPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // Rejects any view whose tag isn't this layout's tag, including an untagged view, with
            // a RuntimeException.
            if (!"layout/lay_modify_pwd_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LayModifyPwdBinding(bindingComponent, view);
        }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
