/*
 * Shows a focusable popup that closes on outside touches and lists two fixed actions for a custom
 * background: replace and delete. Its init inflates the layout and attaches the inner adapter.
 * Each bound row tints its icon and text with the option's color. On tap, a row calls the matching
 * Listener method and then dismisses the popup. The dismiss listener sets the dismissed flag.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.databinding.ListItemPopupBackgroundBinding

class CustomBackgroundOptionsPopup(context: Context?, listener: OutgoingVideoFilterChooser) :
    PopupWindow(context) {

    /**
     * This is typed as Listener but taken from an OutgoingVideoFilterChooser, so that class must
     * implement Listener for the assignment to compile.
     */
    val listener: Listener = listener
    /**
     * Becomes true once the popup is dismissed by any route, including outside touches and row
     * taps. Nothing here resets it.
     */
    private var dismissed = false

    interface Listener {
        fun onReplaceSelected()

        fun onDeleteSelected()
    }

    init {
        isFocusable = true
        inputMethodMode = INPUT_METHOD_NOT_NEEDED

        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true

        this.setOnDismissListener({ dismissed = true })

        contentView = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_popup_background_options, null, false)
            .apply {
                findViewById<RecyclerView>(R.id.optionsListView).adapter = OptionsAdapter()
            }

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    inner class OptionsAdapter : RecyclerView.Adapter<OptionsViewHolder>() {
        val options: List<Option> = listOf(
            Option(
                R.drawable.ic_update,
                R.string.popup_image_replace,
                R.color.text_default
            ),
            Option(
                R.drawable.ic_delete,
                R.string.popup_image_delete,
                R.color.text_error
            )
        )

        override fun getItemCount(): Int = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsViewHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_item_popup_background, parent, false)
            return OptionsViewHolder(ListItemPopupBackgroundBinding.bind(itemView))
        }

        override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
            // getOrNull leaves a row unbound instead of throwing if the position falls outside the
            // two options.
            options.getOrNull(position)?.let { option ->
                with(holder.binding) {
                    val color = ResourcesCompat.getColor(
                        root.resources,
                        option.color,
                        root.context.theme
                    )
                    icon.setImageResource(option.icon)
                    icon.setColorFilter(color)
                    text.setText(option.text)
                    text.setTextColor(color)
                    root.setOnClickListener {
                        // Options are told apart by their string resource. A new option needs a
                        // matching branch here, or a tap on it only dismisses the popup.
                        when (option.text) {
                            R.string.popup_image_replace -> listener.onReplaceSelected()
                            R.string.popup_image_delete -> listener.onDeleteSelected()
                        }
                        dismiss()
                    }
                }
            }
        }
    }

    data class Option(val icon: Int, val text: Int, val color: Int)

    inner class OptionsViewHolder(val binding: ListItemPopupBackgroundBinding) :
        RecyclerView.ViewHolder(binding.root)
}
