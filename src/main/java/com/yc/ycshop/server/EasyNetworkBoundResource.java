/*
 * Variant of NNetworkBoundResource whose save hook does nothing, not even the base logging, and
 * whose database source stays empty.
 */
package com.yc.ycshop.server;

/**
 *
 * 描述  主要是为了简单对本地，网络进行处理
 */
public abstract class EasyNetworkBoundResource<Result> extends NNetworkBoundResource<Result> {


    @Override
    protected void saveResult(Result result) {
        //保存结果留给不同的实现去完成
    }

    @Override
    protected Result getDBResouce() {
        //结果是否在数据库,这里也已经抽出来
        return null;
    }
}
