/*
 * Severity levels; enum declaration order makes DEBUG < INFO < ERROR when compared.
 */
package app.logging

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR
}
