/*
 * Stand-in for Luban (top.zibin.luban): told on the main thread when compression starts, and
 * of its result file or its error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
