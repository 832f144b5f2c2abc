/*
 * Holds a source-retained annotation type for Snackbar durations that declares no values.
 */
package com.quavitec.bzframeworkcomponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SnackbarUtils {

    /**
     * Duration of a Snackbar.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }
}
