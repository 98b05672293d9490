/*
 * A list header that inflates its channel settings view once, when built, with the RecyclerView as
 * parent but not attached to it. It wraps that view in one lazily made view holder.
 */
package net.evvotec.sip.ui.fragments.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.databinding.ViewChannelSettingsBinding
import net.evvotec.sip.ui.adapters.BaseHeaderAdapter

class ChannelOptionsHeader(recyclerView: RecyclerView) : BaseHeaderAdapter.SimpleHeaderListItem(0) {

    var description: String = ""

    val binding: ViewChannelSettingsBinding =
        ViewChannelSettingsBinding.inflate(
            LayoutInflater.from(recyclerView.context),
            recyclerView,
            false
        )

    val viewHolder: Lazy<ViewHolder> = lazy { ViewHolder(binding.root) }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Every call returns the same holder around the one inflated view, so the header is never
        // inflated twice.
        return viewHolder.value
    }

    companion object

    class ViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
}
