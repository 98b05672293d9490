// Stand-in for the Firebase Storage SDK (not served by any registry): a bucket kept in a folder on this machine.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(private val root: File) {
    val reference: StorageReference
        get() = StorageReference(root, "")

    companion object {
        /** The bucket folder is the system property "firebase.storage.dir" (default: a temp folder). */
        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(
            File(System.getProperty("firebase.storage.dir") ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage").path)
        )
    }
}
