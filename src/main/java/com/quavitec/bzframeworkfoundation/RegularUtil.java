package com.quavitec.bzframeworkfoundation;

/**
 * 用于操作正则表达式的工具
 */

public class RegularUtil {
}
