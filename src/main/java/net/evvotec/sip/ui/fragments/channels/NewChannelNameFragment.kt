/*
 * Collects a new channel's name, description and public flag, and passes them to
 * NewChannelNamePresenter when Next is tapped. The Next item is added in code rather than
 * inflated, and each onPrepareOptionsMenu rebuilds its enabled state and title colour from
 * nextEnabled. Both the local length check and the presenter go through setNextBtnEnabled, which
 * stores the flag and invalidates the menu. Injection from ManageChatComponent must fill the
 * lateinit fields before providePresenter reads them.
 */
package net.evvotec.sip.ui.fragments.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentNewChannelNameBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.channels.NewChannelNamePresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.channels.INewChannelNameView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.coloredText
import net.evvotec.sip.utils.ui.UIUtils

/**
 * First step of a new channel: its name (at least [MIN_CHANNEL_NAME_LENGTH] characters), an
 * optional description and whether anyone may join. Next creates the channel.
 */
class NewChannelNameFragment : BaseFragment(), INewChannelNameView {

    @Inject
    lateinit var manageChatNameScreenTransitions: ManageChatNameScreenTransitions

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @InjectPresenter
    lateinit var presenter: NewChannelNamePresenter

    private lateinit var binding: FragmentNewChannelNameBinding

    /**
     * Read only by onPrepareOptionsMenu. Change it through setNextBtnEnabled so that the menu is
     * rebuilt.
     */
    private var nextEnabled = false

    /**
     * The preset contact jid is optional: a missing bundle or key gives null.
     */
    @ProvidePresenter
    fun providePresenter() = NewChannelNamePresenter(
        manageChatNameScreenTransitions,
        manageChatInteractor,
        arguments?.getString(ARG_PRESET_CONTACT_JID)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun isInjectionRequired(): Boolean {
        return getComponent(ManageChatComponent::class.java)?.let { component ->
            component.injectNewChannelNameFragment(this)
            true
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewChannelNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.nameInput.doAfterTextChanged {
            // Length is counted after trimming. For example, "  ab " trims to "ab", 2 characters,
            // below the minimum of 3, so Next stays disabled, while "abc" enables it.
            setNextBtnEnabled(it?.toString().orEmpty().trim().length >= MIN_CHANNEL_NAME_LENGTH)
        }
        // The helper text is formatted with the same minimum, so the hint and the check agree.
        binding.nameLayout.helperText = getString(R.string.manage_channel_edit_title_helper_text, MIN_CHANNEL_NAME_LENGTH)
        binding.nameInput.requestFocus()
        UIUtils.toggleKeyboard(binding.nameInput, true, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Reuses the item when it already exists, so repeated prepares do not add a second Next.
        val item = menu.findItem(MENU_ID_NEXT)
            ?: menu.add(Menu.NONE, MENU_ID_NEXT, Menu.NONE, R.string.ab_label_next)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.isEnabled = nextEnabled
        // The title colour follows nextEnabled: the theme's uiTextLink when enabled,
        // uiTextDisabled otherwise.
        item.title = coloredText(
            ContextUtils.getThemeColor(requireContext(), if (nextEnabled) R.attr.uiTextLink else R.attr.uiTextDisabled),
            getString(R.string.ab_label_next)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ID_NEXT) {
            // Sends the untrimmed name; the trim applies only to the enable check.
            presenter.onNextBtnClick(
                binding.nameInput.text?.toString().orEmpty(),
                binding.descriptionInput.text?.toString().orEmpty(),
                binding.switchCompat.isChecked
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard first, then hands leaving to the presenter's onBackClick, and reports
     * true.
     */
    override fun shouldShowProgress(): Boolean {
        UIUtils.toggleKeyboard(view, false, false)
        presenter.onBackClick()
        return true
    }

    override fun setChannelName(channelName: String?) {
        binding.nameInput.setText(channelName)
    }

    override fun setChannelDescription(channelDescription: String?) {
        binding.descriptionInput.setText(channelDescription)
    }

    override fun setChannelIsPublic(channelIsPublic: Boolean) {
        binding.switchCompat.isChecked = channelIsPublic
    }

    override fun setNextBtnEnabled(isEnabled: Boolean) {
        nextEnabled = isEnabled
        invalidateOptionsMenu()
    }

    override fun showError(messageId: Int) {
        // -1 is Snackbar.LENGTH_SHORT, the same duration EditChannelInfoFragment names explicitly.
        SnackBarHelper(getString(messageId), -1).show(view)
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        SnackBarHelper(getString(messageId, *args), -1).show(view)
    }

    override fun showProgressDialog(messageId: Int) {
        updateProgressDialog(context, messageId, true, false, null)
    }

    override fun hideProgressDialog() {
        updateProgressDialog(context, 0, false, false, null)
    }

    companion object {
        private const val ARG_PRESET_CONTACT_JID = "arg_preset_contact_jid"
        /**
         * The same id is used both to find and to add the Next item.
         */
        private const val MENU_ID_NEXT = 1
        private const val MIN_CHANNEL_NAME_LENGTH = 3
    }
}
