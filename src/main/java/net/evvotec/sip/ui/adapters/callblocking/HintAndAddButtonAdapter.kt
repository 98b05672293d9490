package net.evvotec.sip.ui.adapters.callblocking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewCallBlockingHeaderBinding

/**
 * The rows above the blocked numbers while there are some: a hint about blocking and a row that
 * adds a number. Their ids stay clear of the numbers' ids in the shared id pool.
 */
class HintAndAddButtonAdapter(
    private val onAddClick: () -> Unit
) : RecyclerView.Adapter<HintAndAddButtonAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewCallBlockingHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /** The caller notifies the adapter after changing it. */
    var showHint = false

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = if (showHint) 2 else 0

    override fun getItemId(position: Int) = Long.MIN_VALUE + position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ViewCallBlockingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            if (position == 0) {
                headerText.setText(R.string.call_blocking_hint)
                root.setOnClickListener(null)
                root.isClickable = false
            } else {
                headerText.setText(R.string.call_blocking_add_number)
                root.setOnClickListener { onAddClick() }
            }
        }
    }
}
