/*
 * Declares no fields or methods; an instance carries only its type.
 */
package chat.model;

public class ChatMarker {
}
