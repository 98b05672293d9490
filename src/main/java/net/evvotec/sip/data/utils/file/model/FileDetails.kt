/*
 * Holds a shared file's name and byte size, as queryFileDetails returns it.
 */
package net.evvotec.sip.data.utils.file.model

data class FileDetails(
    val displayName: String,
    val sizeBytes: Long,
)
