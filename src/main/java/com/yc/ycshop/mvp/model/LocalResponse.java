/*
 * Empty class that holds no state and defines no behavior.
 */
package com.yc.ycshop.mvp.model;

public class LocalResponse {
}
