// Stand-in for the Firebase Storage SDK (not served by any registry): a path in the bucket folder.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File

class StorageReference internal constructor(private val root: File, val path: String) {
    private val file: File
        get() = File(root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(root, if (path.isEmpty()) pathString.trim('/') else "$path/${pathString.trim('/')}")

    val metadata: Task<StorageMetadata>
        get() = TaskCompletionSource<StorageMetadata>().apply {
            if (file.isFile) setResult(StorageMetadata(path, file.length()))
            else setException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND))
        }.task

    /**
     * Copies at once and completes with metadata here; Firebase's putFile returns an UploadTask
     * whose result is a TaskSnapshot.
     */
    fun putFile(uri: Uri): Task<StorageMetadata> = TaskCompletionSource<StorageMetadata>().apply {
        try {
            File(requireNotNull(uri.path)).copyTo(file.apply { parentFile?.mkdirs() }, overwrite = true)
            setResult(StorageMetadata(path, file.length()))
        } catch (e: Exception) {
            setException(StorageException(StorageException.ERROR_UNKNOWN, e))
        }
    }.task
}

class StorageMetadata internal constructor(val path: String, val sizeBytes: Long)

class StorageException internal constructor(val errorCode: Int, cause: Throwable? = null) :
    Exception("storage error $errorCode", cause) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}
