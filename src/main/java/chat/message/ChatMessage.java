package chat.message;

/**
 * One message read from a WhatsApp notification. groupName is "-null_123" for a one-to-one chat;
 * timestamp is in milliseconds.
 */
public class ChatMessage {
    public String groupName;
    public String sender;
    public String text;
    public long timestamp;

    public ChatMessage(String groupName, String sender, String text, long timestamp) {
        this.groupName = groupName;
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
    }
}
