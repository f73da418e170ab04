/*
 * A generic interface with no methods, parameterized by a message type; it adds only a type.
 */
package app.ads;

public interface MessageTypeMarker<MessageType> {

}
