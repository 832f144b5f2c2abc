/*
 * Empty subclass of BaseMVPFragment that only adds presenter and binding type parameters.
 */
package com.yc.ycshop.mvp;

import android.databinding.ViewDataBinding;

public abstract class BaseDBindMVPFragment<P extends IPresenter, D extends ViewDataBinding> extends BaseMVPFragment {
}
