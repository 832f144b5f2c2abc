/*
 * Holds only a private constructor, so nothing can instantiate it.
 */
package com.quavitec.bzframeworkfoundation;

/**
 * 用于计算数字的工具
 */

public class MathTools {
  private MathTools() {
  }
}
