/*
 * Abstract BZAdapter that adds an insertion-ordered map from Integer to Boolean and a constructor
 * passing the context up.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MultiChooseAdapter<Data> extends BZAdapter<Data>{
    private final Map<Integer, Boolean> selectedMap = new LinkedHashMap<>();

    @SuppressWarnings("unused")
    public MultiChooseAdapter(Context context) {
        super(context);
    }
}
