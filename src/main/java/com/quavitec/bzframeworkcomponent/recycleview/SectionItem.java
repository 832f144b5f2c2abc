/*
 * Exposes SectionEntity's two constructors: one for a header row with its title, and one for a
 * data row.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionItem<T> extends SectionEntity {

    public SectionItem(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public SectionItem(Object data) {
        super(data);
    }
}
