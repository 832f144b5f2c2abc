/*
 * Holds constant response codes: one success value and five login-related values.
 */
package com.yc.ycshop.server;

public class NetConstant {
    public static final int SUCESS_CODE = 200;
    public static final int[]  NEED_LOGIN_CODE={201,403,406,510,1100} ;
}
