package com.yc.ycshop.mvp.bean;

/**
 * One banner of shop/ad/list (and of the category pages): image, background, name, link and the
 * kind of target (join_id "1" category, "2" goods, "3" shop, "4" web page, "5" coupon centre).
 */
public class BannerItem {
    private String image;
    private String background;
    private String ad_name;
    private String link_url;
    private String join_id;
    private JoinType join_type;

    public String getImage() {
        return image;
    }

    public String getBackground() {
        return background;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getJoin_id() {
        return join_id;
    }

    public JoinType getJoin_type() {
        return join_type;
    }
}
