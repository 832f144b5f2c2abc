package com.yc.ycshop.mvp;

/**
 * 模型接口
 */
public interface IModel {
}
