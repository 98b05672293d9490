/*
 * Shows channel search results in a list and passes user actions to FoundChannelsPresenter.
 * onViewReady builds the adapter and attaches the inherited scroll listener, and the presenter
 * then drives the screen through showResult, setChannelJoined, showError and the start screen
 * calls. showResult and setChannelJoined use the lateinit adapter, so they must not run before
 * onViewReady.
 */
package net.evvotec.sip.ui.fragments.channels.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentFoundChannelsBinding
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelAdapter
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelsItemDecorator
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundChannelsView
import net.evvotec.sip.ui.mvp.views.channels.search.ISearchChannelsCallbacks
import net.evvotec.sip.ui.widgets.SnackBarHelper

class FoundChannelsFragment :
    BaseChannelSearchFragment(R.layout.fragment_found_channels), IFoundChannelsView,
    ISearchChannelsCallbacks {

    companion object

    private val binding by viewBinding(FragmentFoundChannelsBinding::bind)

    @InjectPresenter
    lateinit var foundChannelsPresenter: FoundChannelsPresenter

    /**
     * Read on every access, this throws NullPointerException when the list has no
     * LinearLayoutManager, so the base class's scroll listener and restoreScrollPosition fail too.
     */
    override val layoutManager: LinearLayoutManager
        get() = binding.recyclerView.layoutManager as? LinearLayoutManager
            ?: throw NullPointerException("LayoutManager is null or not LinearLayoutManager")

    private lateinit var adapter: FoundChannelAdapter

    override fun showError(messageId: Int) {
        // Nothing is shown while the fragment has no view.
        view?.let { SnackBarHelper(getString(messageId), -1).show(it) }
    }

    override fun onSearchRequested() {
        foundChannelsPresenter.foundChannelsSubscriber.subject.onNext(true)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The join callback does nothing for channels whose jid is null.
        adapter = FoundChannelAdapter(
            { item: UiFoundChannelItem.FoundChannel -> foundChannelsPresenter.onChannelClick(item) },
            { item: UiFoundChannelItem.FoundChannel -> item.jid?.let(foundChannelsPresenter::onJoinClick) }
        )

        binding.noRequest.isVisible = true

        binding.recyclerView.apply {
            adapter = this@FoundChannelsFragment.adapter
            itemAnimator = null
            addItemDecoration(FoundChannelsItemDecorator(requireContext()))
            addOnScrollListener(scrollListener)
        }
    }

    override fun showResult(
        channels: List<UiFoundChannelItem>,
        searchedByPattern: Boolean,
        hidePresence: Boolean,
    ) {
        // For example, an empty list with searchedByPattern false shows noResult and hides
        // noRequest. The same list with searchedByPattern true shows noRequest and hides noResult.
        val isEmpty = channels.isEmpty() && !searchedByPattern
        // The callback runs once the new list is committed. hidePresence serves as forceReset, so
        // a true value only clears the stored position.
        adapter.submitList(channels) { restoreScrollPosition(hidePresence) }
        binding.apply {
            noRequest.isVisible = searchedByPattern
            noResult.isVisible = isEmpty
        }
    }

    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, presence: UiPresenceStatus) {
    }

    override fun setChannelJoined(jid: String, joined: Boolean) {
        adapter.setJoinInProgress(jid = jid, inProgress = joined)
    }

    override fun startChatScreen(jid: String) {
        activity?.startActivity(ChatActivity.createIntent(context, jid))
    }

    override fun startContactScreen(contactUri: Uri) {
        // The argument is only evaluated when activity is non-null, so requireActivity cannot
        // throw here.
        activity?.startActivity(ContactCardActivity.createIntent(requireActivity(), contactUri))
    }
}
