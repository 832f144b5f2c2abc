package com.quavitec.bzframeworkcomponent.gridview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyHeaderGridSimpleAdapter extends ListAdapter {
    /**
     * Get the header id associated with the specified position in the grid.
     * @param position The position of the item.
     * @return The id of the header for this item.
     */
    long getHeaderId(int position);
    
    /**
     * Builds the view for one position. The simple wrapper also uses it to render a section header
     * from the section's first item.
     */
    View getGridView(int position, View convertView, ViewGroup parent);
    
}
