/*
 * Mutable message carrier with several string slots, one object slot, references to views, a
 * sender tag and integer type fields, all unset until a setter is called. Readers and writers
 * agree on which slot carries what, since the class assigns no meaning to any slot. toString
 * prints every field except extra and subType.
 */
package com.yc.ycshop.common;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventMessage {
    private String extra;
    private String from;
    private EditText editText;
    private LinearLayout linearLayout1;
    private String mes0;
    private String mes1;
    private String mes2;
    private String mes3;



    private String mes5;
    private String mes6;

    private String mes4;
    /**
     * The only untyped slot. Its getter returns Object, so readers must cast it themselves.
     */
    private Object mes7;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    /**
     * Both ints default to 0 until set.
     */
    private int type;
    private int subType;

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMes1() {
        return mes1;
    }

    public void setMes1(String mes1) {
        this.mes1 = mes1;
    }

    public String getMes2() {
        return mes2;
    }

    public void setMes2(String mes2) {
        this.mes2 = mes2;
    }

    public void setMes3(String mes3) {
        this.mes3 = mes3;
    }

    public String getMes5() {
        return mes5;
    }

    public void setMes5(String mes5) {
        this.mes5 = mes5;
    }

    public String getMes6() {
        return mes6;
    }

    public void setMes6(String mes6) {
        this.mes6 = mes6;
    }

    public void setMes7(Object mes7) {
        this.mes7 = mes7;
    }

    public Object getMes7() {
        return mes7;
    }

    public String getMes0() {
        return mes0;
    }

    public void setMes0(String mes0) {
        this.mes0 = mes0;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "EventbusMes{" +
                "type=" + type +
                ", mes0='" + mes0 + '\'' +
                ", mes1='" + mes1 + '\'' +
                ", mes2='" + mes2 + '\'' +
                ", mes3='" + mes3 + '\'' +
                ", mes4='" + mes4 + '\'' +
                ", mes5='" + mes5 + '\'' +
                ", mes6='" + mes6 + '\'' +
                ", mes7='" + mes7 + '\'' +
                ", editText1=" + editText +
                ", textView1=" + textView1 +
                ", textView2=" + textView2 +
                ", textView3=" + textView3 +
                ", linearLayout1=" + linearLayout1 +
                ", from='" + from + '\'' +
                '}';
    }
}
