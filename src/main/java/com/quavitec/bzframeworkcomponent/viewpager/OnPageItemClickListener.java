/*
 * Callback for a tap on a pager page; it receives the position, the tapped view, the container and
 * an image bean, which UltimatePagerAdapter passes as null.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.view.View;
import android.view.ViewGroup;

public interface OnPageItemClickListener {

    void onPageItemClick(int position, View view, ViewGroup container, UltimatePagerImageAdapter.UltimatePagerImageBean bean);

}
