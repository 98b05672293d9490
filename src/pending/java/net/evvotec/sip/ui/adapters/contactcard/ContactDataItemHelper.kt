package net.evvotec.sip.ui.adapters.contactcard

import android.content.Context
import java.util.ArrayList
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.contact.newcontact.Contact

fun ArrayList<ContactDataAdapter.Item>.addGroupInfo(
    group: Contact.Group,
    context: Context,
    isLast: Boolean,
) {
    // The badge depends on the position of the group in the enum declaration
    val (icon, labelRes) = when (group.ordinal) {
        // Ordinals 0 and 2 get the personal badge, and 1, 3 and 4 get the business badge. A later
        // constant throws, so new groups must be added here.
        0,
        2,
        -> R.drawable.ic_mobile_contact to R.string.personal_contact_badge

        1,
        3,
        4,
        -> R.drawable.ic_business_contact to R.string.business_contact_badge

        else -> throw NoWhenBranchMatchedException()
    }
    // The group row always carries the same hint; only its icon and label follow the group.
    add(
        ContactDataAdapter.Item.Info(
            icon,
            context.getString(labelRes),
            context.getString(R.string.contact_group_hint),
            isLast
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addDepartmentInfo(
    showIcon: Boolean,
    value: String?,
    context: Context,
    isLast: Boolean,
) {
    // Department, company and position rows share the company icon and differ only in the hint. A
    // false showIcon passes null, so the row is drawn without an icon.
    add(
        ContactDataAdapter.Item.Info(
            if (showIcon) R.drawable.ic_company else null,
            value,
            context.getString(R.string.hint_department),
            isLast
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addEmailAction(
    showIcon: Boolean,
    value: String?,
    context: Context,
    isLast: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
) {
    // This constructor takes the hint before the value, the reverse of Item.Info.
    add(
        ContactDataAdapter.Item.MainData.Action(
            if (showIcon) R.drawable.ic_email_blue else null,
            context.getString(R.string.hint_email),
            value,
            isLast,
            onClick,
            onLongClick
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addAddressInfo(
    showIcon: Boolean,
    value: String?,
    context: Context,
    isLast: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (showIcon) R.drawable.ic_location_contact else null,
            value,
            context.getString(R.string.hint_address),
            isLast
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addCompanyInfo(
    showIcon: Boolean,
    value: String?,
    context: Context,
    isLast: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (showIcon) R.drawable.ic_company else null,
            value,
            context.getString(R.string.hint_company),
            isLast
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addPositionInfo(
    showIcon: Boolean,
    value: String?,
    context: Context,
    isLast: Boolean,
) {
    add(
        ContactDataAdapter.Item.Info(
            if (showIcon) R.drawable.ic_company else null,
            value,
            context.getString(R.string.hint_position),
            isLast
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addPhone(
    showIcon: Boolean,
    value: String?,
    hint: String?,
    state: ContactDataAdapter.Item.MainData.Phone.PrimaryState,
    isLast: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
    onAction: (() -> Unit)?,
    isHighlighted: Boolean,
) {
    add(
        ContactDataAdapter.Item.MainData.Phone(
            if (showIcon) R.drawable.ic_call_blue else null,
            value,
            hint,
            state,
            isLast,
            onClick,
            onLongClick,
            onAction,
            isHighlighted
        )
    )
}

fun ArrayList<ContactDataAdapter.Item>.addDefaultPhone(
    value: String?,
    hint: String?,
    onClick: () -> Unit,
    onLongClick: () -> Boolean,
) {
    // The default phone is always the last row, always shows the call icon, and has no primary
    // state, action button or highlight. The value and hint may be null.
    addPhone(
        showIcon = true,
        value,
        hint,
        state = ContactDataAdapter.Item.MainData.Phone.PrimaryState.NOT_APPLICABLE,
        isLast = true,
        onClick,
        onLongClick,
        onAction = null,
        isHighlighted = false
    )
}
