package net.evvotec.sip.domain.interactors.images

import android.content.Context
import com.bumptech.glide.load.DataSource
import java.io.InputStream

/** Opens the image behind an app-specific image URI for the image loader. */
interface IImageDownloadProvider {
    fun canHandle(imageUri: String): Boolean

    /** Where the image comes from, as the image loader records it. */
    fun getDataSource(): DataSource

    /** Null when there is no image for the URI. */
    fun getStream(context: Context, imageUri: String): InputStream?
}
