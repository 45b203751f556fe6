/*
 * A row placed among chat messages; the adapter reads its text and timestamp.
 */
package chat.message;

public class DateSeparator {
    public String text;
    public String sender;
    public long timestamp;
    public int type;
}
