package com.yc.ycshop.mvp.bean;

/**
 * One function icon of the home page (app/home/lists rows): title, image and where it leads
 * (url_type 1 a category page with category_id, 3 the brand hall, 4 often-bought goods).
 */
public class IndexIcon {
    private String title;
    private String img;
    private int url_type;
    private int category_id;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getUrl_type() {
        return url_type;
    }

    public int getCategory_id() {
        return category_id;
    }
}
