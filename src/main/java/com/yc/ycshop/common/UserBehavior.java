package com.yc.ycshop.common;

/**
 * A public class with no fields or methods.
 */
public class UserBehavior {

}
