/*
 * Shows the user's recent company SMS chats in a list, with a toolbar that has search and
 * create-chat actions and a swipe-to-refresh gesture. The presenter pushes data and commands back
 * through the view interface: setRecentChats fills the list, stopLayoutRefresh ends the spinner,
 * and openChat, openSearch, openCreateChat and goBack do the navigation. Navigation goes through
 * the injected router, and each back step is also recorded in the navigation history.
 */
package net.evvotec.sip.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCompanySmsRecentBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.ui.adapters.companysms.CompanySmsChatViewHolder
import net.evvotec.sip.ui.adapters.companysms.CompanySmsRecentAdapter
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.presenters.CompanySmsRecentPresenter
import net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory
import net.evvotec.sip.ui.mvp.views.ICompanySmsRecentView
import net.evvotec.sip.ui.navigation.messaging.MessagingScreens
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter
import net.evvotec.sip.ui.navigation.messaging.SearchCompanySmsChatsScreenCreator
import net.evvotec.sip.ui.CreateChatActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen

class CompanySmsRecentFragment : BaseFragment(R.layout.fragment_company_sms_recent),
    ICompanySmsRecentView {

    @InjectPresenter
    lateinit var presenter: CompanySmsRecentPresenter

    @Inject
    lateinit var router: MessagingSmartRouter

    @Inject
    lateinit var navigationHistory: MessagingNavigationHistory

    val binding by viewBinding(FragmentCompanySmsRecentBinding::bind)

    /**
     * The click handler looks up the chat by the holder's current adapter position. getOrNull
     * skips clicks on a stale or missing position, such as -1. The analytics intent source is set
     * to RECENTS before the chat opens.
     */
    private val adapter = CompanySmsRecentAdapter { holder: CompanySmsChatViewHolder ->
        presenter.analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.RECENTS)
        presenter.recentChats.getOrNull(holder.bindingAdapterPosition)?.let { chat ->
            presenter.viewState.openChat(chat.jid)
        }
    }

    companion object

    @ProvidePresenter
    fun providePresenter(): CompanySmsRecentPresenter {
        return CompanySmsRecentPresenter(getComponent(MainComponent::class.java))
    }

    override fun isInjectionRequired(): Boolean {
        // If no MainComponent is found, the safe call yields null and this returns false.
        // Otherwise injection runs here as a side effect and this returns true.
        return getComponent(MainComponent::class.java)?.inject(this) != null
    }

    override fun shouldShowProgress(): Boolean {
        goBack()
        return true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        isHomeButtonEnabled = true
        setHasOptionsMenu(true)

        binding.toolbar.setNavigationOnClickListener { goBack() }
        binding.toolbar.inflateMenu(R.menu.company_sms_recent_menu)

        setMenuItemIcon(
            binding.toolbar.menu,
            R.id.menu_item_search_company_sms_chat,
            R.attr.uiPrimaryMain
        )

        setMenuItemIcon(
            binding.toolbar.menu,
            R.id.menu_item_create_company_sms_chat,
            R.attr.uiPrimaryMain
        )

        binding.toolbar.menu.findItem(R.id.menu_item_create_company_sms_chat)
            ?.setOnMenuItemClickListener { presenter.onCreateChatClick(); true }

        binding.toolbar.menu.findItem(R.id.menu_item_search_company_sms_chat)
            ?.setOnMenuItemClickListener { presenter.onSearchClick(); true }

        // A refresh started here keeps the spinner on until the presenter calls stopLayoutRefresh.
        binding.swipeToRefresh.setOnRefreshListener(presenter::refresh)
        binding.recyclerView.adapter = adapter
    }

    override fun findToolbar(view: View): Toolbar? {
        return null
    }

    override fun setRecentChats(chats: List<*>) {
        // Elements that are not CompanySmsChatUi are dropped, so the empty-state check uses the
        // filtered list.
        val list = chats.filterIsInstance<CompanySmsChatUi>()
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        // Keep the list pinned to the top only if it was already scrolled there
        val scrollToChangeList = (layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0) == 0
        // The scroll runs in the commit callback, after the diff is applied. If the first fully
        // visible item was 0 and new chats arrive above it, the list shows them; if it was 5, the
        // position is kept.
        adapter.submitList(list) {
            if (scrollToChangeList) binding.recyclerView.scrollToPosition(0)
        }
        binding.emptyState.isVisible = list.isEmpty()
    }

    override fun openChat(jid: String) {
        router.openChat(jid)
    }

    override fun goBack() {
        // Returns to the chat history screen, then reports the navigation with false and pops the
        // history entry.
        val screen = MessagingScreens.chatHistoryScreen()
        router.router.backTo(screen)
        router.onNavigated?.invoke(false)
        navigationHistory.pop()
    }

    override fun stopLayoutRefresh() {
        binding.swipeToRefresh.isRefreshing = false
    }

    override fun openCreateChat() {
        // The boolean extra tells CreateChatActivity to start in company-chat creation mode.
        startActivity(Intent(requireContext(), CreateChatActivity::class.java).putExtra("extra_create_cpn_chat", true))
    }

    override fun openSearch() {
        // The search fragment is built lazily by the screen creator when the router shows it.
        router.router.navigateTo(FragmentScreen { SearchCompanySmsChatsScreenCreator().create(it) })
    }
}
