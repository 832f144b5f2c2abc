/*
 * Fragment base that owns one presenter. initEvent creates it through createPresenter, attaches it
 * to the host activity and this view, calls onPresenterReady, then start. The loading hooks map
 * onto the framework's progress dialog.
 */
package com.yc.ycshop.mvp;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZNetFrag;

public abstract class BaseMVPFragment<P extends IPresenter> extends BZNetFrag implements IView {

    private P presenter;

    protected abstract P createPresenter();

    @Override
    protected void initView() {
    }

    /*Presenter创建并绑定之后调用*/
    protected abstract void onPresenterReady();

    @Override
    protected void initEvent(Bundle envelope) {
        // Without a content view no presenter is made, so getPresenter stays null.
        if (getContentView() != null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(getActivity(), this);
            }
            // Runs even when createPresenter returned null, so overrides must check getPresenter.
            onPresenterReady();
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }
    }

    protected final P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        showProgress(1);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onConnComplete(String url, int flag, Object... tags) {
    }
}
