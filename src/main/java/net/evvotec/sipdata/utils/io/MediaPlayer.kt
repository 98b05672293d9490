package net.evvotec.sipdata.utils.io

import android.content.Context
import android.net.Uri

/**
 * The platform media player with the app's context at hand, so that a source is set from a URI
 * (a remote one with its request headers).
 */
class MediaPlayer(private val context: Context) : android.media.MediaPlayer() {

    fun setDataSource(uri: Uri, headers: Map<String, String>?) = setDataSource(context, uri, headers)
}
