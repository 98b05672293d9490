package net.evvotec.sip.ui.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Follows which item each bound view holder shows, so that the listener hears when an item comes
 * on screen and when it leaves (its holder is rebound to another item or recycled).
 */
class ViewHolderAttachWatcher<T> {

    interface Listener<T> {
        fun onItemAttached(item: T)
        fun onItemDetached(item: T)
    }

    private val items = HashMap<RecyclerView.ViewHolder, T>()
    private var listener: Listener<in T>? = null

    /** The items on screen leave the old listener and are handed to the new one. */
    fun setListener(newListener: Listener<in T>?) {
        items.values.forEach { listener?.onItemDetached(it) }
        listener = newListener
        items.values.forEach { newListener?.onItemAttached(it) }
    }

    fun attach(holder: RecyclerView.ViewHolder, item: T) {
        val previous = items.put(holder, item)
        if (previous != item) {
            previous?.let { listener?.onItemDetached(it) }
            listener?.onItemAttached(item)
        }
    }

    fun detach(holder: RecyclerView.ViewHolder) {
        items.remove(holder)?.let { listener?.onItemDetached(it) }
    }
}
