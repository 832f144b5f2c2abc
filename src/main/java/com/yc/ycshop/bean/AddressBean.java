/*
 * Holds one address record as public fields, pairing province, city and district codes with names;
 * it extends java.util.Observable but never notifies observers itself.
 */
package com.yc.ycshop.bean;

import java.util.Observable;

public class AddressBean extends Observable {

    public int id;
    public String alias;
    public int uid;
    public String consigner;
    public int province;
    public String province_name;
    public int city;
    public String city_name;
    public int district;
    public String district_name;
    public String zip_code;
    public String address;
    public String phone;
    public String mobile;
    public int plat_source;
    public int is_default;

}
