/*
 * Shows who reacted to a message as pages of a pager, with tabs kept in step by a
 * TabLayoutMediator. The presenter pushes reactions through showAuthors into the adapter. The
 * adapter exists only between onViewReady and onDestroyView, so calls outside that window are
 * dropped by the null check.
 */
package net.evvotec.sip.ui.fragments.chats

import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentReactionsAuthorsBinding
import net.evvotec.sip.ui.adapters.chat.reactions.ReactionsAuthorsPagerAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.views.chats.IReactionsAuthorsView

class ReactionsAuthorsFragment : BaseFragment(R.layout.fragment_reactions_authors),
    IReactionsAuthorsView {

    private val binding: FragmentReactionsAuthorsBinding by viewBinding(FragmentReactionsAuthorsBinding::bind)

    var adapter: ReactionsAuthorsPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(false)
    }

    override fun showAuthors(reactions: List<*>) {
        // Items that are not UiMessageReaction are dropped, so a list of two reactions and a null
        // passes on two items.
        adapter?.updateReactions(reactions.filterIsInstance<UiMessageReaction>())
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val messageId = arguments?.getString("messageId")
        // messageId must be in the arguments, or the !! throws here.
        adapter = ReactionsAuthorsPagerAdapter(this, messageId!!)
        binding.reactionsPager.adapter = adapter
        // The empty tab callback leaves each tab's text and icon unset. attach() is what links tab
        // selection to page selection.
        tabMediator = TabLayoutMediator(binding.reactionsTabs, binding.reactionsPager) { _, _ -> }.also {
            it.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before the references are cleared stops the mediator from keeping listeners on
        // the destroyed tabs and pager.
        tabMediator?.detach()
        tabMediator = null
        adapter = null
    }

    companion object
}
