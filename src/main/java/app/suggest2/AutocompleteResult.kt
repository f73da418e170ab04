/*
 * Immutable value pairing a suggestion keyword with a URL; equality compares both fields.
 */
package app.suggest2

data class AutocompleteResult(val keyword: String, val url: String)
