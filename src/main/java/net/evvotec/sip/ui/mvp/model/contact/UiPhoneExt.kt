/*
 * Turns a phone's numeric type into a readable label. Negative app-specific types are handled
 * first. Other types go to a resolver that uses app strings for common contact-provider phone
 * types and the platform label for the rest.
 */
package net.evvotec.sip.ui.mvp.model.contact

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import java.util.Locale
import net.intermedia.mobile_callscape.R

/**
 * Types -1 and -3 get their own extension labels, and -2 is labelled as a work phone. Any other
 * value goes to resolveTypeLabel. A null result becomes an empty string, so callers always receive
 * a String.
 */
fun UiPhone.getPhoneTypeLabel(context: Context, forLowerCase: Boolean = true): String {
    // Negative values are app-specific phone types
    val label = when (type) {
        -1 ->
            context.getString(R.string.phone_type_extension)
        -3 ->
            context.getString(R.string.phone_type_premise_extension)
        -2 ->
            resolveTypeLabel(
                context,
                CommonDataKinds.Phone.TYPE_WORK
            )
        else ->
            resolveTypeLabel(context, type)
    }.orEmpty()
    // Lowercasing uses the device's default locale, which suits labels placed inside a sentence;
    // pass false to keep the original case.
    return if (forLowerCase) label.lowercase(Locale.getDefault()) else label
}

/**
 * TYPE_COMPANY_MAIN, TYPE_HOME, TYPE_MOBILE, TYPE_WORK and TYPE_OTHER map to app strings. Any
 * other phone type falls back to the platform's getTypeLabel with no custom label. Returns null
 * only if that lookup gives null.
 */
private fun resolveTypeLabel(context: Context, type: Int): String? {
    val mimeType = CommonDataKinds.Phone.CONTENT_ITEM_TYPE
    return if (mimeType == CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
        when (type) {
            CommonDataKinds.Phone.TYPE_COMPANY_MAIN ->
                context.getString(R.string.phone_type_main)

            CommonDataKinds.Phone.TYPE_HOME ->
                context.getString(R.string.phone_type_home)

            CommonDataKinds.Phone.TYPE_MOBILE ->
                context.getString(R.string.phone_type_mobile)

            CommonDataKinds.Phone.TYPE_WORK ->
                context.getString(R.string.phone_type_work)

            CommonDataKinds.Phone.TYPE_OTHER ->
                context.getString(R.string.phone_type_other)

            else ->
                CommonDataKinds.Phone.getTypeLabel(context.resources, type, null)?.toString()
        }
    } else if (mimeType == CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
        CommonDataKinds.Email.getTypeLabel(context.resources, type, null)?.toString()
    } else {
        null
    }
}
