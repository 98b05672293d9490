/*
 * Shows the contacts and channels found by a search in a list, with an injected presenter that
 * decides what to show and where to go next. onViewReady builds the adapter and sends item clicks
 * to the presenter. The presenter then calls showResult and updatePresence to fill the list, and
 * startContactScreen, startChatScreen or showError to react. The list's LinearLayoutManager is
 * exposed through layoutManager, and scrollListener is attached to the list.
 */
package net.evvotec.sip.ui.fragments.channels.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentFoundContactsChannelsBinding
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelAdapter
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelsItemDecorator
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundContactsChannelsPresenter
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundContactsChannelsView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class FoundContactsChannelsFragment : BaseChannelSearchFragment(R.layout.fragment_found_contacts_channels),
    IFoundContactsChannelsView {

    @InjectPresenter
    lateinit var foundContactsChannelsPresenter: FoundContactsChannelsPresenter

    private val supportLogger = lazyLogger(
        this,
        AppSoftwareLevel.UI.View,
        AppFeature.User.Messaging.Search
    )

    private val binding by viewBinding(FragmentFoundContactsChannelsBinding::bind)

    private lateinit var adapter: FoundChannelAdapter

    /**
     * Must run before showResult or updatePresence, because both use the lateinit adapter created
     * here. The list starts with the noRequest hint visible.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        adapter = FoundChannelAdapter(
            { item ->
                foundContactsChannelsPresenter.onChannelClicked(item)
            },
            { }
        )

        with(binding) {
            noRequest.isVisible = true
            recyclerView.adapter = adapter
            // With no animator, list updates and presence changes appear without item animations.
            recyclerView.itemAnimator = null
            recyclerView.addItemDecoration(FoundChannelsItemDecorator(requireContext()))
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Example: an empty list with hasUserSearched false hides noRequest and shows noResult. The
     * same list with hasUserSearched true shows noRequest only.
     */
    override fun showResult(foundItems: List<UiFoundChannelItem>, hasUserSearched: Boolean, isForceModified: Boolean) {
        // "No result" is only shown for an empty list when the "no request" hint is hidden
        val isNoResult = foundItems.isEmpty() && !hasUserSearched

        // The scroll runs in the commit callback, so it happens after the new list is applied and
        // not against the old items.
        adapter.submitList(foundItems) {
            if (isForceModified) binding.recyclerView.scrollToPosition(0)
        }

        with(binding) {
            noRequest.isVisible = hasUserSearched
            noResult.isVisible = isNoResult
        }
    }

    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, presence: UiPresenceStatus) {
        adapter.updatePresence(item, presence)
    }

    /**
     * Throws if the recycler has no layout manager or one of another type, so callers only ever
     * get a LinearLayoutManager.
     */
    override val layoutManager: LinearLayoutManager get() {
        val layoutManager = binding.recyclerView.layoutManager
        return (layoutManager as? LinearLayoutManager)
            ?: throw NullPointerException("LayoutManager is null or not LinearLayoutManager")
    }

    override fun startContactScreen(contactUri: Uri) {
        // The safe call skips the whole expression when the fragment is detached, so
        // requireActivity is reached only while an activity is attached.
        activity?.startActivity(ContactCardActivity.createIntent(requireActivity(), contactUri))
    }

    override fun startChatScreen(jid: String) {
        activity?.startActivity(ChatActivity.createIntent(context, jid))
    }

    override fun showError(resId: Int) {
        // Does nothing when the fragment has no view, so errors reported after the view is
        // destroyed are dropped.
        view?.let { SnackBarHelper(getString(resId), Snackbar.LENGTH_SHORT).show(it) }
    }

    companion object
}
