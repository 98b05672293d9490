package net.evvotec.sip.ui.util

import android.content.Context
import android.content.res.Resources
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey

fun RequestBuilder<*>.applyContextThemeSignature(context: Context) = this
    .theme(context.theme)
    .signature(ObjectKey(context.theme.getThemeNightMode().toString()))

fun RequestBuilder<*>.applyThemeSignature(theme: Resources.Theme) = this
    .theme(theme)
    .signature(ObjectKey(theme.getThemeNightMode().toString()))
