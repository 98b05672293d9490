/*
 * Edits a personal contact as the passive view of PersonalContactEditPresenter. The presenter
 * pushes each field value in through the set* methods. Each filled EditText's textChanges stream
 * goes back to the presenter through listenTextField, together with a data type and an index.
 * Buttons, the save menu item, clear icons and phone type labels send user actions either to
 * listener objects built with this fragment or straight to the presenter. The save item's enabled
 * state is cached in saveEnabled because the presenter may set it before the options menu exists,
 * and deletion runs through a confirmation dialog whose positive answer calls
 * presenter.deleteContact().
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.jakewharton.rxbinding3.widget.textChanges
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactEditBinding
import net.evvotec.sip.ui.adapters.contacts.PhoneTypesChooserAdapter
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.presenters.contactedit.PersonalContactEditPresenter
import net.evvotec.sip.ui.mvp.views.contactedit.IPersonalContactEditView
import net.evvotec.sip.ui.widgets.PersonalContactListPopupWindowOnItemClickListener
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher
import net.evvotec.sip.utils.ui.showToast

class PersonalContactEditFragment : BaseFragment(R.layout.fragment_contact_edit), IPersonalContactEditView,
    ConfirmationDialog.OnConfirmCallback {
    private val binding by viewBinding(FragmentContactEditBinding::bind)
    /**
     * Kept only so setSaveBtnEnabled can update the item directly; it stays null until
     * onPrepareOptionsMenu has run, or when the menu has no action_save item.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Last enabled state the presenter asked for; it is reapplied each time the menu is prepared,
     * so a value set before the menu exists is not lost.
     */
    private var saveEnabled = false

    @InjectPresenter
    internal lateinit var presenter: PersonalContactEditPresenter

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Each button gets its own listener instance that holds this fragment and a different
        // integer, 0 to 3.
        binding.addOther.setOnClickListener(PersonalContactEditClickListener(this, 0))
        binding.addPhone.setOnClickListener(PersonalContactEditClickListener(this, 1))
        binding.addEmail.setOnClickListener(PersonalContactEditClickListener(this, 2))
        binding.deleteContact.setOnClickListener(PersonalContactEditClickListener(this, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeButtonEnabled(true)
        // Needed so the framework calls onPrepareOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save action is handled here; any other item falls through to the base class.
        return if (item.itemId == R.id.action_save) {
            presenter.saveContact()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu can be prepared many times, and inflating into it again without clearing would
        // add the same items twice.
        menu.clear()
        // Without an attached activity the menu stays empty and saveMenuItem keeps its earlier
        // value.
        val activity: Activity = getActivity() ?: return
        activity.menuInflater.inflate(R.menu.edit_save_options, menu)
        // The shared menu resource also holds an edit action, which this screen hides.
        menu.findItem(R.id.action_edit)?.apply {
            isVisible = false
        }
        saveMenuItem = menu.findItem(R.id.action_save)?.apply {
            isEnabled = this@PersonalContactEditFragment.saveEnabled
        }
    }

    override fun setSaveBtnEnabled(enabled: Boolean) {
        // Stored before the item is touched, so a later menu rebuild restores the same state.
        saveEnabled = enabled
        saveMenuItem?.apply {
            isEnabled = enabled
        }
    }

    override fun showSavingProgressDialog() {
        // With no attached activity, neither the progress dialog nor the error toast is shown.
        getActivity()?.let {
            showProgressDialog(it, R.string.label_saving_dots, true, null)
        }
    }

    override fun hideSavingProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun notifyContactCreationFailed() {
        getActivity()?.let {
            showToast(it, R.string.error_save, Toast.LENGTH_SHORT)
        }
    }

    override fun setDeleteButtonVisibility(visible: Boolean) {
        binding.deleteContact.isVisible = visible
    }

    override fun setDisplayName(name: String) {
        initEditItem(
            binding.displayName.rootView,
            R.drawable.ic_contact,
            name,
            R.string.editor_hint_display_name,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        )?.run {
            // initEditItem fills the field and returns its EditText, or null when there is no
            // item, in which case nothing is registered; single-value fields always report index
            // 0.
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.DISPLAY_NAME,
                0
            )
        }
    }

    override fun setPhoneticFirstName(name: String) {
        // Passing 0 as the icon makes initEditItem leave the row's icon as inflated.
        initEditItem(
            binding.phoneticFirstName.rootView,
            0,
            name,
            R.string.editor_phonetic_first_name,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.PHONETIC_FIRST_NAME,
                0
            )
        }
    }

    override fun setPhoneticLastName(name: String) {
        initEditItem(
            binding.phoneticLastName.rootView,
            0,
            name,
            R.string.editor_phonetic_last_name,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.PHONETIC_LAST_NAME,
                0
            )
        }
    }

    override fun setCompany(company: String) {
        initEditItem(
            binding.company.rootView,
            R.drawable.ic_company,
            company,
            R.string.editor_hint_company,
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.COMPANY,
                0
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setEmails(emailList: List<*>) {
        val emails = emailList as List<String>
        // Index i picks both the shown email and the slot reported to listenTextField, so row
        // order must match the presenter's list order.
        binding.emailsContainer.setChildren(emails.size) { emailItem, i ->
            initEditItem(
                emailItem as ViewGroup,
                R.drawable.ic_email,
                emails.elementAt(i),
                R.string.editor_hint_email,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            )?.run {
                presenter.listenTextField(this.textChanges(), EditedPersonalContact.DataType.EMAIL, i)
            }
            emailItem.findViewById<View>(R.id.clear).apply {
                // Every email row shows its clear button, even when there is only one email,
                // unlike phone rows.
                isVisible = true
                setOnClickListener(PersonalContactActionClickListener(this@PersonalContactEditFragment, i, 0))
            }
        }
    }

    override fun setUrl(url: String) {
        initEditItem(
            binding.url.rootView,
            R.drawable.ic_link,
            url,
            R.string.editor_hint_url,
            InputType.TYPE_TEXT_VARIATION_URI
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.URL,
                0
            )
        }
    }

    override fun setJob(job: String) {
        initEditItem(
            binding.job.rootView,
            0,
            job,
            R.string.editor_hint_job,
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.JOB,
                0
            )
        }
    }

    override fun setLocation(location: String) {
        initEditItem(
            binding.address.rootView,
            R.drawable.ic_location_contact,
            location,
            R.string.editor_hint_address,
            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.LOCATION,
                0
            )
        }
    }

    override fun setNote(note: String) {
        initEditItem(
            binding.note.rootView,
            R.drawable.ic_notes,
            note,
            R.string.editor_hint_note,
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )?.run {
            presenter.listenTextField(
                this.textChanges(),
                EditedPersonalContact.DataType.NOTE,
                0
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setPhones(phoneList: List<*>) {
        // Each entry pairs the number text with an optional type, whose label is shown in the
        // row's type view.
        val phones = phoneList as List<Pair<String, EditedPersonalContact.DataFieldType?>>
        binding.phonesContainer.setChildren(phones.size) { phoneItem, i ->
            val editText = phoneItem.findViewById<EditText>(R.id.edit_text)
            // Each row gets its own watcher instance, so formatting state is never shared between
            // phone fields.
            val formatTextWatcher = PhoneNumberFormattingTextWatcher(null, false)
            // The formatting watcher is attached only while the presenter listens to the field
            val actionDisposable = editText.textChanges()
                .doOnSubscribe {
                    editText.addTextChangedListener(formatTextWatcher)
                }
                .doOnDispose {
                    editText.removeTextChangedListener(formatTextWatcher)
                }

            // The stream is handed over unsubscribed; the watcher is added when the presenter
            // subscribes and removed on dispose, so each subscription adds exactly one watcher.
            presenter.listenTextField(actionDisposable, EditedPersonalContact.DataType.PHONE, i)

            // The returned EditText is not needed here because the stream was already built from
            // the same edit_text view; only the first row shows the required-phone hint.
            initEditItem(
                phoneItem as ViewGroup,
                R.drawable.ic_call_button_grey,
                phones.elementAt(i).first,
                if (i == 0) R.string.editor_hint_phone_required else R.string.editor_hint_phone,
                InputType.TYPE_CLASS_PHONE
            )

            phoneItem.findViewById<View>(R.id.clear).apply {
                // Example: with one phone the button is hidden; with two phones it shows on both
                // rows.
                isVisible = phones.size > 1
                setOnClickListener(PhoneListSaveClickListener(phones, this@PersonalContactEditFragment, i))
            }

            phoneItem.findViewById<TextView>(R.id.type).also {
                // A null type makes the label text null, which shows as empty.
                it.text = phones[i].second?.getLabel(it.context)
                it.setOnClickListener(
                    PersonalContactActionClickListener(
                        this@PersonalContactEditFragment,
                        i,
                        1
                    )
                )
            }
        }
    }

    override fun setOtherFieldsVisible(visible: Boolean) {
        binding.otherFields.isVisible = visible
        // The expanded other fields and the add-other button are never visible at the same time.
        binding.addOther.isGone = visible
    }

    override fun setPhoneticFieldsVisible(visible: Boolean) {
        // Both rows get the same visibility: isGone = !visible has the same effect as isVisible =
        // visible.
        binding.phoneticLastName.root.isVisible = visible
        binding.phoneticFirstName.root.isGone = !visible
    }

    override fun requestPersonalContactDeletionConfirmation() {
        // The builder gets this fragment, whose onConfirmResult receives the user's answer.
        ConfirmationDialog.Builder(this)
            .tag("ConfirmContactDeletionDialogTag")
            .setButtons(
                R.string.dialog_button_delete,
                R.string.label_cancel
            )
            .setTitle(R.string.contact_delete_warning_title)
            .show()
    }

    override fun requestConferenceBridgeDeletionConfirmation() {
        ConfirmationDialog.Builder(this)
            .tag("ConfirmContactDeletionDialogTag")
            .setButtons(
                R.string.dialog_button_delete,
                R.string.label_cancel
            )
            .setTitle(R.string.conf_bridges_delete_warning_title)
            .show()
    }

    override fun requestPhoneFieldFocus(position: Int) {
        // getChildAt returns null for an out-of-range position, so a bad index just does nothing.
        binding.phonesContainer.getChildAt(position)?.findViewById<EditText>(R.id.edit_text)?.requestFocus()
    }

    override fun requestOtherFieldFocus() {
        binding.otherFields.getChildAt(0)?.findViewById<EditText>(R.id.edit_text)?.requestFocus()
    }

    override fun requestEmailFieldFocus(position: Int) {
        binding.emailsContainer.getChildAt(position)?.findViewById<EditText>(R.id.edit_text)?.requestFocus()
    }

    override fun showPhoneTypeChooserDialog(position: Int) {
        // No popup is shown if the row or its type label is missing.
        val item = binding.phonesContainer.getChildAt(position)?.findViewById<TextView>(R.id.type) ?: return

        val typeChooser = PhoneTypesChooserAdapter(item.context)
        // The listener receives the label view, the adapter and the row position.
        val itemClick = PersonalContactPhoneTypeClickListener(item, typeChooser, this, position)

        ListPopupWindow(item.context).apply {
            setAdapter(typeChooser)

            // Size the popup to the widest item of the adapter
            val context: Context = item.context
            // Mode 0 is MeasureSpec.UNSPECIFIED, so each item measures to its natural size.
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val max = typeChooser.count.let { count ->
                var lastType = Int.MIN_VALUE
                var lastView: View? = null
                var maxWidth = 0
                var container: FrameLayout? = null

                for (index in 0 until count) {
                    val type = typeChooser.getItemViewType(index)
                    if (type != lastType) {
                        lastType = type
                        lastView = null
                    }

                    if (container == null) {
                        // One FrameLayout is created lazily and serves as the parent for every
                        // getView call, so item layouts can resolve their layout params.
                        container = FrameLayout(context)
                    }
                    @Suppress("UNUSED_VALUE")
                    val view = typeChooser.getView(index, lastView, container).also {
                        lastView = it
                        it.measure(wMeasureSpec, hMeasureSpec)
                    }
                    // Example: item widths 120, 200 and 150 give maxWidth 200; an empty adapter
                    // gives 0.
                    val itemWidth = view.measuredWidth

                    if (itemWidth > maxWidth) {
                        maxWidth = itemWidth
                    }
                }

                maxWidth
            }

            // The popup is as wide as its widest item and is anchored to the tapped type label.
            setContentWidth(max)
            anchorView = item
            setOnItemClickListener(
                PersonalContactListPopupWindowOnItemClickListener(this, itemClick)
            )

            show()
        }
    }

    override fun onConfirmResult(data: Bundle?, tag: String?, isConfirmed: Boolean) {
        // Both deletion prompts use this same tag, so confirming either the contact prompt or the
        // conference bridge prompt calls presenter.deleteContact().
        if (isConfirmed && tag == "ConfirmContactDeletionDialogTag") {
            presenter.deleteContact()
        }
    }

    /**
     * Returns null and touches nothing when item is null; otherwise it sets the value, the hint,
     * the input type and the description, and returns the field. An iconRes of 0 keeps the
     * existing icon. The item must contain an edit_text view, and also an edit_icon view when
     * iconRes is nonzero.
     */
    fun initEditItem(item: ViewGroup?, iconRes: Int, value: String?, labelRes: Int, inputType: Int): EditText? {
        item?.let {
            val editText = it.findViewById<EditText>(R.id.edit_text)
            if (iconRes != 0) {
                val icon = it.findViewById<ImageView>(R.id.edit_icon)
                icon.setImageResource(iconRes)
            }
            editText.setText(value)
            editText.setHint(labelRes)
            editText.inputType = inputType
            // The hint string doubles as the accessibility description, since the hint disappears
            // once text is entered.
            editText.contentDescription = resources.getString(labelRes)
            return editText
        }

        return null
    }

    companion object
}
