/*
 * Wraps a list of chat messages; the list is stored, not copied.
 */
package chat.model;

import chat.message.ChatMessage;

import java.util.ArrayList;

public class ChatHistory {
    public ArrayList<ChatMessage> messages;

    public ChatHistory(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }
}
