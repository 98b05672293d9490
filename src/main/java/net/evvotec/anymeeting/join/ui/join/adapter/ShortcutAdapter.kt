package net.evvotec.anymeeting.join.ui.join.adapter

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * The earlier meeting codes that contain the typed text (all of them while nothing is typed);
 * set items and filter, then notifyDataSetChanged.
 */
class ShortcutAdapter(private val listener: ShortcutViewHolder.Listener) : RecyclerView.Adapter<ShortcutViewHolder>() {
    var items: List<String> = emptyList()
    var filter: String? = null
    private val shown get() = items.filter { filter.isNullOrEmpty() || it.contains(filter!!, ignoreCase = true) }
    private val empty = MutableLiveData(true)
    val isEmpty: LiveData<Boolean> = empty

    override fun getItemCount() = shown.size.also { empty.value = it == 0 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShortcutViewHolder(parent, listener)

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) = holder.bind(shown[position])
}
