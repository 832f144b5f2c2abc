/*
 * Starts PhotoAlbumFrag with the launching intent's extras as arguments, then appends a separate
 * bundle that sets b_is_finish to true on top of them.
 */
package com.quavitec.bzframeworkphoto;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZPresentActivity;

public class PhotoAlbumActivity extends BZPresentActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("b_is_finish", true);
        PhotoAlbumFrag photoAlbumFrag = new PhotoAlbumFrag();
        photoAlbumFrag.setArguments(getIntent().getExtras());
        photoAlbumFrag.appendArguments(bundle);
        startFragment(photoAlbumFrag);
    }
}
