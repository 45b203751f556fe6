/*
 * Has no fields; MessageViewHolder posts an instance on the event bus when a link is tapped.
 */
package chat.model;

public class ChatSentinel {
}
