/*
 * Wraps the lay_register_n layout, giving named access to its views and giving fixed backgrounds
 * to its input rows and one panel. The static id table and the constructor's mapBindings call fill
 * one slot per view, and each slot is cast into a final field, so the table indexes and the casts
 * must stay in step with the layout. The only state is mDirtyFlags, guarded by the instance lock:
 * invalidateAll sets it, and executeBindings reads and clears it before styling. The static
 * inflate and bind methods create instances, and the constructor requests the first rebind itself.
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

public class LayRegisterNBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slots 0 to 6 are missing
     * because those views are found by their binding tag instead of an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final XEditText etPwd;
    @NonNull
    public final XEditText etPwd2;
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
    public final ImageView ivPwd2;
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
    public final LinearLayout llPwd2;
    @NonNull
    public final LinearLayout llPwdStrength;
    /**
     * Root view, held privately because it has no id; its tag is cleared in the constructor.
     */
    @NonNull
    private final AutoConstraintLayout mboundView0;
    /**
     * Unnamed view whose background executeBindings sets; it can be reached only through this
     * private field.
     */
    @NonNull
    private final View mboundView1;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNoLogin;
    @NonNull
    public final TextView tvPhoneTips;
    @NonNull
    public final TextView tvPwdRule;
    @NonNull
    public final TextView tvPwdStrength;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvVerify;
    @NonNull
    public final TextView tvWechat;
    @NonNull
    public final View vContentBg;
    @NonNull
    public final View vPwdStrength1;
    @NonNull
    public final View vPwdStrength2;
    @NonNull
    public final View vPwdStrength3;
    /**
     * Starts at -1 with all bits set, so a new instance reports pending bindings even before
     * invalidateAll narrows it to 1, the only bit used.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tv_agreement, 8);
        sViewsWithIds.put(R.id.tv_wechat, 9);
        sViewsWithIds.put(R.id.iv_wechat, 10);
        sViewsWithIds.put(R.id.v_content_bg, 11);
        sViewsWithIds.put(R.id.iv_head, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
        sViewsWithIds.put(R.id.iv_phone, 14);
        sViewsWithIds.put(R.id.et_account, 15);
        sViewsWithIds.put(R.id.tv_phone_tips, 16);
        sViewsWithIds.put(R.id.iv_phone_tips, 17);
        sViewsWithIds.put(R.id.iv_code, 18);
        sViewsWithIds.put(R.id.et_code, 19);
        sViewsWithIds.put(R.id.tv_verify, 20);
        sViewsWithIds.put(R.id.iv_pwd, 21);
        sViewsWithIds.put(R.id.et_pwd, 22);
        sViewsWithIds.put(R.id.tv_pwd_rule, 23);
        sViewsWithIds.put(R.id.ll_pwd_strength, 24);
        sViewsWithIds.put(R.id.tv_pwd_strength, 25);
        sViewsWithIds.put(R.id.v_pwd_strength_1, 26);
        sViewsWithIds.put(R.id.v_pwd_strength_2, 27);
        sViewsWithIds.put(R.id.v_pwd_strength_3, 28);
        sViewsWithIds.put(R.id.iv_pwd2, 29);
        sViewsWithIds.put(R.id.et_pwd2, 30);
        sViewsWithIds.put(R.id.tv_submit, 31);
        sViewsWithIds.put(R.id.tv_no_login, 32);
        sViewsWithIds.put(R.id.tv_login, 33);
    }

    /**
     * Builds the binding over an already inflated root; bind checks the root's tag before calling
     * here.
     */
    public LayRegisterNBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 34 is the slot count and must exceed every index the table holds; here the highest is
        // 33.
        Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.etAccount = (EditText) bindings[15];
        this.etCode = (EditText) bindings[19];
        this.etPwd = (XEditText) bindings[22];
        this.etPwd2 = (XEditText) bindings[30];
        this.ivCode = (ImageView) bindings[18];
        this.ivHead = (XImageView) bindings[12];
        this.ivPhone = (ImageView) bindings[14];
        this.ivPhoneTips = (ImageView) bindings[17];
        this.ivPwd = (ImageView) bindings[21];
        this.ivPwd2 = (ImageView) bindings[29];
        this.ivWechat = (ImageView) bindings[10];
        this.llCode = (LinearLayout) bindings[3];
        // Views taken from tag-found slots have their marker tag cleared after lookup, so the tag
        // is free for other use.
        this.llCode.setTag((Object) null);
        this.llLogin = (LinearLayout) bindings[6];
        this.llLogin.setTag((Object) null);
        this.llPhone = (LinearLayout) bindings[2];
        this.llPhone.setTag((Object) null);
        this.llPwd = (LinearLayout) bindings[4];
        this.llPwd.setTag((Object) null);
        this.llPwd2 = (LinearLayout) bindings[5];
        this.llPwd2.setTag((Object) null);
        this.llPwdStrength = (LinearLayout) bindings[24];
        // Slot 0 holds the root view itself.
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.toolbar = (ToolBar) bindings[7];
        this.tvAgreement = (TextView) bindings[8];
        this.tvLogin = (TextView) bindings[33];
        this.tvName = (TextView) bindings[13];
        this.tvNoLogin = (TextView) bindings[32];
        this.tvPhoneTips = (TextView) bindings[16];
        this.tvPwdRule = (TextView) bindings[23];
        this.tvPwdStrength = (TextView) bindings[25];
        this.tvSubmit = (TextView) bindings[31];
        this.tvVerify = (TextView) bindings[20];
        this.tvWechat = (TextView) bindings[9];
        this.vContentBg = (View) bindings[11];
        this.vPwdStrength1 = (View) bindings[26];
        this.vPwdStrength2 = (View) bindings[27];
        this.vPwdStrength3 = (View) bindings[28];
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Requests the first pass, so the backgrounds are applied on the next rebind without any
        // call from outside.
        invalidateAll();
    }

    /**
     * Sets bit 0 under the lock and schedules a rebind; setVariable and onFieldChange never set
     * flags, so this is the only way the backgrounds get applied again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, for example 1 right after construction, and false once
     * executeBindings has cleared it to 0.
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
     * Accepts any variable id and value without storing them or setting a flag.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change ever marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Trace: after invalidateAll the flags are 1; the locked block copies 1 and resets the field
     * to 0, then 1 & 1 is nonzero, so all six backgrounds are set; a second call finds 0 and does
     * nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means an invalidateAll on another thread either
        // lands before the copy or leaves a fresh 1 for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((1 & dirtyFlags) != 0) {
            // Each view gets its background from TBindingAdapter, with a color resolved for that
            // view and fixed numbers; llPhone, llCode, llPwd and llPwd2 share one color and set of
            // numbers, while llLogin and mboundView1 use their own.
            TBindingAdapter.setViewBackground(this.llCode, getColorFromResource(this.llCode, (int) R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llLogin, getColorFromResource(this.llLogin, (int) R.color.color_70_ffffff), 0, 0, 0, 10, 10, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llPhone, getColorFromResource(this.llPhone, (int) R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llPwd, getColorFromResource(this.llPwd, (int) R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.llPwd2, getColorFromResource(this.llPwd2, (int) R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, (int) R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayRegisterNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayRegisterNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayRegisterNBinding) DataBindingUtil.inflate(inflater, R.layout.lay_register_n, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayRegisterNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayRegisterNBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_register_n, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayRegisterNBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts the view only if its tag names this layout; any other tag, null included, throws a
     * RuntimeException whose message quotes the tag.
     */
    @NonNull
    public static LayRegisterNBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/lay_register_n_0".equals(view.getTag())) {
            return new LayRegisterNBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
