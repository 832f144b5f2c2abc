package com.yc.ycshop.mvp;

/**
 * Keys and values are paired by index, so both arrays need the same length.
 */
public interface IStartActivity {
    /**
     * 跳转到某个Activity
     *
     * @param clz         要跳转到的Activity
     * @param paramKeys   参数的key
     * @param paramValues 参数的值
     * @param fnish       是否关闭当前Activity
     */
    void startActivity2(Class<?> clz, String[] paramKeys, Object[] paramValues, boolean fnish);
}
