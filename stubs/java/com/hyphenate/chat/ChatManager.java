package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the chat SDK's conversation keeper (com.hyphenate.chat.ChatManager): one conversation per IM account. */
public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        Conversation c = conversations.get(username);
        if (c == null) {
            c = new Conversation(username);
            conversations.put(username, c);
        }
        return c;
    }
}
