/*
 * Abstract base for sectioned lists, with T bounded to SectionItem; its constructor passes 0 for
 * both layout ids and null as the data to BaseSectionQuickAdapter.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.recycleview.SectionItem;

/**
 * 段LIST
 */
public abstract class BZSectionAdapter<T extends SectionItem, K extends BaseViewHolder> extends BaseSectionQuickAdapter {
    protected BZSectionAdapter()
    {
        super(0, 0, null);
    }
}
