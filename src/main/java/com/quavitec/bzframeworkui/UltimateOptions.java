/*
 * Static holders for two classes; only customClass has a setter.
 */
package com.quavitec.bzframeworkui;

public class UltimateOptions {
    public static Class defaultClass;
    public static Class customClass;

    public static void setCustomClass(Class customClass) {
        UltimateOptions.customClass = customClass;
    }
}
