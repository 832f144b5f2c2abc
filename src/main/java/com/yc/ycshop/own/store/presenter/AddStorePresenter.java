/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.yc.ycshop.own.store.presenter;

public class AddStorePresenter {
}
