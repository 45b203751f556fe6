/*
 * Stores the given integer value; the constructor does not keep the name.
 */
package chat.model;

public class ChatIdHolder {
    public int value;

    public ChatIdHolder(String name, int value) {
        this.value = value;
    }
}
