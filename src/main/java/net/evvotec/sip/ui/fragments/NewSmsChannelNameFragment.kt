/*
 * Lets the user type a name for a new SMS channel and submit it with a Create action in the
 * toolbar. Moxy builds the presenter from the two injected fields, so injection through the
 * manage-chat component has to happen before the presenter is provided. While the user types, a
 * text watcher sends an enabled flag through the presenter's view state to setCreateEnabled. That
 * method stores the flag and invalidates the menu, and onPrepareOptionsMenu then rebuilds the
 * Create item from it. Tapping Create passes the field's current text to the presenter.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentNewSmsChannelNameBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor
import net.evvotec.sip.ui.mvp.presenters.NewSmsChannelNamePresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewSmsChannelNameView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.coloredText
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

class NewSmsChannelNameFragment : BaseFragment(), INewSmsChannelNameView {
    @Inject
    lateinit var newSmsChannelNameScreenTransitions: NewSmsChannelNameScreenTransitions

    @Inject
    lateinit var smsRecipientsInteractor: ISmsRecipientsInteractor

    @InjectPresenter
    lateinit var newSmsChannelNamePresenter: NewSmsChannelNamePresenter
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the fragment
     * has a view.
     */
    private var binding: FragmentNewSmsChannelNameBinding? = null
    private val logger: ILogger by lazyLogger(
        this,
        AppSoftwareLevel.UI.View,
        AppFeature.User.Messaging
    )
    /**
     * Read by onPrepareOptionsMenu to enable and colour the Create item. It starts true, so Create
     * is usable before any text is typed.
     */
    private var createEnabled = true

    @ProvidePresenter
    fun provideNewSmsChannelNamePresenter(): NewSmsChannelNamePresenter {
        return NewSmsChannelNamePresenter(
            newSmsChannelNameScreenTransitions,
            smsRecipientsInteractor
        )
    }

    /**
     * Throws instead of returning null, so callers such as setChannelName must only run while the
     * view exists.
     */
    fun getBinding(): FragmentNewSmsChannelNameBinding {
        return binding ?: throw NullPointerException("binging is null")
    }

    override fun setChannelName(channelName: String?) {
        getBinding().channelName.setText(channelName)
    }

    override fun setCreateEnabled(enabled: Boolean) {
        createEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun showError(@StringRes resId: Int) {
        val errorTextMessage = getString(resId)
        SnackBarHelper(errorTextMessage, -1).show(view)
    }

    override fun showErrorWithArgs(@StringRes resId: Int, vararg formatArgs: Any?) {
        val errorTextMessage = getString(resId, *formatArgs)
        SnackBarHelper(errorTextMessage, -1).show(view)
    }

    override fun showProgressDialog(@StringRes resId: Int) {
        updateProgressDialog(context, resId, true, false, null)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Leading and trailing spaces are ignored when checking the length. For example, "ab "
        // trims to "ab" (length 2), which is below 3, so Create is disabled; "" or "abc" enables
        // it.
        getBinding().channelName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val inputText = s?.toString().orEmpty()
                val trimmedText = inputText.trim()
                // An empty name is allowed; a non-empty one needs the minimum length
                newSmsChannelNamePresenter.viewState.setCreateEnabled(
                    trimmedText.isEmpty() || trimmedText.length >= MIN_CHANNEL_NAME_LENGTH
                )
            }
        })
        // The minimum length is passed as a format argument, so the hint shows the same number the
        // text watcher checks.
        getBinding().layoutChannelName.helperText = resources.getString(R.string.manage_channel_edit_title_helper_text, MIN_CHANNEL_NAME_LENGTH)
        getBinding().channelName.requestFocus()
        UIUtils.toggleKeyboard(getBinding().channelName, true, false)
    }

    /**
     * Injects this fragment only when a ManageChatComponent is found, and reports whether that
     * happened. The injected fields are what provideNewSmsChannelNamePresenter uses.
     */
    override fun isInjectionRequired(): Boolean {
        val component = getComponent(ManageChatComponent::class.java)
        return if (component != null) {
            component.injectNewSmsChannelNameFragment(
                this
            )
            true
        } else {
            false
        }
    }

    override fun hideProgressDialog() {
        showSavingProgress(null, false)
    }

    /**
     * Hides the keyboard and moves on to adding SMS participants before returning true.
     */
    override fun shouldShowProgress(): Boolean {
        UIUtils.toggleKeyboard(view, false, false)
        newSmsChannelNamePresenter.channelNameTransitions.onAddSmsParticipants()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentNewSmsChannelNameBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroy() {
        // The keyboard is hidden here as well as in onDestroyView. Because onDestroyView clears
        // binding first, binding may already be null here, which is why the safe call is used.
        UIUtils.toggleKeyboard(binding?.channelName, false, false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        UIUtils.toggleKeyboard(binding?.channelName, false, false)
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ID_CREATE) {
            // Sends the untrimmed text to the presenter, and null text becomes an empty string.
            newSmsChannelNamePresenter.onCreateButtonClick(getBinding().channelName.text?.toString().orEmpty())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        logger.debug("[NewChannelNameFragment.onPrepareOptionsMenu]")
        super.onPrepareOptionsMenu(menu)
        // Runs again after each invalidateOptionsMenu, so the Create item reflects the latest
        // createEnabled value.
        val menuItem = menu.add(Menu.NONE, MENU_ID_CREATE, Menu.NONE, R.string.ab_label_create)
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem?.isEnabled = createEnabled
        val title = getString(R.string.ab_label_create)
        // Takes the title colour from the theme: the link colour when enabled and the disabled
        // colour otherwise, so the item's look matches its state.
        menuItem.title = coloredText(
            ContextUtils.getThemeColor(
                requireContext(),
                if (createEnabled) R.attr.uiTextLink else R.attr.uiTextDisabled
            ),
            title
        )
    }

    companion object {
        /**
         * The item id that onOptionsItemSelected matches to recognise the Create action.
         */
        private const val MENU_ID_CREATE = 1
        private const val MIN_CHANNEL_NAME_LENGTH = 3
    }
}
