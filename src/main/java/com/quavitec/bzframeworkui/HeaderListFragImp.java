/*
 * Extends ListFragImp for header list fragments without adding methods.
 */
package com.quavitec.bzframeworkui;

public interface HeaderListFragImp<Data> extends ListFragImp<Data> {
}
