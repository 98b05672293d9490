/*
 * Extends Glide request builders so that loads use a given theme and carry a cache signature built
 * from that theme's night-mode value. Because the signature changes with night mode, a resource
 * cached under light mode is not reused in dark mode, and the reverse.
 */
package net.evvotec.sip.ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.ObjectKey

fun RequestBuilder<*>.applyContextThemeSignature(context: Context) = this
    .theme(context.theme)
    .signature(ObjectKey(ContextUtils.getThemeNightMode(context.theme).toString()))

fun RequestBuilder<*>.applyThemeSignature(theme: Resources.Theme) = this
    .theme(theme)
    .signature(ObjectKey(ContextUtils.getThemeNightMode(theme).toString()))

/** A bitmap load keyed to the context's theme and night mode, like the drawable loads above. */
fun bitmapRequest(requestManager: RequestManager, context: Context): RequestBuilder<Bitmap> = requestManager
    .asBitmap()
    .theme(context.theme)
    .signature(ObjectKey(ContextUtils.getThemeNightMode(context.theme).toString()))
