/*
 * Abstract BaseExpandableListAdapter with a Data type parameter and no added members.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.widget.BaseExpandableListAdapter;

public abstract class CommonExpandAdapter<Data>extends BaseExpandableListAdapter{
}
