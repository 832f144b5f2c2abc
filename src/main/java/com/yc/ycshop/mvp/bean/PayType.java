package com.yc.ycshop.mvp.bean;

/**
 * A payment channel of baseinfo/pay/types: icon, name and key ("1" WeChat, "2" Alipay).
 */
public class PayType {
    private String pic;
    private String name;
    private String key;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
