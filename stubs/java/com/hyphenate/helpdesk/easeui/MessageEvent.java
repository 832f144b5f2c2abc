package com.hyphenate.helpdesk.easeui;

/**
 * Stand-in for the chat UI's event (com.hyphenate.helpdesk.easeui.MessageEvent), posted on the
 * EventBus when the visitor taps the shop link in the chat.
 */
public class MessageEvent {
}
