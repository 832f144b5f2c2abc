package com.hyphenate.chat;

/** Stand-in for a chat SDK conversation (com.hyphenate.chat.Conversation): the talk with one IM account. */
public class Conversation {
    private final String id;

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }
}
