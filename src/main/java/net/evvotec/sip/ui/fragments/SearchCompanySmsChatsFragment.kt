/*
 * Searches company SMS chats. Each edit of the search field sends the query to
 * SearchCompanySmsChatsPresenter, which answers with setChats. A tapped row is passed to the
 * presenter by its adapter position, and the presenter calls openChat to route through
 * MessagingSmartRouter. The presenter is built from the fragment's MainComponent, and
 * isInjectionRequired injects the router from the same component.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentSearchCompanySmsChatsBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.adapters.companysms.CompanySmsChatViewHolder
import net.evvotec.sip.ui.adapters.companysms.CompanySmsRecentAdapter
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsChatsPresenter
import net.evvotec.sip.ui.mvp.views.ISearchCompanySmsChatsView
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter

/** The search over company SMS chats, opened from the company SMS list. */
class SearchCompanySmsChatsFragment : BaseFragment(R.layout.fragment_search_company_sms_chats),
    ISearchCompanySmsChatsView {

    /**
     * Filled by SearchCompanySmsChatsFragment$$PresentersBinder.
     */
    @InjectPresenter
    lateinit var presenter: SearchCompanySmsChatsPresenter

    @Inject
    lateinit var router: MessagingSmartRouter

    private val binding by viewBinding(FragmentSearchCompanySmsChatsBinding::bind)

    /**
     * bindingAdapterPosition is the row's index in this adapter; the presenter receives that
     * index.
     */
    private val adapter = CompanySmsRecentAdapter { holder: CompanySmsChatViewHolder ->
        presenter.onChatClicked(holder.bindingAdapterPosition)
    }

    @ProvidePresenter
    fun providePresenter() = SearchCompanySmsChatsPresenter(getComponent(MainComponent::class.java))

    /**
     * Returns true after injecting, and false when no MainComponent is found.
     */
    override fun isInjectionRequired(): Boolean =
        getComponent(MainComponent::class.java)?.let { it.inject(this); true } ?: false

    override fun shouldShowProgress(): Boolean {
        router.router.exit()
        return true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.toolbarSearch.toolbar.setNavigationOnClickListener { router.router.exit() }
        // A null Editable becomes an empty query, so the presenter always gets a non-null string.
        binding.toolbarSearch.searchEditText.doAfterTextChanged { presenter.onQueryChanged(it?.toString().orEmpty()) }
        // Setting the text to null empties the field, which fires doAfterTextChanged and sends an
        // empty query.
        binding.toolbarSearch.clearButton.setOnClickListener { binding.toolbarSearch.searchEditText.text = null }
        binding.recyclerView.adapter = adapter
    }

    override fun setChats(chats: List<CompanySmsChatUi>) {
        adapter.submitList(chats)
        val query = binding.toolbarSearch.searchEditText.text?.toString().orEmpty()
        // Before any query the hint shows; a query with no match says so.
        binding.subtitleView.isVisible = query.isBlank()
        // For example, query "ab" with no chats shows the title, while a blank query such as "  "
        // shows only the subtitle.
        binding.titleView.isVisible = query.isNotBlank() && chats.isEmpty()
    }

    override fun openChat(chatJid: String) {
        router.openChat(chatJid)
    }
}
