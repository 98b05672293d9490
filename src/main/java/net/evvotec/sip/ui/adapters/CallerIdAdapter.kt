/*
 * Binds caller ids to list rows showing a name, the formatted number and a marker on the default
 * entry. Tapping a row other than the default passes its CallerId to the callback given at
 * construction.
 */
package net.evvotec.sip.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.databinding.CallerIdListItemBinding
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * items is read in place (the caller id screen fills it), so list changes only show after a
 * notify call.
 */
class CallerIdAdapter(val items: ArrayList<CallerId>, private val itemClickListener: (CallerId) -> Unit) : RecyclerView.Adapter<CallerIdAdapter.ViewHolder>() {

    class ViewHolder(val binding: CallerIdListItemBinding, val itemClickListener: (CallerId) -> Unit) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        CallerIdListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        itemClickListener
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // The listener is set on each bind, so it captures the item at the current position.
            callerIdLayout.setOnClickListener {
                holder.itemClickListener.invoke(item)
            }
            // A caller id with no name shows its type instead.
            if (item.name.isEmpty()) {
                callerIdName.text = item.type
            } else {
                callerIdName.text = item.name
            }
            callerIdPhoneNumber.text = PhoneUtils.formatPhoneNumber(item.phoneNumber)
            currentCallerIdIcon.visibility = if (item.isDefault) View.VISIBLE else View.GONE
            // This line must come after setOnClickListener, which makes the view clickable again;
            // as a result the default row ignores taps while still showing its marker.
            callerIdLayout.isClickable = !item.isDefault
        }
    }
}
