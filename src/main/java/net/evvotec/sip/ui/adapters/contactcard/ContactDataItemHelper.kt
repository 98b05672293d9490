/*
 * Builds the ordered row lists for the contact card and the call log. Extension functions on the
 * item list each append one Info, Action or Phone row, and most section helpers set their icon
 * only when told the row is the first of its section. ContactDataItemHelper picks the rows for
 * each kind of contact and wraps the caller's callbacks in row lambdas that run only on tap. While
 * building, it also reports through a callback whether the chat and SMS chat actions should be
 * enabled. highlightQuery is mutable state read during each build, so set it before building.
 * Divider flags are carried in local "previous visible" variables, so the order in which rows are
 * appended matters.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.content.Context
import java.util.ArrayList
import net.evvotec.sip.domain.extensions.hasBlankDetail
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.Contact.Type.HUNT_GROUP
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.ui.adapters.contactcard.ContactDataAdapter.Item.MainData.Phone.PrimaryState.NOT_PRIMARY
import net.evvotec.sip.ui.adapters.contactcard.ContactDataAdapter.Item.MainData.Phone.PrimaryState.PRIMARY
import net.evvotec.sip.ui.mvp.model.contactcard.CallLogRecordClickableItem
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem.CHAT
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem.SMS_CHAT
import net.evvotec.sip.ui.mvp.model.contactcard.StringClickableItem
import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem
import net.evvotec.sip.ui.mvp.views.IContactCardView
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.intermedia.mobile_callscape.R

/**
 * Appends the badge row that tells personal contacts from business contacts, with the group hint
 * as its description; the icon is always shown.
 */
fun ArrayList<ContactDataAdapter.Item>.addGroupInfo(
    group: Contact.Group,
    context: Context,
    shouldHideBottomDivider: Boolean,
) {
    // The badge depends on the position of the group in the enum declaration
    val (icon, labelRes) = when (group.ordinal) {
        // Ordinals 0 and 2 give the mobile icon and the personal badge; 1, 3 and 4 give the
        // business ones. Any other ordinal throws.
        0,
        2,
        -> R.drawable.ic_mobile_contact to R.string.personal_contact_badge

        1,
        3,
        4,
        -> R.drawable.ic_business_contact to R.string.business_contact_badge

        else -> throw NoWhenBranchMatchedException()
    }
    add(
        ContactDataAdapter.Item.Info(
            icon,
            context.getString(labelRes),
            context.getString(R.string.contact_group_hint),
            shouldHideBottomDivider
        )
    )
}

/**
 * Appends a department row. It shares the company icon with the company and position rows, and
 * sets it only when isFirst, so a run of such rows shows the icon once.
 */
fun ArrayList<ContactDataAdapter.Item>.addDepartmentInfo(
    isFirst: Boolean,
    department: String?,
    context: Context,
    shouldHideBottomDivider: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (isFirst) R.drawable.ic_company else null,
            department,
            context.getString(R.string.hint_department),
            shouldHideBottomDivider
        )
    )
}

/**
 * Appends a tappable email row. The icon depends on copyable, not on position, so only rows built
 * with copyable true carry the email icon.
 */
fun ArrayList<ContactDataAdapter.Item>.addEmailAction(
    copyable: Boolean,
    email: String?,
    context: Context,
    shouldHideBottomDivider: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
) {
    add(
        ContactDataAdapter.Item.MainData.Action(
            if (copyable) R.drawable.ic_email_blue else null,
            context.getString(R.string.hint_email),
            email,
            shouldHideBottomDivider,
            onClick,
            onLongClick
        )
    )
}

/**
 * Appends an address row, with the location icon only when isFirst.
 */
fun ArrayList<ContactDataAdapter.Item>.addAddressInfo(
    isFirst: Boolean,
    address: String?,
    context: Context,
    shouldHideBottomDivider: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (isFirst) R.drawable.ic_location_contact else null,
            address,
            context.getString(R.string.hint_address),
            shouldHideBottomDivider
        )
    )
}

/**
 * Appends a company row, with the company icon only when isFirst.
 */
fun ArrayList<ContactDataAdapter.Item>.addCompanyInfo(
    isFirst: Boolean,
    company: String?,
    context: Context,
    shouldHideBottomDivider: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (isFirst) R.drawable.ic_company else null,
            company,
            context.getString(R.string.hint_company),
            shouldHideBottomDivider
        )
    )
}

/**
 * Appends a position row, with the company icon only when isFirst.
 */
fun ArrayList<ContactDataAdapter.Item>.addPositionInfo(
    isFirst: Boolean,
    position: String?,
    context: Context,
    shouldHideBottomDivider: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (isFirst) R.drawable.ic_company else null,
            position,
            context.getString(R.string.hint_position),
            shouldHideBottomDivider
        )
    )
}

/**
 * Appends a phone row. isFirst chooses the call icon, while showPhoneIcon is passed on separately.
 * onCopy may be null for rows that offer no copy.
 */
fun ArrayList<ContactDataAdapter.Item>.addPhone(
    isFirst: Boolean,
    phone: String?,
    label: String?,
    primaryState: ContactDataAdapter.Item.MainData.Phone.PrimaryState,
    showPhoneIcon: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
    onCopy: (() -> Unit)?,
    shouldBeHighlighted: Boolean,
) {
    add(
        ContactDataAdapter.Item.MainData.Phone(
            if (isFirst) R.drawable.ic_call_blue else null,
            phone,
            label,
            primaryState,
            showPhoneIcon,
            onClick,
            onLongClick,
            onCopy,
            shouldBeHighlighted
        )
    )
}

/**
 * Appends a phone row that always has the icon, no primary marker, no highlight and no copy
 * callback. The conference bridge and call log rows below use it for their single number.
 */
fun ArrayList<ContactDataAdapter.Item>.addDefaultPhone(
    number: String?,
    label: String?,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
) {
    addPhone(
        isFirst = true,
        number,
        label,
        primaryState = ContactDataAdapter.Item.MainData.Phone.PrimaryState.NOT_APPLICABLE,
        showPhoneIcon = true,
        onClick,
        onLongClick,
        onCopy = null,
        shouldBeHighlighted = false
    )
}

/**
 * Needs a context for all string lookups and the SMS filter that is applied to directory contacts.
 */
class ContactDataItemHelper(
    private val context: Context,
    private val smsSuitablePhonesFilter: SmsSuitablePhonesFilter
) {
    /**
     * Compared by exact string equality with each phone's formatted text (or, for an extension,
     * its raw value), so it must be in the same form to match.
     */
    var highlightQuery: String = ""

    /**
     * Returns a new list of rows for one contact, branching on its concrete type; a contact of any
     * other type gives an empty list. As a side effect, every branch except the conference bridge
     * reports the SMS_CHAT enable state through onSimpleActionStateChanged, and directory contacts
     * also report CHAT. Row callbacks get the raw numbers and addresses, while the rows display
     * formatted text.
     */
    fun buildContactItems(
        contact: Contact,
        userMessagingState: UserMessagingState,
        viewMode: IContactCardView.ViewMode,
        shouldShowBlockNumberAction: Boolean,
        isNumberBlocked: Boolean,
        onPhoneClick: (Any) -> Unit,
        onSimpleActionStateChanged: (isEnabled: Boolean, action: SimpleClickableItem) -> Unit,
        onItemClick: (action: StringClickableItem, data: String) -> Unit,
        onItemLongClick: (action: StringLongClickableItem, data: String) -> Boolean,
        onPhoneCopy: (String) -> Unit,
        onBlockNumberClick: (phoneNumber: String) -> Unit
    ): ArrayList<ContactDataAdapter.Item> {
        val list = arrayListOf<ContactDataAdapter.Item>()

        when (contact) {
            is PersonalContact -> {
                val phones = contact.phones

                // Each phone becomes a row, shown formatted or raw when formatting fails; only
                // index 0 gets the call icon. Highlighting needs more than one phone: with two
                // phones and highlightQuery equal to the second one's formatted number, only that
                // row is marked, and with a single phone nothing is.
                phones.forEachIndexed { index, number ->
                    val formattedPhone = PhoneUtils.formatNumber(number.number) ?: number.number
                    list.addPhone(
                        index == 0, formattedPhone,
                        number.type.getPersonalPhoneLabel(context),
                        if (number.isPrimary) PRIMARY else NOT_PRIMARY,
                        showPhoneIcon = index == 0,
                        onClick = { onPhoneClick(number) },
                        onLongClick = { onItemLongClick(StringLongClickableItem.PHONE, number.number) },
                        onCopy = { onPhoneCopy(number.number) },
                        shouldBeHighlighted = phones.size > 1 && formattedPhone == highlightQuery
                    )
                }

                // Blank addresses are skipped. Every email row hides its bottom divider only when
                // the contact has no phones at all.
                contact.emails.filter { it.address.isNotBlank() }.forEach { email ->
                    list.addEmailAction(
                        copyable = false, email = email.address, context = context,
                        shouldHideBottomDivider = phones.isEmpty(),
                        onClick = { onItemClick(StringClickableItem.EMAIL, email.address) },
                        onLongClick = { onItemLongClick(StringLongClickableItem.EMAIL, email.address) }
                    )
                }

                // SMS chat is enabled only if SMS messaging is on and at least one phone passes
                // the personal filter; an empty phone list disables it.
                onSimpleActionStateChanged(
                    userMessagingState.isSmsMessagingEnabled &&
                            phones.any(SmsSuitablePhonesFilter.personalFilter()),
                    SMS_CHAT
                )

                // Blank strings count as absent. The company row always takes the icon and keeps
                // its divider. isPreviousItemVisible records whether any detail row has been added
                // so far.
                val company = contact.company?.takeIf(String::isNotBlank)
                var isPreviousItemVisible = company != null
                company?.let {
                    list.addCompanyInfo(
                        isFirst = true,
                        company = it,
                        context = context,
                        shouldHideBottomDivider = false
                    )
                }

                val position = contact.jobPosition?.takeIf(String::isNotBlank)
                if (position != null) {
                    // Position shares the company icon, so it takes the icon only when no company
                    // row came before it.
                    list.addPositionInfo(isFirst = !isPreviousItemVisible, position = position, context = context, shouldHideBottomDivider = false)
                    isPreviousItemVisible = true
                }

                val address = contact.address?.takeIf(String::isNotBlank)
                if (address != null) {
                    // The address always shows its own icon. Its divider is hidden when a company
                    // or position row came before it.
                    list.addAddressInfo(
                        isFirst = true,
                        address = address,
                        context = context,
                        shouldHideBottomDivider = isPreviousItemVisible,
                    )
                    isPreviousItemVisible = true
                }

                val notes = contact.notes?.takeIf(String::isNotBlank)
                if (notes != null) {
                    // Notes hide their divider only if a row came before and no address row was
                    // added. For example, company plus notes hides it, while address plus notes
                    // keeps it.
                    list.add(
                        ContactDataAdapter.Item.Info(
                            iconResId = R.drawable.ic_notes,
                            title = notes,
                            titleDescription = context.getString(R.string.hint_note),
                            shouldHideBottomDivider = isPreviousItemVisible && (address.isNullOrBlank()),
                        )
                    )
                    isPreviousItemVisible = true
                }

                val website = contact.url?.takeIf(String::isNotBlank)
                if (website != null) {
                    // The website hides its divider only if a row came before and there is no
                    // notes row. Tapping it reports URL with the raw link text.
                    list.add(
                        ContactDataAdapter.Item.Info(
                            iconResId = R.drawable.ic_link,
                            title = website,
                            titleDescription = context.getString(R.string.hint_website),
                            shouldHideBottomDivider = isPreviousItemVisible && (notes.isNullOrBlank()),
                            onClick = { onItemClick(StringClickableItem.URL, website) }
                        )
                    )
                    isPreviousItemVisible = true
                }

                // The group badge hides its divider only when no detail row was added at all.
                list.addGroupInfo(contact.group, context, !isPreviousItemVisible)

                // The block row always hides its divider. Its click passes an empty string, not a
                // phone number.
                if (shouldShowBlockNumberAction) {
                    val properties = blockNumberPropertiesFor(isNumberBlocked)
                    list += ContactDataAdapter.Item.ExtraAction.BlockNumber(
                        labelResId = properties.labelRes,
                        shouldHideBottomDivider = true,
                        isNumberBlocked = isNumberBlocked,
                        onClick = { onBlockNumberClick("") }
                    )
                }
            }

            is MobileContact -> {
                // A phone that formatNumber cannot format shows as it is, as personal phones do.
                contact.phones.forEachIndexed { index, phone ->
                    val phoneNumber = PhoneUtils.formatNumber(phone.number)
                    // A row is added only when formatNumber returns a value. isFirst,
                    // showPhoneIcon and the highlight still follow the full phone list's index and
                    // size.
                    phoneNumber?.let {
                        list.addPhone(
                            isFirst = index == 0, phone = phoneNumber,
                            label = phone.type.getMobilePhoneLabel(context),
                            primaryState = if (phone.isPrimary) PRIMARY else NOT_PRIMARY,
                            showPhoneIcon = index == 0,
                            shouldBeHighlighted = contact.phones.size > 1 && phoneNumber == highlightQuery,
                            onClick = { onPhoneClick(phone) },
                            onLongClick = { onItemLongClick(StringLongClickableItem.PHONE, phone.number) },
                            onCopy = { onPhoneCopy(phone.number) },
                        )
                    }
                }
                // Unlike the personal branch, blank addresses are not filtered out here, and every
                // email row keeps its divider.
                contact.emails.forEach { email ->
                    list.addEmailAction(
                        copyable = false, email = email.address, context = context,
                        shouldHideBottomDivider = false,
                        onClick = { onItemClick(StringClickableItem.EMAIL, email.address) },
                        onLongClick = { onItemLongClick(StringLongClickableItem.EMAIL, email.address) }
                    )
                }

                // Same SMS rule as for personal contacts, but using the mobile filter.
                onSimpleActionStateChanged(
                    userMessagingState.isSmsMessagingEnabled &&
                            contact.phones.any(SmsSuitablePhonesFilter.mobileFilter()),
                    SMS_CHAT
                )
                // The department field fills the company row, which always takes the icon and
                // hides its divider.
                val company = contact.department?.takeIf(String::isNotBlank)
                var isPreviousVisible = company != null
                company?.let {
                    list.addCompanyInfo(
                        isFirst = true,
                        company = it,
                        context = context,
                        shouldHideBottomDivider = true
                    )
                }
                val department = contact.secondaryDepartment?.takeIf(String::isNotBlank)
                if (department != null) {
                    // The secondary department takes the icon, and hides its divider, only when it
                    // is the first detail row. With a company row before it, it gets neither.
                    list.addDepartmentInfo(
                        isFirst = !isPreviousVisible,
                        department = department,
                        context = context,
                        shouldHideBottomDivider = !isPreviousVisible
                    )
                    isPreviousVisible = true
                }
                val position = contact.job?.takeIf(String::isNotBlank)
                if (position != null) {
                    // The job follows the same rule. For example, with a secondary department and
                    // a job but no company, the department gets the icon and a hidden divider, and
                    // the job gets neither.
                    list.addPositionInfo(
                        isFirst = !isPreviousVisible,
                        position = position,
                        context = context,
                        shouldHideBottomDivider = !isPreviousVisible
                    )
                    isPreviousVisible = true
                }

                val address = contact.address?.takeIf(String::isNotBlank)
                if (address != null) {
                    // The address always takes its icon, but it hides its divider only if it is
                    // the first detail row.
                    list.addAddressInfo(
                        isFirst = true,
                        address = address,
                        context = context,
                        shouldHideBottomDivider = !isPreviousVisible
                    )
                    isPreviousVisible = true
                }
                // The group badge hides its divider only when no detail row came before it.
                list.addGroupInfo(contact.group, context, !isPreviousVisible)

                if (shouldShowBlockNumberAction) {
                    val properties = blockNumberPropertiesFor(isNumberBlocked)
                    list += ContactDataAdapter.Item.ExtraAction.BlockNumber(
                        labelResId = properties.labelRes,
                        shouldHideBottomDivider = true,
                        isNumberBlocked = isNumberBlocked,
                        onClick = { onBlockNumberClick("") }
                    )
                }
            }

            is ActiveDirectoryContact -> {
                // The extension, when present, becomes the first phone row and always has the
                // icon. Its primary marker follows isEnabled, it is highlighted on a raw value
                // match even when it is the only phone, and a tap reports EXTENSION with the raw
                // value.
                val extension = contact.extension
                extension?.let {
                    list.add(
                        ContactDataAdapter.Item.MainData.Phone(
                            iconResId = R.drawable.ic_call_blue,
                            phone = PhoneUtils.formatNumber(it.value) ?: it.value,
                            label = context.getString(R.string.phone_type_extension),
                            primaryState = if (it.isEnabled) PRIMARY else NOT_PRIMARY,
                            showPhoneIcon = true,
                            onClick = { onItemClick(StringClickableItem.EXTENSION, it.value) },
                            onLongClick = { onItemLongClick(StringLongClickableItem.EXTENSION, it.value) },
                            onCopy = { onPhoneCopy(it.value) },
                            shouldBeHighlighted = it.value == highlightQuery
                        )
                    )
                }

                // Phones are first filtered by isPhoneNumber, then formatted (falling back to the
                // raw number) and kept only if the shown text passes isValidPhoneNumber. The
                // first-row icon goes to index 0 of the filtered list only when no extension row
                // exists.
                val details = contact.details
                details?.phones
                    ?.filter { PhoneUtils.isPhoneNumber(it.number) }
                    ?.forEachIndexed { index, phone ->
                        val phoneNumber = PhoneUtils.formatNumber(phone.number) ?: phone.number

                        if (PhoneUtils.isValidPhoneNumber(phoneNumber)) {
                            list.addPhone(
                                isFirst = extension == null && index == 0,
                                phone = phoneNumber,
                                label = phone.type.getActiveDirectoryPhoneLabel(context),
                                primaryState = if (phone.isPreferred) PRIMARY else NOT_PRIMARY,
                                showPhoneIcon = extension == null && index == 0,
                                onClick = { onPhoneClick(phone) },
                                onLongClick = { onItemLongClick(StringLongClickableItem.PHONE, phone.number) },
                                onCopy = { onPhoneCopy(phone.number) },
                                shouldBeHighlighted = phoneNumber == highlightQuery
                            )
                        }
                    }

                // The email row is copyable, so it carries the email icon. It hides its divider
                // only when details lists no phones before any filtering.
                val email = details?.email?.takeIf(String::isNotBlank)
                if (details != null && email != null) {
                    list.addEmailAction(
                        copyable = true,
                        email = email,
                        context = context,
                        shouldHideBottomDivider = details.phones.isEmpty(),
                        onClick = { onItemClick(StringClickableItem.EMAIL, email) },
                        onLongClick = { onItemLongClick(StringLongClickableItem.EMAIL, email) }
                    )
                }

                // Chat is enabled only on the full contact card view, with messaging on and a
                // valid jid.
                onSimpleActionStateChanged(
                    viewMode == IContactCardView.ViewMode.CONTACT_CARD &&
                            userMessagingState.isMessagingEnabled &&
                            JidUtils.isValidJid(contact.jid),
                    CHAT
                )

                // SMS chat also requires the card view. The filter is built from whether the
                // contact has a blank detail and whether it has an extension; null details disable
                // SMS chat.
                onSimpleActionStateChanged(
                    viewMode == IContactCardView.ViewMode.CONTACT_CARD &&
                            userMessagingState.isSmsMessagingEnabled &&
                            (details?.phones?.any(
                                smsSuitablePhonesFilter.adFilter(
                                    contact.hasBlankDetail(),
                                    extension != null
                                )
                            ) ?: false),
                    SMS_CHAT
                )

                // Hunt groups get no info rows and no group badge.
                if (contact.type != HUNT_GROUP) {
                    // Position, department, address and group info items
                    var isPreviousVisible = false

                    // These rows never carry an icon. The first one added hides its bottom divider
                    // and later ones keep theirs; for example, with department and address only,
                    // the department hides its divider and the address keeps it.
                    details?.title?.takeIf(String::isNotBlank)?.let { position ->
                        list.addPositionInfo(
                            isFirst = false,
                            position = position,
                            context = context,
                            shouldHideBottomDivider = true
                        )
                        isPreviousVisible = true
                    }
                    details?.department?.takeIf(String::isNotBlank)?.let { department ->
                        list.addDepartmentInfo(
                            isFirst = false,
                            department = department,
                            context = context,
                            shouldHideBottomDivider = !isPreviousVisible
                        )
                        isPreviousVisible = true
                    }
                    details?.officeLocation?.takeIf(String::isNotBlank)?.let { address ->
                        list.addAddressInfo(
                            isFirst = false,
                            address = address,
                            context = context,
                            shouldHideBottomDivider = !isPreviousVisible
                        )
                        isPreviousVisible = true
                    }
                    // The group badge appears only on the card view, with its divider hidden when
                    // none of the rows above was added.
                    if (viewMode == IContactCardView.ViewMode.CONTACT_CARD) {
                        list.addGroupInfo(
                            contact.group, context,
                            shouldHideBottomDivider = !isPreviousVisible
                        )
                    }
                }
            }

            is ConferenceBridgeContact -> {
                // A single work phone row. A tap passes the whole contact, not the number, to
                // onPhoneClick.
                list.addDefaultPhone(
                    number = PhoneUtils.formatNumber(contact.number) ?: contact.number,
                    label = context.getString(R.string.phone_type_work),
                    onClick = { onPhoneClick(contact) },
                    onLongClick = { onItemLongClick(StringLongClickableItem.PHONE, contact.number) }
                )
                // The conference code row is always added, whatever its value, while the host id
                // row is added only when the host id is not blank.
                list.add(
                    ContactDataAdapter.Item.Info(
                        title = contact.conferenceCode,
                        titleDescription = context.getString(R.string.hint_conference_code)
                    )
                )
                contact.hostId?.takeIf(String::isNotBlank)?.let { hostId ->
                    list.add(
                        ContactDataAdapter.Item.Info(
                            title = hostId,
                            titleDescription = context.getString(R.string.hint_conference_host_id)
                        )
                    )
                }
            }
        }

        return list
    }

    /**
     * Carries the label chosen for the block or unblock row.
     */
    data class BlockNumberProperties(
        val labelRes: Int,
    )

    /**
     * Builds the rows for a call history entry. A phone row from the first record comes first, if
     * its number is valid. Then come report-spam and block actions, tied to the first record in
     * the entry whose number is valid. The SMS_CHAT state is also reported through onSmsChatClick.
     */
    fun buildCallLogItems(
        callEntry: CallEntry,
        showBlockNumber: Boolean,
        showReportSpam: Boolean,
        isNumberBlocked: Boolean,
        onSmsChatClick: (Boolean, SimpleClickableItem) -> Unit,
        onPhoneClick: (StringClickableItem, String) -> Unit,
        onPhoneLongClick: (StringLongClickableItem, String) -> Boolean,
        onRecordClick: (CallLogRecordClickableItem, CallLogRecord) -> Unit
    ): ArrayList<ContactDataAdapter.Item> {
        val items = arrayListOf<ContactDataAdapter.Item>()

        with(callEntry) {
            // The formatted text is only displayed; both callbacks receive the raw number of the
            // first record.
            val phoneNumber = PhoneUtils.formatNumber(firstRecord.phoneNumber) ?: firstRecord.phoneNumber
            val isValidNumber = PhoneUtils.isValidPhoneNumber(firstRecord.phoneNumber)
            if (isValidNumber) {
                items.addDefaultPhone(
                    number = phoneNumber,
                    label = context.getString(R.string.phone_type_other),
                    onClick = { onPhoneClick(StringClickableItem.PHONE, firstRecord.phoneNumber) },
                    onLongClick = { onPhoneLongClick(StringLongClickableItem.PHONE, firstRecord.phoneNumber) }
                )
            }

            // This is reported on every build, using isNumberValid, which is a different check
            // from the isValidPhoneNumber check that gates the phone row.
            onSmsChatClick(PhoneUtils.isNumberValid(firstRecord.phoneNumber), SMS_CHAT)

            var reportSpamRecord: CallLogRecord? = null
            if (showReportSpam) {
                // The spam report targets the first record in records with a valid number, which
                // may not be firstRecord. If no such record exists, no row is added.
                reportSpamRecord = records.find { PhoneUtils.isValidPhoneNumber(it.phoneNumber) }
                reportSpamRecord?.let { record ->
                    items.add(
                        ContactDataAdapter.Item.ExtraAction.ReportSpam(
                            onClick = { onRecordClick(CallLogRecordClickableItem.REPORT_SPAM, record) }
                        )
                    )
                }
            }

            var blockNumberRecord: CallLogRecord? = null
            if (showBlockNumber) {
                // Repeats the same search as for the spam report, so both actions target the same
                // record.
                blockNumberRecord = records.find { PhoneUtils.isValidPhoneNumber(it.phoneNumber) }
                blockNumberRecord?.let { record ->
                    val properties = blockNumberPropertiesFor(isNumberBlocked)
                    // The block row hides its divider only when no spam row was requested. With
                    // showReportSpam true but no valid record found, it still keeps its divider.
                    items += ContactDataAdapter.Item.ExtraAction.BlockNumber(
                        labelResId = properties.labelRes,
                        shouldHideBottomDivider = !showReportSpam,
                        isNumberBlocked = isNumberBlocked,
                        onClick = { onRecordClick(CallLogRecordClickableItem.BLOCK_NUMBER, record) }
                    )
                }
            }
        }

        return items
    }

    companion object {
        /**
         * Both builders use this. A blocked number gets the unblock label, any other number the
         * block label.
         */
        private fun blockNumberPropertiesFor(isNumberBlocked: Boolean): BlockNumberProperties {
            return if (isNumberBlocked) {
                BlockNumberProperties(
                    labelRes = R.string.unblock_number_label,
                )
            } else {
                BlockNumberProperties(
                    labelRes = R.string.block_number_label,
                )
            }
        }
    }
}
