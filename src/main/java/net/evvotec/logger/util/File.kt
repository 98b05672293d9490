/*
 * Zips a file, or the top-level files of a directory, into an archive placed beside it. It also
 * deletes files and whole directory trees by renaming each one to a "_deleted" name and then
 * deleting it. createArchive uses safeDelete to clear any old archive first.
 */
package net.evvotec.logger.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun File.createArchive(archiveName: String): File? {
    if (!exists()) {
        return null
    }

    val files: Array<File> = when {
        isDirectory -> {
            listFiles()
        }
        else -> arrayOf(this)
    }

    val archive = File(parent, archiveName)
    archive.safeDelete()
    if (!archive.createNewFile()) {
        return null
    }

    ZipOutputStream(BufferedOutputStream(FileOutputStream(archive))).use {
        // Entries keep only their bare names; subdirectories and missing or empty files are
        // skipped.
        files.forEach { entry ->
            if (!entry.exists() || entry.isDirectory || entry.length() <= 0) {
                return@forEach
            }
            entry.inputStream().buffered().use { bis ->
                it.putNextEntry(ZipEntry(entry.name))
                bis.copyTo(it)
            }
        }
    }

    return archive
}

fun File.safeDelete(): Boolean {
    try {
        if (exists()) {
            if (isDirectory) {
                listFiles()?.forEach {
                    it.safeDelete()
                }
            }
            // A failed rename returns false and leaves the original in place.
            val temp = File(path + "_deleted")
            if (renameTo(temp)) {
                return temp.delete()
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return false
}
