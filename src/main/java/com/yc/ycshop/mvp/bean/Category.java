package com.yc.ycshop.mvp.bean;

import java.util.List;

/**
 * A goods category (goods/category rows): id, name, image, level and parent id, with its children.
 * layoutType and isNull are set by the lists that lay categories out in a grid (a null one fills
 * an empty cell).
 */
public class Category {
    private int category_id;
    private String category_name;
    private String image;
    private String cover_img;
    private int level;
    private int pid;
    private List<Category> children;
    private transient int layoutType;
    private transient boolean isNull;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getImage() {
        return image;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getLevel() {
        return level;
    }

    public int getPid() {
        return pid;
    }

    public List<Category> getChildren() {
        return children;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }
}
