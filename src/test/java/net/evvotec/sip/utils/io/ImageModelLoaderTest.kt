/*
 * Tests that ImageModelLoader.ImageDataFetcher closes its stream when cleanup is called from
 * inside onDataReady, while loadData is still running. The provider accepts any URI, reports LOCAL
 * data and hands out a one-byte stream whose close() only sets a flag. The test passes only if
 * that flag is set when loadData returns.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.InputStream
import net.evvotec.sip.domain.interactors.images.IImageDownloadProvider
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageModelLoaderTest {

    @Test
    fun closesTheStreamWhenCleanedUpWithinOnDataReady() {
        val context: Context = RuntimeEnvironment.getApplication()
        var closed = false
        val provider = object : IImageDownloadProvider {
            override fun canHandle(imageUri: String) = true
            override fun getDataSource() = DataSource.LOCAL
            override fun getStream(context: Context, imageUri: String): InputStream =
                object : ByteArrayInputStream(byteArrayOf(1)) {
                    override fun close() { closed = true }
                }
        }
        val fetcher = ImageModelLoader.ImageDataFetcher(context, "content://image/1", provider,
            LoggerFactory.getOrCreateLogger(context, AppSoftwareLevel.UI.View, AppFeature.Common))
        // Glide decodes local data within onDataReady and cleans the fetcher up as the decode ends.
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) = fetcher.cleanup()
            // Rethrowing turns a failed load into a test failure rather than a silent false on
            // closed.
            override fun onLoadFailed(e: Exception) { throw e }
        })
        assertTrue(closed)
    }
}
