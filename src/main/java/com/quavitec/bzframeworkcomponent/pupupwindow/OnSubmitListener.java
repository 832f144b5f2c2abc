/*
 * Declares no methods; implementing it adds no obligations.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

public interface OnSubmitListener {
}
