/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how a header moves while pulled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout;

    /** The served 2.x kernel's style of the same name. */
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle toKernel() {
        switch (this) {
            case Scale: return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;
            case FixedBehind: return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;
            case FixedFront: return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront;
            case MatchLayout: return com.scwang.smart.refresh.layout.constant.SpinnerStyle.MatchLayout;
            default: return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
        }
    }
}
