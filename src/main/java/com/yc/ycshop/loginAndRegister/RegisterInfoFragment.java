package com.yc.ycshop.loginAndRegister;

import com.yc.ycshop.own.store.AddStoreFrag;

/**
 * Registration info page: the store details a newly registered account fills in (the same form
 * RegisterStoreActivity shows).
 */
public class RegisterInfoFragment extends AddStoreFrag {
}
