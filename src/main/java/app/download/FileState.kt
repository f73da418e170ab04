/*
 * Models a file in one of three states: identified by id, carrying a size, or empty.
 */
package app.download

internal sealed class FileState {

    class Identified(val fileId: Long, val fileName: String?) : FileState()

    class WithSize(val size: Long?, val fileSize: String) : FileState()

    object Empty : FileState()
}
