/*
 * An empty Serializable type whose subclasses inherit Java serializability.
 */
package com.yc.ycshop.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
