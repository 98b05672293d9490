package net.evvotec.sip.utils.io

import io.reactivex.Completable
import java.io.File

/** File jobs of the app's storage. */
interface IFilesUtil {

    /** Copies the bundled asset [name] into the app's files, unless a copy is there already. */
    fun loadFile(name: String): Completable

    /** The MIME type that the extension of [fileName] stands for, or null. */
    fun getMimeType(fileName: String?): String?

    /** Packs [files] into a new zip archive at [zipPath]. */
    fun zipFiles(files: Array<File>, zipPath: String): File

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    fun deleteFile(file: File): Boolean
}
