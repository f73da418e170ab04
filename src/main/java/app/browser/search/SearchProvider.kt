/*
 * Record of a provider id with its query and icon URLs.
 */
package app.browser.search

data class SearchProvider(val id: String, val queryUrl: String, val iconUrl: String)
