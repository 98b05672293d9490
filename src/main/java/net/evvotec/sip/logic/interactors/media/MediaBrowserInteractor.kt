package net.evvotec.sip.logic.interactors.media

import android.app.Notification
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat

/** Backs the media browser service: its session and its browse tree, a root with no items. */
class MediaBrowserInteractor(context: Context) {

    /** What the interactor asks of the service that it is attached to. */
    interface Callback {
        fun startForegroundNotification(id: Int, notification: Notification)

        fun stopForegroundService(removeNotification: Boolean)

        fun onRootChanged(rootId: String)

        fun getContext(): Context
    }

    private val session = MediaSessionCompat(context, "MediaBrowserService")
    private var callback: Callback? = null

    fun attach(callback: Callback) {
        this.callback = callback
    }

    fun getSessionToken(): MediaSessionCompat.Token? = session.sessionToken

    /** Every client gets the same root. */
    fun getRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot =
        MediaBrowserServiceCompat.BrowserRoot(ROOT_ID, null)

    fun loadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    fun onDestroy() {
        callback = null
        session.release()
    }

    companion object {
        const val ROOT_ID = "root"
    }
}
