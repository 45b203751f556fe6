package model;

/**
 * One direct-chat attempt as stored in the contacts table: row id, full number and message.
 */
public class Contact {
    public String id;
    public String phone;
    public String msg;
}
