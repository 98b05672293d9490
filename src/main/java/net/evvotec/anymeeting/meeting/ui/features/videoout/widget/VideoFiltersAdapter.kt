/*
 * Shows the video filter options in a RecyclerView, choosing a layout and holder for each item
 * type and marking the item equal to selectedItem as selected. items and selectedItem are plain
 * properties that send no change notification, so callers must notify the adapter after changing
 * them. Each bind installs a click listener that reports the item to the Listener. The two image
 * holders load their pictures with Picasso and keep the last requested source in the image view's
 * tag, so rebinding with the same source skips the reload.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.io.File
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.databinding.ListItemVideoFilterBackgroundBinding
import net.evvotec.anymeeting.meeting.databinding.ListItemVideoFilterCustomBinding
import net.evvotec.anymeeting.meeting.ui.features.videoout.model.VideoFilterItem

class VideoFiltersAdapter(private val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<VideoFilterItem> = emptyList()

    /**
     * Starts as a NONE filter and is compared with each item by equals during binding, so only an
     * equal item renders as selected.
     */
    var selectedItem = VideoFilterItem(VideoFilterItem.Type.NONE)

    init {
        // Stable ids must be enabled before the adapter has observers, which is why this happens
        // at construction.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode widened to Long, and a position outside the list gives 0.
        return items.getOrNull(position)?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the Type ordinal, which onCreateViewHolder maps back through
        // Type.values(); a missing item falls back to BACKGROUND.
        return (items.getOrNull(position)?.type ?: VideoFilterItem.Type.BACKGROUND).ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is still bound: its image is cleared and its click reports nothing.
        val item = items.getOrNull(position)
        (holder as? BaseVideoFilterViewHolder)?.bind(
            item = item,
            selected = item == selectedItem,
            listener = listener
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // An ordinal with no matching Type also gets the BACKGROUND layout. BLUR and NONE share
        // the plain holder and differ only in the layout inflated.
        return when (VideoFilterItem.Type.values().getOrNull(viewType) ?: VideoFilterItem.Type.BACKGROUND) {
            VideoFilterItem.Type.BACKGROUND ->
                VideoFilterViewHolderBackground(ListItemVideoFilterBackgroundBinding.inflate(layoutInflater, parent, false))
            VideoFilterItem.Type.CUSTOM ->
                VideoFilterViewHolderCustomBackground(ListItemVideoFilterCustomBinding.inflate(layoutInflater, parent, false))
            VideoFilterItem.Type.BLUR ->
                VideoFilterViewHolderDefault(layoutInflater.inflate(R.layout.list_item_video_filter_blur, parent, false))
            VideoFilterItem.Type.NONE ->
                VideoFilterViewHolderDefault(layoutInflater.inflate(R.layout.list_item_video_filter_none, parent, false))
        }
    }

    interface Listener {
        fun onFilterClick(item: VideoFilterItem, view: View)
    }

    abstract class BaseVideoFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets isSelected so state-based styling applies, then installs the default-kind listener
         * that reports the whole row; subclasses call this first.
         */
        open fun bind(
            item: VideoFilterItem?,
            selected: Boolean,
            listener: Listener
        ) {
            itemView.isSelected = selected
            itemView.setOnClickListener(
                VideoFilterItemClickListener(item, listener, this, VideoFilterItemClickListener.DEFAULT_KIND)
            )
        }
    }

    class VideoFilterViewHolderDefault(itemView: View) : BaseVideoFilterViewHolder(itemView)

    class VideoFilterViewHolderBackground(
        private val binding: ListItemVideoFilterBackgroundBinding
    ) : BaseVideoFilterViewHolder(binding.root) {

        override fun bind(
            item: VideoFilterItem?,
            selected: Boolean,
            listener: Listener
        ) {
            super.bind(item, selected, listener)
            with (binding.image) {
                val resource = item?.resource
                // Loads the bundled asset through Picasso's android_asset file URI. The tag keeps
                // the asset name so binding the same asset again skips the load. Any exception
                // raised here is swallowed by runCatching.
                runCatching {
                    if (resource == null) {
                        setImageDrawable(null)
                    } else if (tag != resource) {
                        tag = resource
                        Picasso.get()
                            .load("file:///android_asset/" + resource)
                            .into(this, null)
                    }
                }
            }
        }
    }

    class VideoFilterViewHolderCustomBackground(
        val binding: ListItemVideoFilterCustomBinding
    ) : BaseVideoFilterViewHolder(binding.root) {

        override fun bind(
            item: VideoFilterItem?,
            selected: Boolean,
            listener: Listener
        ) {
            // binding.root is this holder's itemView, so the default listener set here is replaced
            // at the end of this method.
            super.bind(item, selected, listener)

            val hasResource = item?.resource != null
            val isLoading = item?.isLoading ?: false

            with(binding.image) {
                runCatching {
                    // While loading, or when there is no resource, the image and tag are cleared.
                    // Otherwise the resource names a file in the app's private files directory,
                    // for example resource bg.jpg becomes filesDir/bg.jpg, and it is loaded only
                    // when it differs from the tag.
                    val file = if (isLoading) {
                        null
                    } else {
                        item?.resource?.let { File(context.filesDir, it) }
                    }
                    if (file == null) {
                        tag = null
                        setImageDrawable(null)
                    } else if (tag != file) {
                        tag = file
                        Picasso.get()
                            .load(file)
                            .into(this, null)
                    }
                }
            }

            // While loading, only the spinner shows. With no resource, only the add button shows.
            // With a resource, the image shows, and the remove button appears only when the row is
            // selected.
            binding.image.isVisible = hasResource && !isLoading

            binding.remove.isVisible = hasResource && selected && !isLoading
            binding.add.isVisible = !hasResource && !isLoading
            binding.progressBar.isVisible = isLoading

            // Any kind other than the default reports the remove button as the clicked view
            binding.root.setOnClickListener(VideoFilterItemClickListener(
                item = item,
                listener = listener,
                holder = this,
                kind = 1
            ))
        }
    }
}
