/*
 * Wraps the lay_register_normal layout, exposing its views as final fields cast from the slots
 * mapBindings fills. No backgrounds or values are applied here, so executeBindings only clears
 * mDirtyFlags. The static id table and the constructor's slot count decide which slot each field
 * is cast from, and bind accepts a view only when its tag names this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.ToolBar;

public class LayRegisterNormalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every view except the root has an id, so slots 1 to 11 all come from this table and only
     * slot 0 comes from the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnVerify;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final EditText etVerify;
    /**
     * Root view, kept private because it has no id; the constructor clears its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final ImageView ttvAccount;
    @NonNull
    public final ImageView ttvPwd;
    @NonNull
    public final ImageView ttvVerify;
    @NonNull
    public final Button tvAddCart;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vVerify;
    /**
     * Starts with all bits set, so a new instance reports pending bindings until executeBindings
     * drops it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ttv_account, 3);
        sViewsWithIds.put(R.id.et_account, 4);
        sViewsWithIds.put(R.id.ttv_verify, 5);
        sViewsWithIds.put(R.id.et_verify, 6);
        sViewsWithIds.put(R.id.v_verify, 7);
        sViewsWithIds.put(R.id.btn_verify, 8);
        sViewsWithIds.put(R.id.ttv_pwd, 9);
        sViewsWithIds.put(R.id.et_pwd, 10);
        sViewsWithIds.put(R.id.tv_add_cart, 11);
    }

    public LayRegisterNormalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots cover indexes 0 to 11: the root at 0 and the table's entries 1 to 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnVerify = (Button) bindings[8];
        this.etAccount = (EditText) bindings[4];
        this.etPwd = (EditText) bindings[10];
        this.etVerify = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.toolbar = (ToolBar) bindings[1];
        this.ttvAccount = (ImageView) bindings[3];
        this.ttvPwd = (ImageView) bindings[9];
        this.ttvVerify = (ImageView) bindings[5];
        this.tvAddCart = (Button) bindings[11];
        this.tvTitle = (TextView) bindings[2];
        this.vVerify = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag still schedules a rebind, but that pass only clears the flag again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any variable id and value without using them.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so field changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so the pass only resets the flags under the lock, leaving
     * hasPendingBindings false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayRegisterNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayRegisterNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayRegisterNormalBinding) DataBindingUtil.inflate(inflater, R.layout.lay_register_normal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayRegisterNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then passes through bind's tag check.
     */
    @NonNull
    public static LayRegisterNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_register_normal, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayRegisterNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException quoting the actual tag when it is not this layout's tag, including
     * when it is null.
     */
    @NonNull
    public static LayRegisterNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/lay_register_normal_0".equals(view.getTag())) {
            return new LayRegisterNormalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
