package ai.syrania.browser.android.shared

import androidx.annotation.StringRes
import ai.syrania.browser.android.R

enum class FileType constructor(
    private val mimeTypes: List<String>,
    private val stringRes: Int
) {

    /**
     * A single wildcard that matches every type.
     */
    ALL(
        listOf("*/*"),
        R.string.fileType_all
    ),
    IMAGE(
        listOf("image/*"),
        R.string.fileType_image
    ),
    VIDEO(
        listOf("video/*"),
        R.string.fileType_video
    ),
    AUDIO(
        listOf("audio/*"),
        R.string.fileType_audio
    ),
    DOCUMENT(
        listOf(
            "text/*",
            "application/pdf",
            "application/xml",
            "application/xhtml+xml",
            // JSON
            "application/json",
            // AbiWord
            // MS Word
            "application/x-abiword", "application/vnd.amazon.ebook", "application/msword",
            // EPUB
            "application/epub+zip",
            // OpenDocument Presentation
            // OpenDocument Spreadsheet
            // OpenDocument Text
            // MS PowerPoint
            "application/vnd.oasis.opendocument.presentation",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.ms-powerpoint",
            // Rich Text Format (RTF)
            // MS Visio
            "application/rtf",
            // MS Excel
            "application/vnd.visio", "application/vnd.ms-excel"
        ),
        R.string.fileType_document
    ),
    /**
     * Narrower than DOCUMENT: only plain text and HTML.
     */
    PAGE(
        listOf("text/plain", "text/html"),
        R.string.fileType_page
    ),
    /**
     * Code, archive, font and other binary types.
     */
    ETC(
        listOf(
            "text/css",
            "text/javascript",
            "application/octet-stream",
            "application/octet-stream",
            // BZip2 archive
            // C-Shell script
            "application/x-bzip", "application/x-bzip2", "application/x-csh",
            // Java archives
            // JavaScript
            // JSON
            "application/java-archive", "application/js", "application/json",
            // Apple Installer Package
            // OGG audio or video
            "application/vnd.apple.installer+xml",
            "application/ogg",
            // RAR archive
            // Bourne shell script
            "application/x-rar-compressed", "application/x-sh",
            // Small web format
            // Tape archive (TAR)
            // TrueType Font
            // Web Open Font Format
            // XUL
            // ZIP archive
            "application/x-shockwave-flash", "application/x-tar", "application/x-font-ttf",
            "application/x-font-woff", "application/vnd.mozilla.xul+xml", "application/zip",
            // 7-zip archive
            "application/x-7z-compressed"
        ),
        R.string.fileType_etc
    );

    /**
     * Returned in declaration order.
     */
    fun getMimeTypes(): List<String> {
        return mimeTypes
    }

    @StringRes
    fun getStringRes(): Int {
        return stringRes
    }
}
