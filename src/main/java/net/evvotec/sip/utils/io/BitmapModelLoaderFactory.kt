/*
 * Builds a BitmapModelLoader around the String-to-Drawable loader that Glide's multi-factory
 * assembles, so Bitmap loads of String models go through whichever Drawable loaders are
 * registered.
 */
package net.evvotec.sip.utils.io

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class BitmapModelLoaderFactory : ModelLoaderFactory<String, Bitmap> {

    /**
     * The factory holds no resources, so there is nothing to release.
     */
    override fun teardown() {
    }

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Bitmap> {
        return BitmapModelLoader(
            multiFactory.build(
                String::class.java,
                Drawable::class.java
            )
        )
    }
}
