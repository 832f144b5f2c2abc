package com.quavitec.bzframeworkfoundation;

/**
 * Properties文件操作的工具类
 */

public class PropertiesUtil {
}
