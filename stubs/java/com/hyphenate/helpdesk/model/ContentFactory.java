package com.hyphenate.helpdesk.model;

/** Stand-in for the chat SDK's message content factory (com.hyphenate.helpdesk.model.ContentFactory). */
public class ContentFactory {
    /** A visitor card, named nickName (may be null and set later). */
    public static VisitorInfo createVisitorInfo(String nickName) {
        return new VisitorInfo().nickName(nickName);
    }
}
