/*
 * Lets the user edit a channel's name and description, while EditChannelInfoPresenter decides when
 * Save is allowed and what saving does. Injection from ManageChatComponent must fill the @Inject
 * fields before providePresenter runs, because it passes them on and they are lateinit. Edits in
 * either field push the current text into the presenter and ask it to recompute the Save state,
 * which comes back through setSaveBtnEnabled. That state is kept in saveEnabled as well as on the
 * menu item, because the options menu may be created after the presenter first reports it.
 */
package net.evvotec.sip.ui.fragments.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentEditChannelInfoBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.channels.EditChannelInfoPresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.channels.EditChannelInfoView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.UIUtils

/**
 * Edits a channel's name and description. The arguments (from EditChannelInfoScreenCreator) carry
 * the chat jid and the current name and description; Save stays off until the presenter allows it.
 */
class EditChannelInfoFragment : BaseFragment(), EditChannelInfoView {

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @Inject
    lateinit var manageChatNameScreenTransitions: ManageChatNameScreenTransitions

    @InjectPresenter
    lateinit var presenter: EditChannelInfoPresenter

    private lateinit var binding: FragmentEditChannelInfoBinding

    private var saveMenuItem: MenuItem? = null
    /**
     * Remembers the last value from setSaveBtnEnabled so onCreateOptionsMenu can apply it if the
     * menu is inflated later.
     */
    private var saveEnabled = false

    /**
     * A missing argument becomes an empty string, but requireArguments throws if the fragment has
     * no arguments bundle at all.
     */
    @ProvidePresenter
    fun providePresenter() = EditChannelInfoPresenter(
        requireArguments().getString(ARG_CHAT_JID).orEmpty(),
        manageChatInteractor,
        manageChatNameScreenTransitions,
        requireArguments().getString(ARG_CHAT_NAME).orEmpty(),
        requireArguments().getString(ARG_CHAT_DESCRIPTION).orEmpty(),
        requireActivity()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun isInjectionRequired(): Boolean {
        return getComponent(ManageChatComponent::class.java)?.let { component ->
            component.injectEditChannelInfoFragment(this)
            true
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditChannelInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Once registered, these listeners also fire for the setText calls in setupData, so the
        // presenter's values and the Save state follow whatever the fields hold.
        binding.nameInput.doAfterTextChanged {
            presenter.currentName = it?.toString().orEmpty()
            presenter.updateSaveButtonState()
        }
        binding.descriptionInput.doAfterTextChanged {
            presenter.currentDescription = it?.toString().orEmpty()
            presenter.updateSaveButtonState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_save_options, menu)
        // The item is kept so that later setSaveBtnEnabled calls can toggle it directly.
        saveMenuItem = menu.findItem(R.id.action_save)
        saveMenuItem?.isEnabled = saveEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Save reads the text straight from the inputs rather than from the presenter's
            // currentName and currentDescription.
            presenter.saveInfo(binding.nameInput.text?.toString().orEmpty(), binding.descriptionInput.text?.toString().orEmpty())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every call triggers onBack on the transitions and then reports true.
     */
    override fun shouldShowProgress(): Boolean {
        manageChatNameScreenTransitions.onBack()
        return true
    }

    override fun setupData(channelName: String?, channelDescription: String?) {
        binding.nameInput.setText(channelName)
        binding.descriptionInput.setText(channelDescription)
    }

    /**
     * The value becomes the input layout's hint, not the field's text.
     */
    override fun setNameFieldTitle(channelName: String?) {
        binding.nameLayout.hint = channelName
    }

    override fun setDescriptionFieldTitle(channelDescription: String?) {
        binding.descriptionLayout.hint = channelDescription
    }

    override fun setScreenTitle(title: String?) {
        activity?.title = title
    }

    override fun setSaveBtnEnabled(isEnabled: Boolean) {
        saveEnabled = isEnabled
        saveMenuItem?.isEnabled = isEnabled
    }

    override fun showError(messageId: Int) {
        SnackBarHelper(getString(messageId), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        SnackBarHelper(getString(messageId, *args), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showToast(messageId: Int) {
        // Does nothing while the fragment has no activity.
        activity?.let { ToastExt.showToastById(it, messageId, 1) }
    }

    override fun showToastWithArgs(messageId: Int, vararg args: Any?) {
        activity?.let { ToastExt.showToast(1, it, getString(messageId, *args)) }
    }

    override fun showProgressDialog(messageId: Int) {
        updateProgressDialog(context, messageId, true, false, null)
    }

    override fun hideProgressDialog() {
        // Hiding passes 0 as the message id and false as the show flag.
        updateProgressDialog(context, 0, false, false, null)
    }

    override fun closeKeyboard() {
        UIUtils.toggleKeyboard(view, false, false)
    }

    companion object {
        /**
         * These keys must match exactly what the argument creator writes. The jid key is
         * lowercase, while the other two are uppercase.
         */
        private const val ARG_CHAT_JID = "arg_chat_jid"
        private const val ARG_CHAT_NAME = "ARG_CHAT_NAME"
        private const val ARG_CHAT_DESCRIPTION = "ARG_CHAT_DESCRIPTION"
    }
}
