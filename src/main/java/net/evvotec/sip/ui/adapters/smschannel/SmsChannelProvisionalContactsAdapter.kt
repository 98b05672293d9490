/*
 * Shows provisional SMS channel contacts as rows with an avatar, a short name and a delete button
 * that passes the contact to callback. setContacts stores contacts in reverse order; a load onto
 * an empty list is applied at once, while later loads are diffed on the io scheduler and applied
 * on the main thread. subscription holds the one diff that may be in flight.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewSmsChannelProvisionalContactListItemBinding
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.widgets.avatar.AvatarView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SmsChannelProvisionalContactsAdapter(
    private val callback: (ProvisionalSmsChannelContact) -> Unit
) : RecyclerView.Adapter<SmsChannelProvisionalContactsAdapter.ViewHolder>() {
    /**
     * Resolved only when a diff fails, through logger.value in the error handler.
     */
    val logger =
        lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.GroupMMS)

    var contacts: MutableList<ProvisionalSmsChannelContact> = mutableListOf()
    private var subscription: Subscription? = null

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = contacts[position]
        val contactName = contact.name
        // For "  Anna Maria " the trim gives "Anna Maria" and the cut at the first space gives
        // "Anna"; a null or blank name falls back to the formatted number, or an empty string if
        // formatting gives null.
        val name = if (!contactName.isNullOrBlank()) {
            // Only the first word of the contact name is shown
            var trimmedName = contactName.trim { it <= ' ' }
            if (trimmedName.indexOf(' ') > 0) {
                trimmedName = trimmedName.substring(0, trimmedName.indexOf(' '))
            }
            trimmedName
        } else {
            PhoneUtils.formatNumber(contact.number) ?: ""
        }
        holder.nameView.text = name
        val photo: String? = contact.photoUrl
        holder.avatarView.setAvatar(photo, R.drawable.ic_main_avatar)
        // Set on every bind so a recycled row deletes the contact it now shows.
        holder.deleteButtonView.setOnClickListener {
            callback(contact)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ViewSmsChannelProvisionalContactListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setContacts(provisionalSmsChannelContacts: MutableCollection<ProvisionalSmsChannelContact>) {
        // A reversed copy, leaving the caller's collection unchanged; A, B, C is shown as C, B, A.
        val newContacts = provisionalSmsChannelContacts.toMutableList().apply {
            reverse()
        }.toMutableList()
        // With nothing shown yet there is nothing to animate, so a full refresh replaces the diff.
        if (contacts.isEmpty()) {
            contacts = newContacts
            notifyDataSetChanged()
        } else {
            // Captured now so the diff compares against what the RecyclerView shows; contacts only
            // changes when a diff result arrives.
            val oldContacts = contacts
            // Cancelling the previous diff stops a stale result from being dispatched after a
            // newer list.
            RxExtensions.safeUnsubscribe(subscription)
            subscription = Single
                .fromCallable {
                    DiffUtil.calculateDiff(ProvisionalContactsDiffCallback(oldContacts, newContacts))
                }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        contacts = newContacts
                        // contacts is swapped just before, on the main thread, so the adapter size
                        // matches the updates it dispatches.
                        result.dispatchUpdatesTo(this)
                    },
                    { throwable -> logger.value.error(throwable) }
                )
        }
    }

    class ViewHolder(binding: ViewSmsChannelProvisionalContactListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val avatarView: AvatarView = binding.contactIcon
        val nameView: TextView = binding.name
        val deleteButtonView: ImageView = binding.deleteButton
    }
}
