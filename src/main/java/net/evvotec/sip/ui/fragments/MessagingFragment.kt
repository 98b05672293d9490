/*
 * Hosts the messaging section's own child navigation container and drives it with a Cicerone
 * router injected from MainComponent. On each resume it attaches a navigator bound to that
 * container. On the first resume after the view is created, it also rebuilds the stack with chat
 * history as the root, and reopens the company SMS recent screen if the navigation history's top
 * entry is that screen's tag. The navigator is detached again on pause. The search-over-channels
 * menu item's visibility is stored in a flag, so a request made before the menu exists is applied
 * when the menu is prepared.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.github.terrakok.cicerone.NavigatorHolder

import javax.inject.Inject

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentMessagingBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.fragments.main.IActionModeCallback
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory
import net.evvotec.sip.ui.mvp.views.IMessagingView
import net.evvotec.sip.ui.navigation.CustomSupportAppNavigator
import net.evvotec.sip.ui.navigation.messaging.MessagingScreens
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter

class MessagingFragment :
    BaseFragment(R.layout.fragment_messaging),
    IMessagingView,
    MainSections.SectionTaggable {

    interface ICallback : IActionModeCallback {
        fun onSearchOverChannels()
    }

    @Inject
    lateinit var messagingSmartRouter: MessagingSmartRouter

    @Inject
    lateinit var navigationHistory: MessagingNavigationHistory

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    private var callback: ICallback? = null

    private val binding by viewBinding(FragmentMessagingBinding::bind)

    /**
     * Built on the first onResume and then reused for this fragment instance, so the container id
     * is read from the binding only once.
     */
    private val navigator = lazy {
        CustomSupportAppNavigator(requireActivity(), binding.messagingFragmentContainer.id, childFragmentManager)
    }
    private var menuItem: MenuItem? = null
    /**
     * Last visibility requested through setSearchOverChannelsEnabled. onPrepareOptionsMenu applies
     * it each time the menu is rebuilt.
     */
    private var menuItemVisible: Boolean = false

    /**
     * True until the first resume after a view is created. onDestroyView resets it, so a recreated
     * view gets a fresh root screen.
     */
    private var shouldNavigate = true

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {}

    /**
     * Returns false without injecting when no MainComponent is found. Otherwise it injects the
     * three router fields, then returns true.
     */
    override fun isInjectionRequired(): Boolean {
        getComponent(MainComponent::class.java)?.inject(this)
            ?: return false
        return true
    }

    /**
     * True if any child fragment that is a BaseFragment wants progress. Other children are
     * ignored, and having no children gives false.
     */
    override fun shouldShowProgress(): Boolean = childFragmentManager.fragments.any {
        (it as? BaseFragment)?.shouldShowProgress() == true
    }

    override fun getSectionTag(): String = "MessagingFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement ICallback. A search click is then still
        // consumed, but nothing happens.
        callback = try {
            context as? ICallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement MessagesHistoryFragment.ICallback")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.messages_history, menu)
        setMenuItemIcon(menu, R.id.action_search_over_channels, R.attr.uiPrimaryMain)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shouldNavigate = true
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search_over_channels -> {
                callback?.onSearchOverChannels()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Runs before super.onPause, so router commands issued while paused are held by Cicerone
        // until onResume sets the navigator again.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Kept so later visibility changes can reach the live item without rebuilding the menu.
        menuItem = menu.findItem(R.id.action_search_over_channels)
        menuItem?.isVisible = menuItemVisible
    }

    override fun onResume() {
        super.onResume()
        // Set before routing, so the root and forward commands below act on this fragment's
        // container right away.
        navigatorHolder.setNavigator(navigator.value)
        if (shouldNavigate) {
            shouldNavigate = false
            val screen = MessagingScreens.chatHistoryScreen()
            messagingSmartRouter.router.newRootScreen(screen)
            // For example, if the history top is COMPANY_SMS_RECENT_TAG, the stack becomes chat
            // history then company SMS recent, onNavigated (if set) gets true, and the tag is
            // pushed onto the history.
            if (navigationHistory.peek() == COMPANY_SMS_RECENT_TAG) {
                messagingSmartRouter.router.navigateTo(MessagingScreens.companySmsRecent())
                messagingSmartRouter.onNavigated?.invoke(true)
                navigationHistory.push(COMPANY_SMS_RECENT_TAG)
            }
        }
    }

    override fun setSearchOverChannelsEnabled(visible: Boolean) {
        menuItemVisible = visible
        // Before the menu is prepared, menuItem is null, so only the flag changes.
        menuItem?.isVisible = visible
    }

    companion object {
        /**
         * Compared with navigationHistory.peek() in onResume.
         */
        const val COMPANY_SMS_RECENT_TAG = "CompanySmsRecentFragment"
    }
}
