package com.quavitec.bzframeworkui;

/**
 * Grid form of ListFragImp for BZStickyHeaderGridFrag. It only adds the adapter type parameter.
 */
public interface AbsStickyHeaderGridViewFragImp<Adapter, Data> extends ListFragImp<Data> {
}
