/*
 * Reads a text file either from the app's bundled assets or from its private files directory, and
 * writes text into that directory. getFileContent first checks that the file exists, then opens
 * the matching stream and reads it whole. A missing file or an IOException is logged under the
 * caller's feature and gives null. Reading and writing both use Kotlin's default UTF-8 charset.
 */
package net.evvotec.sip.data.datasource.storages.file

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import net.evvotec.sip.utils.io.IFilesUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class FileStorage(private val context: Context, private val filesUtil: IFilesUtil) {
    private val logger by lazyLogger(AppSoftwareLevel.DataSource.File, AppFeature.Common)

    fun getFileContent(name: String, isAssetFile: Boolean, feature: AppFeature): String? {
        try {
            // Asset files are looked up in the listing of their parent asset folder
            val exists = if (isAssetFile) {
                val file = File(name)
                // file.parent is null for a bare name such as "a.json", so orEmpty lists the asset
                // root. For "cfg/a.json" the code lists "cfg" and looks for "a.json".
                context.assets.list(file.parent.orEmpty())?.contains(file.name) ?: false
            } else
                File(context.filesDir, name).isFile
            if (!exists) {
                logger.trace("FileStorage.getFileContent: File not found $name isAssetFile:$isAssetFile", feature)
                return null
            }

            val stream = if (isAssetFile)
                context.assets.open(name)
            else
                context.openFileInput(name)
            return stream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            logger.warning(e, feature)
        }
        return null
    }

    fun writeFileContent(fileName: String, content: String) {
        val file = File(context.filesDir, fileName)
        // A FileOutputStream opened without append truncates an existing file. Errors are not
        // caught here and reach the caller.
        FileOutputStream(file).use {
            it.write(content.toByteArray())
        }
    }
}
