/*
 * Shows one row per attendee with a name, an optional email, an avatar and a host crown, with no
 * footer rows. onCreateViewHolder inflates the row and checks its required views, and
 * onBindViewHolder hands each position's attendee to the holder's bind.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.ListItemDetailsAttendeeBinding
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.extensions.ui.loadAvatar

class AttendeePreviewAdapter : RecyclerView.Adapter<AttendeePreviewAdapter.AttendeeViewHolder>() {

    /**
     * Assigning this list does not notify the RecyclerView; getItemCount reads it directly, so the
     * owner must call a notify method after assigning.
     */
    var attendees: List<AttendeeInfo> = emptyList()

    override fun getItemCount() = attendees.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_details_attendee, parent, false)
        val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.avatar)
        // The email view is optional in this layout
        val email = ViewBindings.findChildViewById<TextView>(view, R.id.email)
        val hostCrown = ViewBindings.findChildViewById<ImageView>(view, R.id.hostCrown)
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
        // Only avatar, hostCrown and name are checked, so a layout without an email view still
        // binds and leaves that binding field null.
        val missingId = when {
            avatar == null -> R.id.avatar
            hostCrown == null -> R.id.hostCrown
            name == null -> R.id.name
            else -> return AttendeeViewHolder(
                ListItemDetailsAttendeeBinding(
                    view as ConstraintLayout,
                    avatar,
                    email,
                    hostCrown,
                    name
                )
            )
        }
        // Names the first missing required view in the order avatar, hostCrown, name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: AttendeeViewHolder, position: Int) {
        holder.bind(attendees.getOrNull(position))
    }

    class AttendeeViewHolder(val binding: ListItemDetailsAttendeeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AttendeeInfo?) {
            binding.name.text = item?.run {
                if (this.isUnnamedPhoneCaller) {
                    binding.root.context?.getString(R.string.phone_caller_name) ?: ""
                } else {
                    this.name
                }
            }
            // Safe calls skip both email updates when the layout has no email view; otherwise the
            // email is shown only if it is non-blank.
            binding.email?.text = item?.email
            binding.email?.isVisible = !item?.email.isNullOrBlank()
            binding.avatar.loadAvatar(nickname = item?.name, email = item?.email)
            // The crown is visible only when isHost is true, so a null item hides it.
            binding.hostCrown.isVisible = item?.isHost == true
        }
    }
}
