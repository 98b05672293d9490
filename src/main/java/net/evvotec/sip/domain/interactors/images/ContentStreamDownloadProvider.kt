/*
 * Opens content and android.resource URIs through the content resolver for the image loader, which
 * treats them as local data.
 */
package net.evvotec.sip.domain.interactors.images

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.DataSource
import java.io.FileNotFoundException
import java.io.InputStream
import javax.inject.Inject

class ContentStreamDownloadProvider @Inject constructor() : IImageDownloadProvider {

    override fun canHandle(imageUri: String) =
        imageUri.startsWith("content://") ||
            imageUri.startsWith("android.resource")

    override fun getDataSource() = DataSource.LOCAL

    @Throws(FileNotFoundException::class)
    override fun getStream(context: Context, imageUri: String): InputStream? {
        // Throws FileNotFoundException if the resolver cannot open the URI, and may return null if
        // the provider gives no stream.
        return context.contentResolver.openInputStream(Uri.parse(imageUri))
    }
}
