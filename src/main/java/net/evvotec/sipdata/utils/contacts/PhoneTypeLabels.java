package net.evvotec.sipdata.utils.contacts;

import android.content.Context;
import android.provider.ContactsContract;

/** The words that the system shows for the phone types of the contacts. */
public final class PhoneTypeLabels {

    private PhoneTypeLabels() {
    }

    /** The label of a phone type, or [label] itself for the custom type. */
    public static String getLabel(Context context, int type, CharSequence label) {
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, label).toString();
    }
}
