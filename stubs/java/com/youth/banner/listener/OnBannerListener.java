/*
 * Stand-in for Banner 1.4 (com.youth.banner): told which page (0-based) was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
