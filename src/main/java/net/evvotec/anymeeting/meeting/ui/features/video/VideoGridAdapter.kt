/*
 * Fills a grid with video tiles. getView reuses a FrameLayout whose tag holds its VideoHolder, or
 * builds a new one, then binds the item. Setting pagerSize or isFullscreen rebinds the shown tiles
 * through notifyDataSetChanged. The adapter does not know which tiles are in the last row: the
 * grid's owner sets that per view through setLastRow, and releaseView frees a tile's renderer.
 */
package net.evvotec.anymeeting.meeting.ui.features.video

import am.webrtc.EglBase
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.anymeeting.meeting.ui.features.video.view.TextureVideoView

/**
 * The tiles of one video page: each shows an attendee's video and name. Tiles of the last grid
 * row keep their name above the bottom inset ([pagerSize]) unless the page is fullscreen.
 */
class VideoGridAdapter(private val eglContext: EglBase.Context) : BaseAdapter() {

    /**
     * Changing this list does not notify the adapter; getCount and getView read it live.
     */
    val items: MutableList<VideoData> = mutableListOf()

    var pagerSize = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isFullscreen = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = items[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A convertView tagged with a holder is reused; any other gets a new tile.
        val holder = convertView?.tag as? VideoHolder ?: VideoHolder(FrameLayout(parent.context))
        holder.bind(items[position], this)
        return holder.view
    }

    class VideoHolder(val view: FrameLayout) {
        /**
         * Hash of the bound item's id; a different hash counts as a new source, and the last frame
         * is cleared.
         */
        var id = 0
        val videoView = TextureVideoView(view.context)
        val nameView = TextView(view.context).apply { setTextColor(Color.WHITE) }
        /**
         * Set only by setLastRow; bind leaves it as it is.
         */
        var isLastRow = false
        var bottomInset = 0

        init {
            view.tag = this
            view.addView(videoView, FrameLayout.LayoutParams(-1, -1))
            view.addView(nameView, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.START))
        }

        fun bind(data: VideoData, adapter: VideoGridAdapter) {
            // Compared before id is overwritten.
            val newSource = id != data.id.hashCode()
            id = data.id.hashCode()
            nameView.text = data.attendeeName
            bottomInset = if (adapter.isFullscreen) 0 else adapter.pagerSize
            applyInset()
            videoView.setBaseContext(adapter.eglContext)
            // Mirrored only for this device's own video from the front camera; a null facing
            // counts as not front.
            videoView.setMirror(data.isOutgoing && data.isFrontFacing == true)
            // INVISIBLE keeps the tile's size while no frames flow.
            videoView.visibility = if (data.videoSync != null && data.isConnected) View.VISIBLE else View.INVISIBLE
            videoView.setVideoSource(data, newSource)
        }

        fun applyInset() {
            // Example: with pagerSize 120, not fullscreen, a last-row name is lifted by 120 px; in
            // other rows or in fullscreen the shift is 0.
            nameView.translationY = if (isLastRow) -bottomInset.toFloat() else 0f
        }
    }

    companion object {
        /**
         * Views this adapter did not make are ignored.
         */
        fun releaseView(view: View) {
            (view.tag as? VideoHolder)?.videoView?.release()
        }

        fun setLastRow(view: View, isLastRow: Boolean) {
            (view.tag as? VideoHolder)?.apply {
                this.isLastRow = isLastRow
                applyInset()
            }
        }
    }
}
