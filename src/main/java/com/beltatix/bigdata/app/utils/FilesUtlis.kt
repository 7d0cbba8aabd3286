package com.beltatix.bigdata.app.utils

import java.io.File
import java.util.Locale

object FilesUtlis {

    /**
     * Size in lower-case units as the settings screen shows it: 0 gives "0kb", 1536 gives "1kb",
     * 3 MB gives "3.00MB".
     */
    fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1024) return "${size / 1024}kb"
        val mb = kb / 1024
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb)
        return String.format(Locale.US, "%.2fGB", mb / 1024)
    }

    /**
     * Deletes everything inside dir and keeps dir itself. Returns false if something could not
     * be deleted.
     */
    fun deleteDirectoryAllFile(dir: File): Boolean {
        var ok = true
        dir.listFiles()?.forEach {
            if (it.isDirectory) ok = deleteDirectoryAllFile(it) && ok
            ok = it.delete() && ok
        }
        return ok
    }
}
