/*
 * Abstract list fragment subclass that adds no members of its own.
 */
package com.quavitec.bzframeworkui;

abstract public class BZSwipeListFrag extends BZListFrag {
}
