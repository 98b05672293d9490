/*
 * Shows one code in a padded TextView that is created in code, and reports a tap to the listener
 * together with that code.
 */
package net.evvotec.anymeeting.join.ui.join.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One earlier meeting code; a tap places it in the code field. */
class ShortcutViewHolder(parent: ViewGroup, private val listener: Listener) :
    RecyclerView.ViewHolder(TextView(parent.context).apply {
        /**
         * Converts 12 dp to pixels with the screen density; for example, 12 × 2.0 gives 24 px, and
         * toInt truncates any fraction.
         */
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }) {

    interface Listener {
        fun onShortcutClicked(code: String)
    }

    fun bind(code: String) {
        (itemView as TextView).text = code
        // The click listener is replaced on every bind, so a recycled view reports the code it
        // currently shows.
        itemView.setOnClickListener { listener.onShortcutClicked(code) }
    }
}
