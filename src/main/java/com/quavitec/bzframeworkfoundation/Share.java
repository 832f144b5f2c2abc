package com.quavitec.bzframeworkfoundation;

/**
 * 简单的分享文件
 */

public class Share {
}
