package com.quavitec.bzframeworkcomponent.gridview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Simple base adapter
 *
 */
public interface StickyHeaderGridBaseAdapter extends ListAdapter {
    /**
     * Returns the number of sections in the grid.
     * @return The section count.
     */
    int getSectionCount();
    
    /**
     * Returns the number of items in a section
     * @return The item count.
     */
    int getItemCountInSection(int section);

    /**
     * Returns a view that represents a header in the grid.
     * @param section The index of the section.
     * @param convertView the view to reuse if you want.
     * @return A view representing the header.
     */
    View getSectionView(int section, View convertView, ViewGroup parent);
}
