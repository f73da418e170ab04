/*
 * Defines a Throwable subclass for browser errors that carries only a message.
 */
package app.error

class BrowserException(message: String) : Throwable(message)
