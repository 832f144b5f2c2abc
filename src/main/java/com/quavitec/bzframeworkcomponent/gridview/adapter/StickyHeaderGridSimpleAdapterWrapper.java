/*
 * Groups the items of a StickyHeaderGridSimpleAdapter into sections by header id and exposes them
 * through the StickyHeaderGridBaseAdapter interface. The Section table is built once at
 * construction and rebuilt by SectionObserver whenever the wrapped adapter reports a change or
 * invalidation, before this wrapper notifies its own observers. Item calls pass straight through,
 * and a section's header view is the grid view of its first item.
 */
package com.quavitec.bzframeworkcomponent.gridview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyHeaderGridSimpleAdapterWrapper extends BaseAdapter implements StickyHeaderGridBaseAdapter {
    
    private StickyHeaderGridSimpleAdapter simpleAdapter;
    /**
     * One entry per distinct header id, in order of each id's first appearance; the whole array is
     * replaced on rebuild, never edited in place.
     */
    private Section[] sections;
    
    public StickyHeaderGridSimpleAdapterWrapper(StickyHeaderGridSimpleAdapter adapter) {
        this.simpleAdapter = adapter;
        adapter.registerDataSetObserver(new SectionObserver());
        this.sections = buildSections(adapter);
    }
    
    private final class SectionObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Rebuilt before notifying, so observers that query section counts see the new
            // grouping.
            sections = buildSections(simpleAdapter);
            notifyDataSetChanged();
        }
        
        @Override
        public void onInvalidated() {
            sections = buildSections(simpleAdapter);
            notifyDataSetInvalidated();
        }
    }
    
    @Override
    public int getCount() {
        return simpleAdapter.getCount();
    }
    
    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // The same convertView is passed on, so a recycled header view is rebound as the section's
        // first item.
        return simpleAdapter.getGridView(sections[section].getFirstPosition(), convertView, parent);
    }
    
    @Override
    public int getItemCountInSection(int section) {
        return sections[section].getCount2();
    }
    
    @Override
    public Object getItem(int position) {
        return simpleAdapter.getItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return simpleAdapter.getItemId(position);
    }
    
    @Override
    public int getItemViewType(int position) {
        return simpleAdapter.getItemViewType(position);
    }
    
    @Override
    public int getSectionCount() {
        return sections.length;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return simpleAdapter.getView(position, convertView, parent);
    }
    
    @Override
    public int getViewTypeCount() {
        return simpleAdapter.getViewTypeCount();
    }
    
    @Override
    public boolean hasStableIds() {
        return simpleAdapter.hasStableIds();
    }
    
    protected Section[] buildSections(StickyHeaderGridSimpleAdapter adapter) {
        Section section = null;
        Map<Long, Section> map = new HashMap<Long, Section>();
        List<Section> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            long headerId = adapter.getHeaderId(i);
            // Items are grouped by header id, not by adjacency: ids 5, 5, 7, 5 give two sections,
            // with first positions 0 and 2 and counts 3 and 1.
            section = map.get(headerId);
            if (section == null) {
                section = new Section(i);
                list.add(section);
            }
            section.increment();
            map.put(headerId, section);
        }
        // Zero items yields an empty array, so getSectionCount returns 0.
        return list.toArray(new Section[list.size()]);
    }
    
    private class Section {
        /**
         * count starts at 0 and is raised once per item, including the one that created the
         * section.
         */
        private int firstPosition, count;
        
        public Section(int firstPosition) {
            this.firstPosition = firstPosition;
            this.count = 0;
        }
        
        public int getCount2() {
            return count;
        }
        
        public int getFirstPosition() {
            return firstPosition;
        }
        
        public void increment() {
            count++;
        }
    }
}
