package net.evvotec.anymeeting.meeting.ui.features.common.media.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mediaoptions.MediaOptionClickListener
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.intermedia.mobile_callscape.R

/**
 * The meeting's media options (microphone, camera, sharing ...) as list rows, or as grid cells in
 * the more-options popup. Hidden options are left out; an option that is on shows its on text.
 */
class MediaOptionsAdapter(
    private val type: Type,
    private val listener: Listener
) : RecyclerView.Adapter<MediaOptionsAdapter.ViewHolder>() {

    enum class Type { GRID, LIST }

    interface Listener {
        fun onMediaOptionClick(option: MediaOption, view: View)
    }

    var options: List<MediaOption> = emptyList()

    private val visibleOptions get() = options.filter { it.isVisible }

    override fun getItemCount() = visibleOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (type == Type.GRID) R.layout.grid_item_media_option else R.layout.list_item_media_option
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = visibleOptions[position]
        val context = holder.itemView.context
        with(holder.itemView) {
            isEnabled = option.isEnabled
            isActivated = option.isActivated
            contentDescription = option.contentDescription.resolve(context)
            // Kind 0 is the grid holder, any other value the list holder.
            setOnClickListener(MediaOptionClickListener(listener, option, if (type == Type.GRID) 0 else 1))
        }
        holder.icon.setImageResource(option.icon)
        holder.icon.isSelected = option.isTurnedOn
        holder.text.text = (if (option.isTurnedOn) option.textOn else option.textOff).resolve(context)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.mediaOptionIcon)
        val text: TextView = view.findViewById(R.id.mediaOptionText)
    }
}
