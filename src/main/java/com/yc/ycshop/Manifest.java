/*
 * Declares an empty permission holder class and nothing else.
 */
package com.yc.ycshop;

public final class Manifest {
    public static final class permission {
    }

}
