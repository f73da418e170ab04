/*
 * Abstraction for fetching a URL's body as text, possibly null.
 */
package ixtalio

interface FilterDownloader {
    suspend fun downloadText(url: String): String?
}
