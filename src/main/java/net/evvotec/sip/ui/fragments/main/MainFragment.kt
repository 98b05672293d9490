/*
 * Sets up the pager, bottom tabs, fab, toolbar search and silent-mode bar once in onViewReady.
 * After that it only answers the presenters: MainFragmentPresenter picks the section through
 * showSection and drives badges, tab availability, profile and silent mode, while
 * ReleaseNotesPresenter passes notes to showReleaseNotes. User input goes back out through
 * listener objects built with this fragment. Both presenters must be bound before onViewReady
 * runs.
 */
package net.evvotec.sip.ui.fragments.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.repository.notifications.NotificationTaskRunner
import net.evvotec.sip.databinding.FragmentMainBinding
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent
import net.evvotec.sip.ui.CreateChatActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.ProfileActivity
import net.evvotec.sip.ui.adapters.main.SectionsPagerAdapter
import net.evvotec.sip.ui.dialogs.ReleaseNotesDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.chats.FragmentClickListener
import net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.main.MainFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.main.ReleaseNotesPresenter
import net.evvotec.sip.ui.mvp.views.main.IMainFragmentView
import net.evvotec.sip.ui.mvp.views.main.IReleaseNotesView
import net.evvotec.sip.ui.widgets.floatingbutton.FloatingActionButtonMode
import net.evvotec.sip.utils.io.MultiplexedCallback
import net.evvotec.sip.utils.ui.UIUtils

/**
 * The main screen: the sections (messages, meetings, calls, contacts, voicemail) as pages chosen
 * by the bottom tabs, the floating button (dial pad, or a new chat on the messages page) and the
 * silent-mode bar; the release notes of a new version over it.
 */
class MainFragment : BaseFragment(R.layout.fragment_main), IMainFragmentView, IReleaseNotesView, ReleaseNotesDialog.Listener {

    /** Assigned by MainFragment$$PresentersBinder. */
    lateinit var presenter: MainFragmentPresenter

    /** Assigned by MainFragment$$PresentersBinder. */
    lateinit var releaseNotesPresenter: ReleaseNotesPresenter

    /**
     * Bound to the fragment_main view on first use, so every method using it needs that view to
     * exist.
     */
    val binding by viewBinding(FragmentMainBinding::bind)

    /**
     * Null until onViewReady has built the pages.
     */
    var sectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onViewReady(view: View, bundle: Bundle?) {
        // The pages come from MainSections built on the presenter's features repository, so
        // presenter must already be bound. The pages are child fragments of this fragment.
        val adapter = SectionsPagerAdapter(this, MainSections(presenter.featuresRepository), childFragmentManager)
        sectionsPagerAdapter = adapter
        with(binding.viewPager) {
            this.adapter = adapter
            // Pages change only through the tabs.
            isUserInputEnabled = false
            // Keeps every page created off screen, so switching tabs does not rebuild pages and
            // keeps their state.
            offscreenPageLimit = adapter.itemCount
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Only the visible page contributes to the options menu.
                    for ((index, reference) in adapter.fragmentReferences) {
                        // A reference whose fragment is gone yields null and is skipped. For
                        // example, with position 2, the page at index 2 gets true and all others
                        // get false.
                        reference.get()?.setHasOptionsMenu(index == position)
                    }
                }
            })
        }
        // Tab choices and fab clicks are handled by these listener objects on this fragment, not
        // here.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(MultiplexedCallback(this, 0))
        binding.fab.setOnClickListener(MainFragmentClickListener(this, 1))
        binding.toolbar.actionIcon.setImageResource(android.R.drawable.ic_menu_search)
        // Outside a MainActivity the cast gives null and the tap does nothing.
        binding.toolbar.actionIcon.setOnClickListener {
            (activity as? MainActivity)?.replaceFragment(ContactsSearchFragment(), "ContactsSearchFragment", true, null)
        }
        // The bar's tap is passed on with the SILENT_MODE top-bar action.
        binding.topBar.rootLayout.setOnClickListener(
            FragmentClickListener(3, this, MainFragmentPresenter.TopBarClickAction.SILENT_MODE)
        )
    }

    /** Back first lets the section on screen go back within itself, then walks the sections visited. */
    override fun shouldShowProgress(): Boolean =
        (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? BaseFragment)?.shouldShowProgress() == true ||
            presenter.onBackPressed()

    /**
     * GONE also frees the space of both views. A later showSection sets the fab's visibility again
     * by section.
     */
    fun setTabsVisible(visible: Boolean) {
        binding.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
        binding.fab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSection(index: Int, sectionTag: String) {
        // The same index picks the page and the bottom menu item, so it must be valid in both. The
        // page changes without a scroll animation.
        binding.viewPager.setCurrentItem(index, false)
        val item = binding.bottomNavigation.menu.getItem(index)
        item.isChecked = true
        binding.toolbar.titleText.text = item.title
        // For "MessagingFragment" the fab starts a new chat, and every other tag gets the dial
        // pad. "MeetingsFragment" hides the fab entirely.
        binding.fab.mode =
            if (sectionTag == "MessagingFragment") FloatingActionButtonMode.NEW_CHAT else FloatingActionButtonMode.DIAL_PAD
        binding.fab.visibility = if (sectionTag == "MeetingsFragment") View.GONE else View.VISIBLE
        // The contacts section's toolbar action opens the contact search.
        binding.toolbar.actionIcon.visibility = if (sectionTag == "ContactsFragment") View.VISIBLE else View.GONE
    }

    override fun showTabBadge(tabId: Int, count: Int) {
        binding.bottomNavigation.setBadge(tabId, count, false)
    }

    override fun hideTabBadge(tabId: Int) {
        binding.bottomNavigation.hideBadge(tabId)
    }

    override fun showProfileData(data: ProfileData) {
        // The jid doubles as the avatar's content description.
        binding.toolbar.leadingIcon.contentDescription = data.jid
        // Shows the default avatar while loading and on failure, cropped to a circle.
        Glide.with(binding.toolbar.leadingIcon).load(data.photoUri).placeholder(R.drawable.ic_main_avatar)
            .error(R.drawable.ic_main_avatar).circleCrop().into(binding.toolbar.leadingIcon)
        binding.toolbar.leadingIcon.setOnClickListener { startActivity(Intent(requireContext(), ProfileActivity::class.java)) }
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the generic try-again text.
        Toast.makeText(requireContext(), message ?: getString(R.string.error_label_try_again), Toast.LENGTH_SHORT).show()
    }

    override fun setMeetingsAvailable(available: Boolean) {
        // Only hides or shows the tab; the page stays in the pager.
        binding.bottomNavigation.menu.findItem(R.id.tab_meetings).isVisible = available
    }

    override fun setMessagingAvailable(available: Boolean) {
        binding.bottomNavigation.menu.findItem(R.id.tab_messages).isVisible = available
    }

    override fun setEnabledState(enabled: Boolean) {
        // Only the fab changes; the tabs stay usable.
        binding.fab.isEnabled = enabled
    }

    override fun showSilentMode(event: SilentModeEvent) {
        with(binding.topBar) {
            // Only an Enabled event shows the bar, though the texts are set on every call. A
            // Scheduled event gets the scheduled subtitle, and any other event gets the simple
            // one.
            rootLayout.visibility = if (event is SilentModeEvent.Enabled) View.VISIBLE else View.GONE
            titleText.setText(R.string.silent_mode_enabled_title)
            subtitleText.setText(
                if (event is SilentModeEvent.Enabled.Scheduled) R.string.silent_mode_scheduled_subtitle
                else R.string.silent_mode_simple_subtitle
            )
        }
    }

    override fun openSilentModeSettings() {
        // Opens the profile screen directly on its call settings page through the
        // "extra_open_fragment" extra.
        startActivity(
            Intent(requireContext(), ProfileActivity::class.java)
                .putExtra("extra_open_fragment", ProfileActivity.CALL_SETTINGS_FRAGMENT)
        )
    }

    override fun hideKeyboard() {
        UIUtils.toggleKeyboard(binding.root, false, false)
    }

    /**
     * Does nothing outside a MainActivity.
     */
    override fun returnToCallScreen() {
        (activity as? MainActivity)?.returnToCall()
    }

    override fun showReleaseNotes(releaseNotes: ReleaseNotes?) {
        // Null notes show nothing.
        releaseNotes?.let { ReleaseNotesDialog.Builder(this, it).show() }
    }

    /** Marks the notes shown (NotificationTaskRunner's release-notes task). */
    override fun onReleaseNotesDismissed(releaseNotes: ReleaseNotes) {
        NotificationTaskRunner(8, releaseNotesPresenter, releaseNotes).call()
    }

    override fun openDialPad(anchor: View) {
        (activity as? MainActivity)?.openDialPad(null)
    }

    override fun openNewChat() {
        startActivity(Intent(requireContext(), CreateChatActivity::class.java))
    }
}
