/*
 * Holds only a private constructor, so it cannot be instantiated.
 */
package com.quavitec.bzframeworkfoundation;

public class MD5 {
  private MD5() {
  }
}
