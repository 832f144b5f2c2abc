/*
 * List fragment contract with an item layout lookup and a start hook.
 */
package com.quavitec.bzframeworkui;

public interface ListFragImp<Data> {
    int getItemViewResource2(int position);

    void onStart2();
}
