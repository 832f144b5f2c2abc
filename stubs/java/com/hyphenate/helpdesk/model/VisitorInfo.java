package com.hyphenate.helpdesk.model;

import java.io.Serializable;

/** Stand-in for the chat SDK's visitor card (com.hyphenate.helpdesk.model.VisitorInfo): name and phone shown to the agent. */
public class VisitorInfo implements Serializable {
    private String nickName;
    private String phone;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
