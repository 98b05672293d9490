/*
 * Helpers for files shared into the app: extractUris pulls the shared content uris out of an
 * Intent, and queryFileDetails reads a content uri's display name and size through a
 * ContentResolver. The two are independent and keep no state.
 */
package net.evvotec.sip.data.utils.file

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import net.evvotec.sip.data.utils.file.model.FileDetails

/**
 * Tries sources in a fixed order and returns at the first hit: the data uri, a single EXTRA_STREAM
 * uri for ACTION_SEND, the clip items, then the EXTRA_STREAM list for ACTION_SEND_MULTIPLE; null
 * when none apply.
 */
fun Intent.extractUris(): List<Uri>? {
    data?.let { return listOf(it) }

    val fileUri: Uri? = if (action == Intent.ACTION_SEND) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        }
    } else null
    if (fileUri != null) {
        return listOf(fileUri)
    }

    // Non-null clip data returns here even when no item has a uri, giving an empty list.
    clipData?.let { clipData ->
        (0 until clipData.itemCount).mapNotNullTo(ArrayList()) { index ->
            clipData.getItemAt(index)?.uri
        }
    }?.let { return it }

    if (action == Intent.ACTION_SEND_MULTIPLE) {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.filterIsInstance<Uri>()
        }
    }

    return null
}

fun ContentResolver.queryFileDetails(uri: Uri): FileDetails? {
    // Only content uris are queried; file and other schemes give null, as does an empty cursor.
    if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
    return query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // The title is asked for only when the name is missing: a provider may refuse a column it lacks.
            val displayName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                ?: query(uri, arrayOf(MediaStore.MediaColumns.TITLE), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)) else null
                }
            val sizeBytes = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
            FileDetails(displayName!!, sizeBytes)
        } else {
            null
        }
    }
}
