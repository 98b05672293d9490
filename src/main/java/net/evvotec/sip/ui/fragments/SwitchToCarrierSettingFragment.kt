/*
 * Edits the number kept in the presenter's globalStorage as switchToCarrierPhoneNumber.
 * updatePhoneNumber shows a number in formatted form. While the fragment is resumed, a text
 * watcher formats what the user types. The Save menu item strips separators, writes the number and
 * calls goBack through the presenter's view state. Each time the menu is prepared it is rebuilt
 * with only Save visible, and the up icon is swapped for a close icon until onStop restores the
 * back icon.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.presenters.SwitchToCarrierSettingFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ISwitchToCarrierSettingView
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

class SwitchToCarrierSettingFragment : BaseFragment(), ISwitchToCarrierSettingView {

    @InjectPresenter
    lateinit var presenter: SwitchToCarrierSettingFragmentPresenter

    /**
     * One watcher instance is reused across resume cycles. It is attached in onResume and removed
     * in onPause, so it is never added twice.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher(null, false)
    private var phoneNumberField: EditText? = null
    private var saveMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_switch_to_carrier_setting, container, false)
    }

    override fun setTitleResource(title: Int) {
        activity?.setTitle(title)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        phoneNumberField = view.findViewById(R.id.switch_to_carrier_phone_number)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.run {
            val activity = activity as AppCompatActivity?
            clear()
            activity?.menuInflater?.inflate(R.menu.edit_save_options, menu)
            // The shared edit/save menu is used in save-only mode.
            findItem(R.id.action_edit).isVisible = false
            saveMenuItem = findItem(R.id.action_save)?.apply {
                isVisible = true
            }
            activity?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_accent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_save -> {
            // Separators are removed before storing, so the stored value differs from the
            // formatted text on screen.
            val number = PhoneUtils.getNumberWithoutSeparators(phoneNumberField?.text.toString())
            // The value is written straight into storage, and leaving goes through viewState
            // rather than calling goBack directly.
            presenter.globalStorage.switchToCarrierPhoneNumber = number
            presenter.viewState?.goBack()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        phoneNumberField?.addTextChangedListener(phoneNumberWatcher)
        // Reset after the watcher is reattached, so a false stopFormatting value is in place for
        // the new session.
        phoneNumberWatcher.stopFormatting = false
    }

    override fun onPause() {
        super.onPause()
        phoneNumberField?.removeTextChangedListener(phoneNumberWatcher)
    }

    /**
     * Undoes the close icon set in onPrepareOptionsMenu, so the screens that follow show the back
     * arrow again.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        // If the watcher is attached at that moment, it also sees this setText.
        phoneNumberField?.setText(PhoneUtils.formatNumber(phoneNumber))
    }

    override fun goBack() {
        // Goes through the activity's own back handling. Nothing happens when the fragment is
        // detached.
        activity?.onBackPressed()
    }

    companion object

}
