package com.yc.ycshop.mvp.bean;

import com.quavitec.bzframeworkfoundation.BZValue;

public class Goods {
    private int cargoOwnerType;
    /**
     * Stored and returned unchanged; no method here converts or compares it.
     */
    private int end_activty_time;
    private boolean finalflag;
    private int flashsale_goods_id;
    private int flashsale_id;
    /**
     * The price fields here (flashsale_price, goods_price, market_price, price, pricing_price,
     * real_price) are all strings; only getReturnPrice parses one.
     */
    private String flashsale_price;
    private int goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_spec_format;
    private String haveWholesale;
    /**
     * Nested badge flags, null until set, so callers must check before reading through getIconv.
     */
    private Iconv iconv;
    private String image;
    private int is_pricing;
    private int is_stock_visible;
    private int is_sync_erp;
    private String market_price;
    private String materielCode;
    private String materielPicture;
    /**
     * The quantity that getReturnPrice multiplies by price.
     */
    private int num;
    private String price;
    private String pricing_price;
    private String real_price;
    private int real_sales;
    private int sales;
    /**
     * A String here, while Iconv has an int field of the same name; the two are separate values.
     */
    private String second_kill;
    private String select_sku_list;
    /**
     * An int here but a String in Coupon, so comparing the two needs a conversion.
     */
    private int shop_id;
    /**
     * Nested Sku object, null until set.
     */
    private Sku sku;
    private String sku_name;
    /**
     * Kept as a double, but setStock takes an int, so values passed through the setter are whole
     * numbers widened to double.
     */
    private double stock;
    private String supplier_code;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getIs_stock_visible() {
        return is_stock_visible;
    }

    public void setIs_stock_visible(int is_stock_visible) {
        this.is_stock_visible = is_stock_visible;
    }

    public String getSecond_kill() {
        return second_kill;
    }

    public void setSecond_kill(String second_kill) {
        this.second_kill = second_kill;
    }

    public String getHaveWholesale() {
        return haveWholesale;
    }

    public void setHaveWholesale(String haveWholesale) {
        this.haveWholesale = haveWholesale;
    }

    public boolean isFinalflag() {
        return finalflag;
    }

    public void setFinalflag(boolean finalflag) {
        this.finalflag = finalflag;
    }

    public String getPricing_price() {
        return pricing_price;
    }

    public void setPricing_price(String pricing_price) {
        this.pricing_price = pricing_price;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getReal_sales() {
        return real_sales;
    }

    public void setReal_sales(int real_sales) {
        this.real_sales = real_sales;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_spec_format() {
        return goods_spec_format;
    }

    public void setGoods_spec_format(String goods_spec_format) {
        this.goods_spec_format = goods_spec_format;
    }

    public int getIs_sync_erp() {
        return is_sync_erp;
    }

    public void setIs_sync_erp(int is_sync_erp) {
        this.is_sync_erp = is_sync_erp;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getIs_pricing() {
        return is_pricing;
    }

    public void setIs_pricing(int is_pricing) {
        this.is_pricing = is_pricing;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    // total price: quantity times unit price
    public String getReturnPrice() {
        // The double product is appended to an empty string, so a whole result keeps its decimal
        // point. For example, with price parsed to 3.0 and num 2 the result is "6.0"; with 2.5 and
        // num 3 it is "7.5".
        return "" + getNum() * BZValue.toDouble(price);
    }

    public String getSelect_sku_list() {
        return select_sku_list;
    }

    public void setSelect_sku_list(String select_sku_list) {
        this.select_sku_list = select_sku_list;
    }

    public String getMaterielPicture() {
        return materielPicture;
    }

    public void setMaterielPicture(String materielPicture) {
        this.materielPicture = materielPicture;
    }

    public String getMaterielCode() {
        return materielCode;
    }

    public void setMaterielCode(String materielCode) {
        this.materielCode = materielCode;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public Iconv getIconv() {
        return iconv;
    }

    public void setIconv(Iconv iconv) {
        this.iconv = iconv;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public int getCargoOwnerType() {
        return cargoOwnerType;
    }

    public void setCargoOwnerType(int cargoOwnerType) {
        this.cargoOwnerType = cargoOwnerType;
    }

    public String getRealPrice() {
        // String.format prints null for a missing argument, so an unset real_price shows as ¥null.
        return String.format("¥%s", getReal_price());
    }

    public String getOldPrice() {
        // Formats price, not market_price, with the same ¥ prefix as getRealPrice.
        return String.format("¥%s", getPrice());
    }

    public int getFlashsale_id() {
        return flashsale_id;
    }

    public void setFlashsale_id(int flashsale_id) {
        this.flashsale_id = flashsale_id;
    }

    public int getFlashsale_goods_id() {
        return flashsale_goods_id;
    }

    public void setFlashsale_goods_id(int flashsale_goods_id) {
        this.flashsale_goods_id = flashsale_goods_id;
    }

    public String getFlashsale_price() {
        return flashsale_price;
    }

    public void setFlashsale_price(String flashsale_price) {
        this.flashsale_price = flashsale_price;
    }

    public int getEnd_activty_time() {
        return end_activty_time;
    }

    public void setEnd_activty_time(int end_activty_time) {
        this.end_activty_time = end_activty_time;
    }
}
