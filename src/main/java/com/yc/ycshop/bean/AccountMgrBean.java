/*
 * Holds account fields for data binding; only nick_name and user_headimg are bindable, and only
 * setUserHeadimg notifies observers of a change.
 */
package com.yc.ycshop.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class AccountMgrBean extends BaseObservable{

    public int uid;
    public int check_status;
    public String user_tel;
    @Bindable
    public String nick_name;
    @Bindable
    public String user_headimg;
    public String status;


    public void setUserHeadimg(String user_headimg) {
        this.user_headimg = user_headimg;
        notifyPropertyChanged(7);
    }
}
