package android.databinding;

import android.view.View;

/**
 * The mapper the data-binding runtime 1.3.1 creates itself (DataBindingUtil: new DataBinderMapper()).
 * It hands every call on to the app's DataBinderMapperImpl (same package), which extends this
 * class; without it nothing is bound (null / 0).
 */
public class DataBinderMapper {

    /** Read by the runtime's ViewDataBinding: the app's minSdkVersion. */
    public static final int TARGET_MIN_SDK = 19;

    private final DataBinderMapper impl;

    public DataBinderMapper() {
        impl = getClass() == DataBinderMapper.class ? loadImpl() : null;
    }

    private static DataBinderMapper loadImpl() {
        try {
            return (DataBinderMapper) Class.forName("android.databinding.DataBinderMapperImpl").newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl != null ? impl.getDataBinder(bindingComponent, view, layoutId) : null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return impl != null ? impl.getDataBinder(bindingComponent, views, layoutId) : null;
    }

    public int getLayoutId(String tag) {
        return impl != null ? impl.getLayoutId(tag) : 0;
    }

    public String convertBrIdToString(int id) {
        return impl != null ? impl.convertBrIdToString(id) : null;
    }
}
