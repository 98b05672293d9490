/*
 * Shows attendees in a RecyclerView followed by a single footer row while loading or after an
 * error. The item count and each position's view type come from the three public fields.
 * onCreateViewHolder inflates and checks the layout for that type, and onBindViewHolder fills
 * attendee rows or wires the error row's retry button to the Listener, while progress rows get no
 * binding.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentStateErrorBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemAttendeeLargeBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemAttendeeLargeLoaderBinding
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.extensions.ui.loadAvatar

class AttendeeListAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Plain properties: assigning them does not notify the RecyclerView, so the owner must call a
     * notify method afterwards.
     */
    var attendees: List<AttendeeInfo> = emptyList()
    var isLoading = false
    var hasError = false

    /**
     * Adds one footer slot even when both flags are set; for example, 3 attendees with isLoading
     * gives 4, and an empty list with neither flag gives 0.
     */
    override fun getItemCount() = attendees.size.let {
        if (isLoading || hasError) {
            it + 1
        } else {
            it
        }
    }

    /**
     * Positions before the last are data rows; the last is the error row if hasError, else the
     * progress row if isLoading, else an attendee. For example, 3 attendees with both flags set
     * makes position 3 errorViewType, so hasError wins.
     */
    override fun getItemViewType(position: Int) = when {
        position < itemCount - 1 -> ViewTypes.dataViewType.value
        hasError -> ViewTypes.errorViewType.value
        isLoading -> ViewTypes.progressViewType.value
        else -> ViewTypes.dataViewType.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewTypes.errorViewType.value -> ErrorViewHolder(
                FragmentStateErrorBinding.bind(
                    inflater.inflate(R.layout.fragment_state_error, parent, false)
                )
            )
            ViewTypes.progressViewType.value -> {
                val view = inflater.inflate(R.layout.list_item_attendee_large_loader, parent, false)
                // The loader root must be a ShimmerFrameLayout; any other root fails this cast
                // before the child checks run.
                val layout = view as ShimmerFrameLayout
                // Report the first required child view that is missing from the layout
                val missingId = when {
                    ViewBindings.findChildViewById<View>(view, R.id.progress1) == null -> R.id.progress1
                    ViewBindings.findChildViewById<View>(view, R.id.progress2) == null -> R.id.progress2
                    ViewBindings.findChildViewById<View>(view, R.id.progress3) == null -> R.id.progress3
                    else -> return ProgressViewHolder(ListItemAttendeeLargeLoaderBinding(layout))
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                val view = inflater.inflate(R.layout.list_item_attendee_large, parent, false)
                // All four views are required; the when below returns the binding only if none is
                // null, and otherwise throws naming the first missing one in the order avatar,
                // email, hostCrown, name.
                val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.avatar)
                val email = ViewBindings.findChildViewById<TextView>(view, R.id.email)
                val hostCrown = ViewBindings.findChildViewById<ImageView>(view, R.id.hostCrown)
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                // Report the first required child view that is missing from the layout
                val missingId = when {
                    avatar == null -> R.id.avatar
                    email == null -> R.id.email
                    hostCrown == null -> R.id.hostCrown
                    name == null -> R.id.name
                    else -> return AttendeeViewHolder(
                        ListItemAttendeeLargeBinding(
                            view as ConstraintLayout,
                            avatar,
                            email,
                            hostCrown,
                            name
                        )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AttendeeViewHolder) {
            // getOrNull yields null past the end of the list, and bind then leaves name and email
            // empty and hides the crown instead of throwing.
            attendees.getOrNull(position).let { holder.bind(it) }
        } else if (holder is ErrorViewHolder) {
            holder.bind(listener)
        }
    }

    interface Listener {
        fun onRetryClicked()
    }

    private enum class ViewTypes(val value: Int) {
        dataViewType(0),
        errorViewType(1),
        progressViewType(2)
    }

    class AttendeeViewHolder(val binding: ListItemAttendeeLargeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AttendeeInfo?) {
            // Unnamed phone callers show a generic string resource instead of their name.
            binding.name.text = item?.run {
                if (this.isUnnamedPhoneCaller) {
                    binding.root.context?.getString(R.string.phone_caller_name) ?: ""
                } else {
                    this.name
                }
            }
            binding.email.text = item?.email
            // The email is visible only when it is non-blank, so a null item hides it too.
            binding.email.isVisible = !item?.email.isNullOrBlank()
            binding.avatar.loadAvatar(nickname = item?.name, email = item?.email)
            // The crown stays hidden unless isHost is exactly true, including for a null item.
            binding.hostCrown.isVisible = item?.isHost == true
        }
    }

    class ProgressViewHolder(binding: ListItemAttendeeLargeLoaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ErrorViewHolder(val binding: FragmentStateErrorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val errorViewType = 0
        }

        fun bind(listener: Listener) {
            // Each bind replaces the button's earlier listener, so one tap triggers one
            // onRetryClicked.
            binding.errorRetry.setOnClickListener {
                listener.onRetryClicked()
            }
        }
    }
}
