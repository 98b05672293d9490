/*
 * Forwards actions on contact search results from the adapter to the fragment and its presenter.
 * Attach and detach events manage per-item subscriptions, while clicks open the contact card, a
 * chat or a call. Each click handler does nothing when the fragment has no activity, and each
 * starts a transition animation from the tapped view before navigating.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import android.content.Context
import android.view.View
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.contactsearch.ContactsSearchAdapter
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.ui.AnimationUtil

class ContactsSearchItemActionsListener(
    private val fragment: ContactsSearchFragment
) : ContactsSearchAdapter.IItemActionsListener {

    override fun onItemAttached(item: UiContact) {
        this.fragment.presenter.onItemAttached(item)
    }

    override fun onItemClick(itemView: View, contact: UiContact) {
        val contactsSearchFragment = this.fragment
        val activity: Context? = contactsSearchFragment.activity
        if (activity != null) {
            AnimationUtil.startActivityTransition(itemView.context, itemView)
            // Fails fast when the presenter has not been bound yet
            contactsSearchFragment.presenter
            activity.startActivity(ContactCardActivity.createIntent(activity, contact.uri))
        }
    }

    override fun onMessageClick(itemView: View, contact: UiContact) {
        val contactsSearchFragment = this.fragment
        val activity: Context? = contactsSearchFragment.activity
        if (activity != null) {
            AnimationUtil.startActivityTransition(itemView.context, itemView)
            // The intent source is recorded as SEARCH before the chat starts, so it is already set
            // when that screen opens.
            contactsSearchFragment.presenter.analyticsParametersStorage.setIntentSource(ParamValueIntentSource.SEARCH)
            activity.startActivity(ChatActivity.createIntent(activity, contact.jid))
        }
    }

    override fun onCallClick(itemView: View, contact: UiContact) {
        val contactsSearchFragment = this.fragment
        val activity = contactsSearchFragment.activity
        if (activity != null) {
            AnimationUtil.startActivityTransition(itemView.context, itemView)
            val presenter = contactsSearchFragment.presenter
            // The source is set and the animation runs even when calling is disabled and no call
            // is placed.
            presenter.analyticsParametersStorage.setIntentSource(ParamValueIntentSource.SEARCH)
            if (presenter.callEnabled) {
                presenter.callingUtils.callContact(activity, contact)
            }
        }
    }

    override fun onItemDetached(item: UiContact) {
        // Taking the entry out of itemSubscriptions before disposing it means the presenter stops
        // holding the subscription once the item leaves the list.
        RxExtensions.dispose(this.fragment.presenter.itemSubscriptions.remove(item))
    }
}
