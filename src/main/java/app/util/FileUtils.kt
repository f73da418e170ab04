package app.util

import android.os.Bundle
import android.os.Parcel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Utility functions for dealing with files, including methods for reading and writing
 * bundles in a file and making sure the file names don't overlap.
 *
 */
object FileUtils {
    private val emptyPattern = Regex("")

    /**
     * Returns a file in the directory whose name doesn't already exist, numbering the name
     * before its extension if needed. Falls back to the original file when no free name is found.
     */
    fun uniqueFile(dir: File?, fileName: String): File {
        val f = File(dir, fileName)
        if (!f.exists()) {
            return f
        }

        val dotPos = fileName.indexOf(".")
        val prefix = if (dotPos >= 0) fileName.substring(0 until dotPos) else fileName
        val suffix = if (dotPos >= 0) fileName.substring(dotPos) else ""
        for (i in 1 until 1000) {
            val newFileName = "$prefix-$i$suffix"
            val newFile = File(dir, newFileName)
            if (!newFile.exists()) {
                return newFile
            }
        }
        return f
    }

    /**
     * Replaces each character a file system may refuse in a name (path separators, control
     * characters and the reserved punctuation) with an underscore.
     */
    fun safeFileName(fileName: String): String =
        fileName.replace(Regex("[\\\\/:*?\"<>|\\u0000-\\u001f]"), "_")

    fun readText(f: File): String? {
        if (!f.exists()) {
            return null
        }

        return FileInputStream(f).use { stream ->
            String(stream.readBytes(), Charsets.UTF_8)
        }
    }

    fun readBundle(f: File): Bundle? {
        val parcel = Parcel.obtain()

        try {
            if (!f.exists()) {
                return null
            }

            var ret: Bundle? = null
            try {
                FileInputStream(f).use { stream ->
                    val bytes = stream.readBytes()
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    ret = parcel.readBundle(ClassLoader.getSystemClassLoader())
                    ret?.putAll(ret)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ret
        } finally {
            parcel.recycle()
        }
    }

    fun writeBundle(f: File, b: Bundle?) {
        val parcel = Parcel.obtain()
        try {
            try {
                FileOutputStream(f).use { stream ->
                    parcel.writeBundle(b)
                    stream.write(parcel.marshall())
                    stream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            parcel.recycle()
        }
    }

    fun writeText(f: File, text: String) {
        FileOutputStream(f).use { stream ->
            stream.write(text.toByteArray(Charsets.UTF_8))
            stream.flush()
        }
    }
}
