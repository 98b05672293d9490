/*
 * Shows the people who added one reaction to one message, as a page that a reactions pager binds.
 * The presenter is built from the messageId and reactionId arguments plus the chat component.
 * onViewReady wires a list adapter into the root RecyclerView, and the presenter fills it through
 * showAuthors. Loading starts only when the pager calls bindReaction.
 */
package net.evvotec.sip.ui.fragments.chats

import net.evvotec.sip.ui.mvp.model.chat.UiReactionAuthor
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentReactionAuthorsBinding
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.ui.adapters.chat.ReactionAuthorsAdapter
import net.evvotec.sip.ui.adapters.chat.reactions.ReactionsAuthorsPagerAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.presenters.chats.ReactionAuthorsPresenter
import net.evvotec.sip.ui.mvp.views.chats.IReactionAuthorsView

class ReactionAuthorsFragment : BaseFragment(R.layout.fragment_reaction_authors), IReactionAuthorsView,
    ReactionsAuthorsPagerAdapter.Bindable {

    @InjectPresenter
    lateinit var presenter: ReactionAuthorsPresenter

    private val binding by viewBinding(FragmentReactionAuthorsBinding::bind)
    private var adapter: ReactionAuthorsAdapter? = null

    /**
     * Dependencies are injected only when a ChatComponent is found, and false is returned without
     * one.
     */
    override fun isInjectionRequired(): Boolean {
        val component = getComponent(ChatComponent::class.java)
        component?.injectDependencies()
        return component != null
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made for each view because onDestroyView drops the old one.
        adapter = ReactionAuthorsAdapter(userComponent)
        binding.root.adapter = adapter
        binding.root.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Both argument keys must be set: a missing arguments bundle or key makes the !! throw a
     * NullPointerException.
     */
    @ProvidePresenter
    fun provideAuthorsPresenter() = ReactionAuthorsPresenter(
        arguments?.getString(
            "messageId"
        )!!,
        arguments?.getString("reactionId")!!,
        getComponent(ChatComponent::class.java)
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, showAuthors calls still arriving do nothing, since adapter is null.
        adapter = null
    }

    override fun showAuthors(authors: List<*>) {
        // The list is untyped, so items that are not UiReactionAuthor are dropped: for [author,
        // null, author], two rows are shown.
        adapter?.submitList(authors.filterIsInstance<UiReactionAuthor>())
    }

    // Authors are loaded lazily, once the page for this reaction is bound
    override fun bindReaction(reaction: UiMessageReaction) {
        // Loading only happens when the presenter reports it is needed, so binding the page again
        // does not always reload.
        if (presenter.isLoadRequired) {
            presenter.loadAuthors()
        }
    }

    companion object
}
