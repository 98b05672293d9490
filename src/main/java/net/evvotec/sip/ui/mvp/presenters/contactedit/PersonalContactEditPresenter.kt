/*
 * Runs a screen for creating or editing a personal contact, keeping an EditedPersonalContact as
 * the working copy between the view and the interactor. onFirstViewAttach loads or builds that
 * copy once, and updateView pushes it to the view. listenTextField writes typed text back into the
 * copy's fields, and the save button is enabled only when a display name and a phone are present.
 * saveContact converts the copy into a PersonalContact for the interactor, and deleteContact
 * removes the contact behind contactUri. Subscriptions go through addDisposable, and text
 * listeners are also tracked per field so they can be replaced or dropped.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit

import android.net.Uri
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import kotlin.jvm.functions.Function1
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.contactedit.IPersonalContactEditView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import java.util.UUID
import javax.inject.Inject

/**
 * A null contactUri means a new contact is being created. A non-null phoneNumber is appended to
 * the loaded or new contact as an extra mobile number.
 */
@InjectViewState
class PersonalContactEditPresenter(
    component: ContactComponent?,
    val contactUri: Uri?,
    private val phoneNumber: String?
) : BasePresenter<IPersonalContactEditView>() {

    @Inject
    lateinit var personalContactEditInteractor: IPersonalContactEditInteractor

    @Inject
    lateinit var editedPersonalContactDataMapper: EditedPersonalContactDataMapper


    internal val logger: ILogger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Contacts
    )

    /**
     * Working copy edited by the view. It stays null until onFirstViewAttach's load finishes, and
     * until then updateView only refreshes the save button.
     */
    var editedContact: EditedPersonalContact? = null
    /**
     * Set once after loading, when any of optionalFields has a value, so an existing contact with
     * a location, URL or note opens with that section shown.
     */
    var hasOptionalData = false

    /**
     * Kept so saveContact can tell whether a save is still running and ignore repeated taps until
     * it is disposed.
     */
    private var saveObserver: CallbackCompletableObserver? = null
    /**
     * Text subscriptions, keyed by field type and then by row position, so that re-binding a row
     * replaces its old listener instead of stacking a second one.
     */
    private val fieldObservers =
        mutableMapOf<EditedPersonalContact.DataType, MutableMap<Int, Disposable>>()
    /**
     * Number of the loaded contact's primary phone. removeField moves it to another number when
     * the primary row is deleted.
     */
    internal var primaryPhone: String? = ""

    init {
        // When no component is given nothing is injected, and the lifecycle methods below return
        // early because the lateinit interactor and mapper would be unset.
        component?.let {
            it.injectPersonalContactEditPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection the interactor is uninitialised, so the screen is left without a title
        // or contact rather than failing.
        if (injected.not()) return

        viewState.setTitle(if (contactUri == null) R.string.title_activity_contact_create else R.string.title_activity_contact_edit)
        viewState.setPhoneticFieldsVisible(personalContactEditInteractor.isPpnEnabled())

        val contactSingle: Single<EditedPersonalContact> =
            if (contactUri == null) {

                // A new contact gets a random UUID as its id, and that id is later used to build
                // its URI in saveContact.
                Single.just(
                    EditedPersonalContactDataMapper.createContact(
                        UUID.randomUUID()
                            .toString(),
                        false
                    )
                )
            } else {

                // Maps the stored PersonalContact into an editable copy: single-valued fields go
                // through putDataField only when non-null, and phones and emails are copied row by
                // row.
                personalContactEditInteractor.getPersonalContact(contactUri)
                    .map { personalContact ->
                        personalContact.phones.forEach {
                            // forEach does not stop at the first match, so if several phones are
                            // marked primary the last one wins.
                            if (it.isPrimary) {
                                primaryPhone = it.number
                            }
                        }
                        val editedContact =
                            EditedPersonalContactDataMapper.createContact(
                                personalContact.contactId,
                                personalContact.isExclusive
                            )
                        with(editedContact) {
                            EditedPersonalContactDataMapper.putDataField(
                                this,
                                EditedPersonalContact.DataType.DISPLAY_NAME,
                                personalContact.displayName
                            )
                            personalContact.phoneticLastName?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.PHONETIC_LAST_NAME,
                                    it
                                )
                            }
                            personalContact.phoneticFirstName?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.PHONETIC_FIRST_NAME,
                                    it
                                )
                            }
                            personalContact.company?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.COMPANY,
                                    it
                                )
                            }
                            personalContact.jobPosition?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.JOB,
                                    it
                                )
                            }
                            personalContact.notes?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.NOTE,
                                    it
                                )
                            }
                            personalContact.url?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.URL,
                                    it
                                )
                            }
                            personalContact.address?.let {
                                EditedPersonalContactDataMapper.putDataField(
                                    this,
                                    EditedPersonalContact.DataType.LOCATION,
                                    it
                                )
                            }
                            personalContact.phones.forEach {
                                phones.add(
                                    EditedPersonalContact.DataField(
                                        it.number,
                                        when (it.type) {
                                            // Converts each stored phone type to its edit-model
                                            // type; saveContact applies the reverse mapping.
                                            PersonalContact.Phone.Type.WORK -> EditedPersonalContact.DataFieldType.WORK
                                            PersonalContact.Phone.Type.MOBILE -> EditedPersonalContact.DataFieldType.MOBILE
                                            PersonalContact.Phone.Type.HOME -> EditedPersonalContact.DataFieldType.HOME
                                            PersonalContact.Phone.Type.EXTENSION -> EditedPersonalContact.DataFieldType.EXTENSION
                                            PersonalContact.Phone.Type.OTHER -> EditedPersonalContact.DataFieldType.OTHER
                                        },
                                        it.isPrimary
                                    )
                                )
                            }
                            personalContact.emails.forEach {
                                emails.add(
                                    EditedPersonalContact.DataField(
                                        it.address
                                    )
                                )
                            }
                        }
                        editedContact
                    }
            }

        val disposable = contactSingle
            .map { contact ->
                if (phoneNumber != null) {
                    // Separators are stripped so the number is stored in the same form
                    // listenTextField produces for typed phone numbers.
                    contact.phones
                        .add(
                            EditedPersonalContact.DataField(
                                PhoneUtils.getNumberWithoutSeparators(
                                    phoneNumber
                                ), EditedPersonalContact.DataFieldType.MOBILE
                            )
                        )
                }
                // Ensures the form always shows at least one phone row, typed MOBILE, for the user
                // to fill in.
                if (contact.phones
                        .isEmpty()
                ) {
                    contact.phones
                        .add(EditedPersonalContact.DataField(type = EditedPersonalContact.DataFieldType.MOBILE))
                }
                contact
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contact ->
                hasOptionalData = optionalFields.any { contact.hasValue(it) }
                editedContact = contact
                updateView()
            }, { e ->
                logger.error(e)
                // On a load failure the error is logged and the screen falls back to an empty new
                // contact with a random id and one untyped phone row, so the form stays usable.
                val contact = EditedPersonalContactDataMapper.createContact(
                    UUID.randomUUID()
                        .toString(),
                    false
                )
                contact.phones
                    .add(EditedPersonalContact.DataField())
                editedContact = contact
                updateView()
            })
        addDisposable(disposable)
    }

    /**
     * Runs on every attach, including re-attach after the view is recreated, so the view is
     * refilled from editedContact, which outlives it.
     */
    override fun attachView(view: IPersonalContactEditView) {
        super.attachView(view)
        if (injected.not()) return
        updateView()
        contactUri?.let {
            // The delete button is only offered for existing contacts whose URI resolves to the
            // PERSONAL or CONFERENCE_BRIDGE type.
            val type = ContactUri.getContactType(it)
            viewState.setDeleteButtonVisibility(type == Contact.Type.PERSONAL || type == Contact.Type.CONFERENCE_BRIDGE)
        }
    }

    fun addField(type: EditedPersonalContact.DataType) {
        // Only multi-valued types such as PHONE and EMAIL can get extra rows; calls for
        // single-valued types are ignored.
        if (!type.isMultiple) return
        editedContact?.also { contact ->
            val fields = contact.multiFields.getOrPut(type) { mutableListOf() }
            // New phone rows default to the MOBILE type, while other rows get no type.
            fields.add(
                EditedPersonalContact.DataField(
                    type =
                    if (type == EditedPersonalContact.DataType.PHONE) EditedPersonalContact.DataFieldType.MOBILE
                    else null
                )
            )
            // The view is rebuilt before focus is requested, so the new last row exists when focus
            // is moved to index size - 1.
            updateView()
            when (type) {
                EditedPersonalContact.DataType.PHONE ->
                    viewState.requestPhoneFieldFocus(contact.phones.size - 1)
                EditedPersonalContact.DataType.EMAIL ->
                    viewState.requestEmailFieldFocus(contact.emails.size - 1)
                else -> {
                }
            }
        }
    }

    /**
     * Binds a view's text stream to one field of the working copy. Position is only used for PHONE
     * and EMAIL rows and is also the key for replacing an earlier listener on the same row.
     */
    fun listenTextField(
        observable: Observable<CharSequence>,
        type: EditedPersonalContact.DataType,
        position: Int
    ) {
        val field = when (type) {
            EditedPersonalContact.DataType.DISPLAY_NAME,
            EditedPersonalContact.DataType.PHONETIC_LAST_NAME,
            EditedPersonalContact.DataType.PHONETIC_FIRST_NAME,
            EditedPersonalContact.DataType.COMPANY,
            EditedPersonalContact.DataType.JOB,
            EditedPersonalContact.DataType.LOCATION,
            EditedPersonalContact.DataType.URL,
            EditedPersonalContact.DataType.NOTE -> {
                // Single fields are created on first use, so typing into a field the loaded
                // contact did not have adds it to singleFields.
                editedContact?.singleFields?.getOrPut(type) { EditedPersonalContact.DataField() }
            }

            EditedPersonalContact.DataType.PHONE -> {
                // getOrNull yields null for a position past the current rows, and then no listener
                // is attached.
                editedContact?.phones
                    ?.getOrNull(position)
            }

            EditedPersonalContact.DataType.EMAIL -> {
                editedContact?.emails
                    ?.getOrNull(position)
            }
        }

        // Also returns when editedContact is still null, for example if the view binds before the
        // load has finished.
        field ?: return
        val typeMap = fieldObservers.getOrPut(type) { mutableMapOf() }
        // Disposes any earlier listener for this type and row before subscribing again.
        typeMap.remove(position)?.dispose()

        val disposable = observable.subscribe({ newValue ->
            val value =
                if (type == EditedPersonalContact.DataType.PHONE) PhoneUtils.getNumberWithoutSeparators(
                    newValue.toString()
                ) else newValue.toString()

            // The save button is only re-checked when a required field changes between empty and
            // non-empty. For example, typing "A" into an empty display name gives wasEmpty true
            // and isEmpty false, which triggers updateSaveEnabled.
            val wasEmpty = field.value.isNullOrEmpty()
            field.value =
                value
            val isEmpty =
                value.isEmpty()
            if (isEmpty != wasEmpty && requiredFields.contains(type))
                updateSaveEnabled()
        },
            { t ->
                logger.error(t)
            })
        // Registered both with the presenter's disposables and in typeMap, so it is disposed on
        // presenter teardown or when removeField or re-binding drops it.
        addDisposable(disposable)
        typeMap[position] = disposable
    }

    fun saveContact() {
        logger.trace(editedContact.toString())
        // Starts a save only when none is in progress. The observer stays set after completion, so
        // a later save starts again only once it reports itself disposed.
        if (RxExtensions.isNullOrDisposed(saveObserver)) {
            val interactor = personalContactEditInteractor
            val dataMapper = editedPersonalContactDataMapper
            // Throws IllegalStateException if called before a contact is loaded or if the
            // display-name field was never created. The save button normally prevents both.
            val contact = editedContact ?: throw IllegalStateException(
                "EditedPersonalContact is null"
            )
            val displayName =
                contact.singleFields[EditedPersonalContact.DataType.DISPLAY_NAME]?.value
                    ?: throw IllegalStateException("Required field [${EditedPersonalContact.DataType.DISPLAY_NAME}] not found or empty")
            // Phonetic names fall back to an empty string, while company, job, address, notes and
            // URL below stay null when absent.
            val phoneticLastName =
                EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.PHONETIC_LAST_NAME
                ) ?: ""
            val phoneticFirstName =
                EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.PHONETIC_FIRST_NAME
                ) ?: ""
            val newContact = PersonalContact(
                displayName = displayName,
                phoneticLastName =
                phoneticLastName,
                phoneticFirstName =
                phoneticFirstName,
                uri = ContactUri.buildPersonalUri(
                    contact.id
                ),

                isExclusive = contact.isSharedContact,
                contactId = contact.id,
                company =
                EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.COMPANY
                ),
                jobPosition = EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.JOB
                ),
                phones = contact.phones
                    .filter { it.value.isNullOrBlank().not() }
                    .map {
                        // Blank phone rows are dropped by the filter above, so the !! on value
                        // cannot fail here. Each kept number is stored as typed and also
                        // normalised through getPhoneOrEmpty and the mapper's phone parser.
                        PersonalContact.Phone(
                            contactId = contact.id,
                            number = it.value!!,
                            normalizedNumberWithoutCountryCode = it.value!!.getPhoneOrEmpty(),
                            normalizedNumber = dataMapper.phoneParser.normalizeNumber(
                                it.value!!
                            ),
                            isPrimary = it.isPrimary,
                            type = when (it.type) {
                                EditedPersonalContact.DataFieldType.HOME -> PersonalContact.Phone.Type.HOME
                                EditedPersonalContact.DataFieldType.MOBILE -> PersonalContact.Phone.Type.MOBILE
                                EditedPersonalContact.DataFieldType.WORK -> PersonalContact.Phone.Type.WORK
                                EditedPersonalContact.DataFieldType.OTHER -> PersonalContact.Phone.Type.OTHER
                                EditedPersonalContact.DataFieldType.EXTENSION -> PersonalContact.Phone.Type.EXTENSION
                                // A row that never got a type, such as the fallback row from a
                                // load error, is saved as OTHER.
                                null -> PersonalContact.Phone.Type.OTHER
                            }
                        )
                    }.toTypedArray(),
                emails = contact.emails
                    .filter { it.value.isNullOrBlank().not() }
                    .map {
                        // Blank email rows are dropped by the filter above, so only filled
                        // addresses are saved.
                        PersonalContact.Email(
                            contactId = contact.id,
                            address = it.value!!
                        )
                    }.toTypedArray(),
                address = EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.LOCATION
                ),
                notes = EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.NOTE
                ),
                url = EditedPersonalContactDataMapper.getDataValue(
                    contact,
                    EditedPersonalContact.DataType.URL
                )
            )
            // The progress dialog is shown when the save starts. PersonalContactEditAction(this,
            // 0) runs when the save ends either way, and PersonalContactEditAction(this, 1) runs
            // when it succeeds.
            val observer = interactor.saveContact(newContact)
                .doOnSubscribe { viewState.showSavingProgressDialog() }
                .doOnTerminate(PersonalContactEditAction(this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CallbackCompletableObserver({
                    // On failure the error is logged and the view is told the contact could not be
                    // saved.
                    logger.error(it)
                    viewState.notifyContactCreationFailed()
                }, PersonalContactEditAction(this, 1)))
            addDisposable(observer)
            saveObserver = observer
        }
    }

    /**
     * Does nothing for a new contact, since there is no contactUri to remove. On success
     * PersonalContactEditAction(this, 2) is run.
     */
    fun deleteContact() {
        contactUri?.let {
            val disposable = personalContactEditInteractor.removeContact(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    CallbackCompletableObserver(
                        { logger.error(it) },
                        PersonalContactEditAction(
                            this,
                            2
                        )
                    ))
            addDisposable(disposable)
        }
    }

    /**
     * Removes the row at index from a multi-valued field. The index must lie within that field's
     * list. phones carries the view's current phone values and is only used to reassign the
     * primary number.
     */
    fun removeField(
        type: EditedPersonalContact.DataType,
        index: Int,
        phones: ArrayList<String>?
    ) {
        editedContact?.let { contact ->
            val typeMap = fieldObservers.getOrPut(type) { mutableMapOf() }
            // Every listener for this type is dropped, not only the removed row's, because
            // removeAt shifts later rows down and their position keys would no longer match. The
            // view is expected to re-bind them after updateView.
            typeMap.values.forEach { it.dispose() }
            typeMap.clear()
            contact.multiFields.getOrPut(type) { mutableListOf() }
                .removeAt(index)
            updateView()
            // Applies only to an existing contact with more than one phone. For example, with
            // phones ["111", "222", "333"], primaryPhone "111" and index 0, primaryPhone becomes
            // "222".
            if (contactUri != null && phones != null && phones.size > 1) {
                if (phones[index] == primaryPhone) {
                    primaryPhone = phones.toMutableList()
                        .also {
                            it.removeAt(index)
                        }.firstOrNull()
                }
            }
        }
    }

    /**
     * Pushes every field of the working copy to the view, with absent values shown as empty
     * strings, and then re-checks whether saving is allowed.
     */
    fun updateView() {
        editedContact?.let { model ->
            with(viewState) {
                with(model.singleFields) {
                    setDisplayName(this[EditedPersonalContact.DataType.DISPLAY_NAME]?.value.orEmpty())
                    setCompany(this[EditedPersonalContact.DataType.COMPANY]?.value.orEmpty())
                    setPhoneticLastName(this[EditedPersonalContact.DataType.PHONETIC_LAST_NAME]?.value.orEmpty())
                    setPhoneticFirstName(
                        this[EditedPersonalContact.DataType.PHONETIC_FIRST_NAME]?.value.orEmpty()
                    )
                    setJob(this[EditedPersonalContact.DataType.JOB]?.value.orEmpty())
                    setNote(this[EditedPersonalContact.DataType.NOTE]?.value.orEmpty())
                    setLocation(this[EditedPersonalContact.DataType.LOCATION]?.value.orEmpty())
                    setUrl(this[EditedPersonalContact.DataType.URL]?.value.orEmpty())
                }
                setOtherFieldsVisible(hasOptionalData)
                // Phones are sent as value-and-type pairs so each row can show its label. A
                // contact without a PHONE list gets an empty list.
                setPhones(
                    model.multiFields[EditedPersonalContact.DataType.PHONE]
                        ?.map { Pair(it.value, it.type) } ?: emptyList<Any>()
                )
                setEmails(model.multiFields[EditedPersonalContact.DataType.EMAIL]
                    ?.map { it.value } ?: emptyList<Any>())
            }
        }
        updateSaveEnabled()
    }

    fun updateSaveEnabled() {
        // The form is valid only when every required field has a value: a multi-valued field needs
        // at least one non-blank row, and a single field is checked with hasValue. The == true
        // turns a missing editedContact (null) into false.
        val valid = requiredFields.all {
            (if (it.isMultiple) {
                editedContact?.multiFields?.get(it)
                    ?.any { field -> field.value.isNullOrBlank().not() }
            } else {
                editedContact?.hasValue(it)
            }) == true
        }
        viewState.setSaveBtnEnabled(valid)
    }

    /**
     * Error callback that only logs the throwable through the presenter's logger.
     */
    internal class UpdatePpnErrorHandler(private val presenter: PersonalContactEditPresenter) :
        Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            presenter.logger.error(error)
        }
    }

    companion object {
        /**
         * Fields that must be filled before saving, checked by updateSaveEnabled and by the
         * empty-to-filled switch in listenTextField.
         */
        val requiredFields =
            arrayOf(EditedPersonalContact.DataType.DISPLAY_NAME, EditedPersonalContact.DataType.PHONE)
        /**
         * Fields whose presence on load decides whether the optional section starts out visible.
         */
        val optionalFields =
            arrayOf(
                EditedPersonalContact.DataType.LOCATION,
                EditedPersonalContact.DataType.URL,
                EditedPersonalContact.DataType.NOTE
            )
    }
}
