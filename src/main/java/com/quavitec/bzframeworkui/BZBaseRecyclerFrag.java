package com.quavitec.bzframeworkui;

/**
 * Base of BZSmartRefershRecyclerFrag, which is not implemented yet (TODO there); adds nothing to
 * BZNetFrag.
 */
public abstract class BZBaseRecyclerFrag extends BZNetFrag {
}
