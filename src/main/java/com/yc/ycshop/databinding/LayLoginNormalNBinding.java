/*
 * Wraps the inflated login layout so callers reach its mapped views as typed final fields, and
 * gives six of them fixed backgrounds through TBindingAdapter. Every static inflate and bind
 * overload ends in the constructor. The constructor maps the view tree once, clears the binding
 * tags on the seven tagged views, stores itself on the root and calls invalidateAll. invalidateAll
 * sets dirty flag 0x1 and schedules a rebind; executeBindings then reads and clears the flags
 * under the object lock and paints the backgrounds while that bit is set. No variables or observed
 * fields are bound, so within this class only invalidateAll asks for another paint.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;
import com.yc.ycshop.weight.ToolBar;
import com.yc.ycshop.weight.XEditText;
import com.yc.ycshop.weight.XImageView;

public class LayLoginNormalNBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.iv_back, 8);
        sViewsWithIds.put(R.id.tv_agreement, 9);
        sViewsWithIds.put(R.id.tv_wechat, 10);
        sViewsWithIds.put(R.id.iv_wechat, 11);
        sViewsWithIds.put(R.id.v_content_bg, 12);
        sViewsWithIds.put(R.id.iv_head, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.tv_login_pwd, 15);
        sViewsWithIds.put(R.id.tv_login_code, 16);
        sViewsWithIds.put(R.id.v_login_code, 17);
        sViewsWithIds.put(R.id.iv_phone, 18);
        sViewsWithIds.put(R.id.et_account, 19);
        sViewsWithIds.put(R.id.tv_phone_tips, 20);
        sViewsWithIds.put(R.id.iv_phone_tips, 21);
        sViewsWithIds.put(R.id.iv_pwd, 22);
        sViewsWithIds.put(R.id.et_pwd, 23);
        sViewsWithIds.put(R.id.iv_code, 24);
        sViewsWithIds.put(R.id.et_code, 25);
        sViewsWithIds.put(R.id.tv_verify, 26);
        sViewsWithIds.put(R.id.tv_forget_pwd, 27);
        sViewsWithIds.put(R.id.tv_submit, 28);
        sViewsWithIds.put(R.id.tv_no_login, 29);
        sViewsWithIds.put(R.id.tv_register, 30);
    }
    // views
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final XEditText etPwd;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final XImageView ivHead;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final ImageView ivPhoneTips;
    @NonNull
    public final ImageView ivPwd;
    @NonNull
    public final ImageView ivWechat;
    @NonNull
    public final LinearLayout llCode;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llPwd;
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvLoginCode;
    @NonNull
    public final TextView tvLoginPwd;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNoLogin;
    @NonNull
    public final TextView tvPhoneTips;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvVerify;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final View vContentBg;
    @NonNull
    public final View vLoginCode;
    @NonNull
    public final View vLoginPwd;

    /**
     * Passing 0 to super means no observable fields are tracked, which matches onFieldChange
     * always returning false.
     */
    public LayLoginNormalNBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 31 is the array length and must exceed the highest slot used below (30). For example,
        // R.id.et_account is put at slot 19, so bindings[19] becomes etAccount.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.etAccount = (EditText) bindings[19];
        this.etCode = (EditText) bindings[25];
        this.etPwd = (XEditText) bindings[23];
        this.ivBack = (ImageView) bindings[8];
        this.ivCode = (ImageView) bindings[24];
        this.ivHead = (XImageView) bindings[13];
        this.ivPhone = (ImageView) bindings[18];
        this.ivPhoneTips = (ImageView) bindings[21];
        this.ivPwd = (ImageView) bindings[22];
        this.ivWechat = (ImageView) bindings[11];
        this.llCode = (LinearLayout) bindings[5];
        // Clearing the tag removes the binding marker that mapBindings used to find this view,
        // leaving the view's tag free for other use.
        this.llCode.setTag(null);
        this.llLogin = (LinearLayout) bindings[6];
        this.llLogin.setTag(null);
        this.llPhone = (LinearLayout) bindings[3];
        this.llPhone.setTag(null);
        this.llPwd = (LinearLayout) bindings[4];
        this.llPwd.setTag(null);
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (ToolBar) bindings[7];
        this.tvAgreement = (TextView) bindings[9];
        this.tvForgetPwd = (TextView) bindings[27];
        this.tvLoginCode = (TextView) bindings[16];
        this.tvLoginPwd = (TextView) bindings[15];
        this.tvName = (TextView) bindings[14];
        this.tvNoLogin = (TextView) bindings[29];
        this.tvPhoneTips = (TextView) bindings[20];
        this.tvRegister = (TextView) bindings[30];
        this.tvSubmit = (TextView) bindings[28];
        this.tvVerify = (TextView) bindings[26];
        this.tvWechat = (TextView) bindings[10];
        this.vContentBg = (View) bindings[12];
        this.vLoginCode = (View) bindings[17];
        this.vLoginPwd = (View) bindings[2];
        this.vLoginPwd.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding on that root can return
        // it later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings, so the backgrounds are
        // applied without any call from the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Takes the flags and resets them under the same lock that invalidateAll writes under. A
        // request made from another thread during a pass therefore sets a fresh flag for the next
        // pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bit is set both by the all-ones initial value and by invalidateAll, so the first
        // pass always paints.
        if ((dirtyFlags & 0x1L) != 0) {
                        // Each color is resolved from resources through its own target view. The
                        // numeric arguments are passed unchanged to
                        // TBindingAdapter.setViewBackground.
                        TBindingAdapter.setViewBackground(this.llCode, getColorFromResource(this.llCode, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llLogin, getColorFromResource(this.llLogin, R.color.color_70_ffffff), 0, 0, 0, 10, 10, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llPhone, getColorFromResource(this.llPhone, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llPwd, getColorFromResource(this.llPwd, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.vLoginPwd, getColorFromResource(this.vLoginPwd, R.color.color_d83d1f), 2, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static LayLoginNormalNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated tree is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLoginNormalNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates lay_login_normal_n against root and returns the binding it
        // builds for that layout.
        return DataBindingUtil.<LayLoginNormalNBinding>inflate(inflater, R.layout.lay_login_normal_n, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayLoginNormalNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLoginNormalNBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout_* attributes are not turned into
        // layout params. It then goes through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.lay_login_normal_n, null, false), bindingComponent);
    }
    @NonNull
    public static LayLoginNormalNBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLoginNormalNBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Because the literal is the receiver of equals, an untagged view (null tag) also fails
        // the check and throws a RuntimeException naming the tag, instead of a
        // NullPointerException.
        if (!"layout/lay_login_normal_n_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayLoginNormalNBinding(bindingComponent, view);
    }
}
