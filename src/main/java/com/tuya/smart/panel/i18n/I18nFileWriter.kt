/*
 * Provides one lazily made shared writer whose writeBytes replaces a file whole.
 */
package com.tuya.smart.panel.i18n

import java.io.File

/**
 * Writes language-pack files: to a temporary file beside the target, then renamed, so a reader
 * never sees half a file.
 */
class I18nFileWriter private constructor() {

    companion object {
        val instance: I18nFileWriter by lazy { I18nFileWriter() }
    }

    /**
     * True when the bytes are in the file at path (its folder is made when missing).
     */
    @Synchronized
    fun writeBytes(bytes: ByteArray, path: String): Boolean {
        // Synchronized on the shared instance, so two writes never use the same .tmp file at once.
        // Any exception, for instance from a folder that cannot be written, gives false.
        return try {
            val target = File(path)
            target.parentFile?.mkdirs()
            val tmp = File(target.path + ".tmp")
            // The whole content goes to the .tmp name first. Then the old file is deleted if
            // present and the .tmp renamed over it. False comes back when either step fails.
            tmp.writeBytes(bytes)
            (target.exists().not() || target.delete()) && tmp.renameTo(target)
        } catch (e: Exception) {
            false
        }
    }
}
