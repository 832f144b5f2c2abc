/*
 * Holds one coupon record in string, int and boolean fields behind getters and setters. A coupon
 * can travel between Android components as a Parcelable or go through Java serialization.
 * writeToParcel and the Parcel constructor each handle all 27 fields. A few getters derive display
 * text instead of returning a field: getData joins the send start and end times, isReceive picks a
 * claim label from the two received flags, and getStringStatus maps a status code to a usage
 * label.
 */
package com.yc.ycshop.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Coupon implements Parcelable, Serializable {
    /**
     * Android's Parcelable machinery uses this creator to rebuild instances through the Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel parcel) {
            return new Coupon(parcel);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
    /**
     * coupon_info and coupon_range are written to the Parcel after the other fields.
     */
    private String coupon_info;
    private int coupon_range;
    private String coupon_title;
    private String id;
    private String coupon_id;
    private String coupon_name;
    private String shop_id;
    /**
     * Money amounts such as spend_money, coupon_money and money are kept as strings, so callers
     * must parse them before doing arithmetic.
     */
    private String spend_money;
    private String send_start_time;
    private String send_end_time;
    private int range_type;
    private String send_num;
    private int receive_num;
    private String data_flage;
    /**
     * received and person_received are the two flags that isReceive and isReceiveB combine; each
     * is parceled as a single byte.
     */
    private boolean received;
    private boolean person_received;
    private String range_info;
    private String coupon_money;
    /**
     * Stored, parceled and settable, but getData builds its result from the send times instead of
     * returning this.
     */
    private String data;
    private String shop_name;
    private String coupon_type;
    private String coupon_desc;
    private String money;
    private String utility_time;
    /**
     * Stored and parceled only; getStringStatus works on its argument, not on this field.
     */
    private int status;
    private int num;
    private String coupon_range_info;

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public int getCoupon_range() {
        return coupon_range;
    }

    public void setCoupon_range(int coupon_range) {
        this.coupon_range = coupon_range;
    }

    public String getCoupon_range_info() {
        return coupon_range_info;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCoupon_range_info(String coupon_range_info) {
        this.coupon_range_info = coupon_range_info;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    /**
     * Returns the same field as getReceived, so the two getters always agree.
     */
    public boolean isReceived() {
        return received;
    }

    public boolean isPerson_received() {
        return person_received;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUtility_time() {
        return utility_time;
    }

    public void setUtility_time(String utility_time) {
        this.utility_time = utility_time;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getSpend_money() {
        return spend_money;
    }

    public void setSpend_money(String spend_money) {
        this.spend_money = spend_money;
    }

    public String getSend_start_time() {
        return send_start_time;
    }

    public void setSend_start_time(String send_start_time) {
        this.send_start_time = send_start_time;
    }

    public String getSend_end_time() {
        return send_end_time;
    }

    public void setSend_end_time(String send_end_time) {
        this.send_end_time = send_end_time;
    }

    public int getRange_type() {
        return range_type;
    }

    public void setRange_type(int range_type) {
        this.range_type = range_type;
    }

    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public String getData_flage() {
        return data_flage;
    }

    public void setData_flage(String data_flage) {
        this.data_flage = data_flage;
    }

    public boolean getReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean getPerson_received() {
        return person_received;
    }

    public void setPerson_received(boolean person_received) {
        this.person_received = person_received;
    }

    public String getRange_info() {
        return range_info;
    }

    public void setRange_info(String range_info) {
        this.range_info = range_info;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    // validity period is built from the send start and end times, not from the stored data field
    public String getData() {
        // Plain string concatenation prints null for a missing time, so with send_end_time unset
        // the result ends in ~null.
        return send_start_time + "~" + send_end_time;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String isReceive() {
        // person_received is checked first: when it is false the label is 已领取, whatever received
        // holds. Otherwise received decides: false gives 已领完 and true gives 立即领取. For example,
        // person_received true and received false yields 已领完.
        return !person_received ? "已领取" : !received ? "已领完" : "立即领取";
    }

    public boolean isReceiveB() {
        // True exactly when both flags are true, which is the one case where isReceive returns
        // 立即领取, so the boolean and the label stay in step.
        return person_received && received;
    }

    public String getStringStatus(int status) {
        // Maps its argument, not the status field: 1 gives 去使用, 2 gives 已使用, and any other value,
        // including 0 or a negative number, gives 已过期.
        return status == 1 ? "去使用" : status == 2 ? "已使用" : "已过期";
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // write order must match the Parcel constructor
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(coupon_title);
        parcel.writeString(id);
        parcel.writeString(coupon_id);
        parcel.writeString(coupon_name);
        parcel.writeString(shop_id);
        parcel.writeString(spend_money);
        parcel.writeString(send_start_time);
        parcel.writeString(send_end_time);
        parcel.writeInt(range_type);
        parcel.writeString(send_num);
        parcel.writeInt(receive_num);
        parcel.writeString(data_flage);
        // Booleans go out as byte 1 or 0, and the constructor reads any non-zero byte back as
        // true.
        parcel.writeByte(received ? (byte) 1 : (byte) 0);
        parcel.writeByte(person_received ? (byte) 1 : (byte) 0);
        parcel.writeString(range_info);
        parcel.writeString(coupon_money);
        parcel.writeString(data);
        parcel.writeString(shop_name);
        parcel.writeString(coupon_type);
        parcel.writeString(coupon_desc);
        parcel.writeString(money);
        parcel.writeString(utility_time);
        parcel.writeInt(status);
        parcel.writeInt(num);
        parcel.writeString(coupon_range_info);
        parcel.writeString(coupon_info);
        parcel.writeInt(coupon_range);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one is written out for code that creates an empty coupon and fills it through setters.
     */
    public Coupon() {}

    protected Coupon(Parcel parcel) {
        // Reads mirror writeToParcel one for one; a read out of step would shift every later value
        // into the wrong field or type.
        coupon_title = parcel.readString();
        id = parcel.readString();
        coupon_id = parcel.readString();
        coupon_name = parcel.readString();
        shop_id = parcel.readString();
        spend_money = parcel.readString();
        send_start_time = parcel.readString();
        send_end_time = parcel.readString();
        range_type = parcel.readInt();
        send_num = parcel.readString();
        receive_num = parcel.readInt();
        data_flage = parcel.readString();
        received = parcel.readByte() != 0;
        person_received = parcel.readByte() != 0;
        range_info = parcel.readString();
        coupon_money = parcel.readString();
        data = parcel.readString();
        shop_name = parcel.readString();
        coupon_type = parcel.readString();
        coupon_desc = parcel.readString();
        money = parcel.readString();
        utility_time = parcel.readString();
        status = parcel.readInt();
        num = parcel.readInt();
        coupon_range_info = parcel.readString();
        coupon_info = parcel.readString();
        coupon_range = parcel.readInt();
    }
}
