/*
 * Serves Bitmap requests for String models by reusing a Drawable loader. It keeps the inner load
 * data's source key and alternate keys and replaces only the fetcher with a BitmapFetcher, so both
 * requests share the same cache keys.
 */
package net.evvotec.sip.utils.io

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader

class BitmapModelLoader(
    private val delegateLoader: ModelLoader<String, Drawable>
) : ModelLoader<String, Bitmap> {

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap>? {

        val innerLoadData = delegateLoader.buildLoadData(model, width, height, options)
        // When the inner loader builds no load data for this model, none is offered here either.
        return innerLoadData?.let { loadData ->
            ModelLoader.LoadData(
                loadData.sourceKey,
                loadData.alternateKeys,
                BitmapFetcher(loadData.fetcher)
            )
        }
    }

    override fun handles(model: String): Boolean {
        // Accepts exactly the models the delegate accepts.
        return delegateLoader.handles(model)
    }
}
