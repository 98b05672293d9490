package net.evvotec.sip.utils.cache

import java.io.File

/** The two folders where loaded images and file previews are kept. */
class ImageLoaderDiskCache(val primaryCache: File, val secondaryCache: File) {

    fun clearCache() {
        clearCache(primaryCache)
        clearCache(secondaryCache)
    }

    companion object {
        /** Deletes everything inside [directory]; the folder itself stays. */
        @JvmStatic
        fun clearCache(directory: File) {
            directory.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
