/*
 * Shows channel search results in a RecyclerView and passes user actions to
 * FoundTopChannelsPresenter, which calls back through IFoundTopChannelsView to update the list,
 * presence, join progress and errors, or to open a chat or contact card. The presenter reaches the
 * fragment through the binder in FoundTopChannelsFragmentPresentersBinder, which builds it from
 * the fragment's MainComponent, context and searchOverChannelsSections. The adapter exists only
 * after onViewReady, so the view callbacks that use it must not arrive before then.
 */
package net.evvotec.sip.ui.fragments.channels.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentFoundTopChannelsBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelAdapter
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelsItemDecorator
import net.evvotec.sip.ui.adapters.chat.viewholders.DeferredActionRunnable
import net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundTopChannelsPresenter
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundTopChannelsView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.supportLazy

class FoundTopChannelsFragment : BaseChannelSearchFragment(R.layout.fragment_found_top_channels), IFoundTopChannelsView {
    /**
     * Read when the binder builds the presenter, so it must be assigned by then; an unassigned
     * read throws UninitializedPropertyAccessException.
     */
    lateinit var searchOverChannelsSections: SearchOverChannelsSections

    /**
     * Assigned by the binder's bind method rather than by this class.
     */
    lateinit var foundTopChannelsPresenter: FoundTopChannelsPresenter

    private lateinit var adapter: FoundChannelAdapter

    private val binding by viewBinding(FragmentFoundTopChannelsBinding::bind)

    private val supportLogger by supportLazy(
        AppSoftwareLevel.UI.View, AppFeature.User.Messaging.Search
    )

    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, presence: UiPresenceStatus) {
        adapter.updatePresence(item, presence)
    }

    override fun startContactScreen(contactUri: Uri) {
        activity?.startActivity(ContactCardActivity.createIntent(requireActivity(), contactUri))
    }

    override fun setChannelJoined(jid: String, state: Boolean) {
        adapter.setJoinInProgress(jid, state)
    }

    override fun startChatScreen(jid: String) {
        activity?.startActivity(ChatActivity.createIntent(context, jid))
    }

    override fun showError(messageRes: Int) {
        view?.let { SnackBarHelper(getString(messageRes), -1).show(it) }
    }

    /**
     * Returns true only when a MainComponent is found and has injected this fragment; with no
     * component, nothing is injected and the result is false.
     */
    override fun isInjectionRequired(): Boolean {
        return getComponent(MainComponent::class.java)?.let { component ->
            component.inject(this)
            true
        } ?: false
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        adapter = FoundChannelAdapter(
            { item -> foundTopChannelsPresenter.onChannelClicked(item) },
            { item -> item.jid?.let(foundTopChannelsPresenter::onJoinClicked) }
        )

        // The no-request placeholder stays visible until the first showResult says otherwise.
        binding.noRequest.isVisible = true
        binding.recyclerView.adapter = adapter
        // With no item animator, presence and join-progress updates redraw rows without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(FoundChannelsItemDecorator(requireContext()))

        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun showResult(channels: List<UiFoundChannelItem>, noRequest: Boolean, scrollToTop: Boolean) {
        // The empty-result view needs both an empty list and a request made: empty channels with
        // noRequest false shows noResult and hides noRequest, while noRequest true shows only the
        // placeholder.
        val showResultEmptyView = channels.isEmpty() && !noRequest
        adapter.submitList(channels, DeferredActionRunnable(this, scrollToTop, 4))
        binding.noRequest.isVisible = noRequest
        binding.noResult.isVisible = showResultEmptyView
    }

    /**
     * The scroll listener from the base class relies on this; a missing or non-linear layout
     * manager throws NullPointerException instead of returning.
     */
    override val layoutManager: LinearLayoutManager get() {
        with(binding.recyclerView.layoutManager) {
            if (this != null && this is LinearLayoutManager) return this
            throw NullPointerException("LayoutManager is null or not LinearLayoutManager")
        }
    }

    companion object
}
