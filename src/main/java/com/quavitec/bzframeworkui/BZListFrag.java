package com.quavitec.bzframeworkui;

/**
 * Base of the plain-list pages (BZSwipeListFrag); adds nothing to BZNetFrag yet.
 */
public abstract class BZListFrag extends BZNetFrag {
}
