/*
 * Classifies Android contacts data rows by MIME type, and converts numeric phone and email type
 * codes to display labels and back. getTypeGroup maps each known MIME type to one TYPE_* group,
 * and getTypesForGroup gives the reverse mapping, so the two switches must list the same types for
 * each group. The is*Type helpers are thin checks over getTypeGroup. The label methods use the
 * app's localized strings for the common phone and email kinds and fall back to the platform
 * ContactsContract label helpers for other codes. getPhoneType and getPhoneTypeName convert
 * between Phone.TYPE_* codes and string names such as "mobilePhone".
 */
package net.evvotec.sipdata.utils.db;

import android.content.Context;
import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import androidx.annotation.Nullable;

import net.evvotec.sipdata.R;
import net.evvotec.sipdata.utils.TextUtil;

import org.jetbrains.annotations.NotNull;

public class MimeTypeUtil {
    public static final String MIME_TYPE_PLAIN = "text/plain";

    /**
     * Group ids returned by getTypeGroup. TYPE_UNKNOWN (0) is the result for null and for
     * unrecognized types. TYPE_EXT (-1) is never returned by getTypeGroup, and getTypesForGroup
     * answers it with an empty array.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ORGANISATION = 3;
    public static final int TYPE_CONTENT = 4;
    public static final int TYPE_CHAT = 5;
    public static final int TYPE_SMS_CHAT = 6;
    public static final int TYPE_CONTACT_SOURCE = 7;
    public static final int TYPE_EXT = -1;

    /**
     * This holds a string resource id, not text, and is resolved through context.getString on each
     * call.
     */
    private static final int EXTENSION_DISPLAY_NAME = R.string.phone_type_extension;

    /**
     * Exact, case-sensitive match against one custom conference-code type. This type belongs to no
     * group, so getTypeGroup returns TYPE_UNKNOWN for it.
     */
    public static boolean isConferenceCodeData(@Nullable String mimeType) {
        return (mimeType != null)
                && mimeType.equals("vnd.android.cursor.item/vnd.intermedia.mobile_callscape.conference_code");
    }

    /**
     * True for phone numbers, SIP addresses and the custom extension type, which are the three
     * types getTypeGroup places in TYPE_PHONE.
     */
    public static boolean isPhoneType(@Nullable String mimeType) {
        return (mimeType != null) && (getTypeGroup(mimeType) == TYPE_PHONE);
    }

    public static boolean isEmailType(@Nullable String mimeType) {
        return (mimeType != null) && (getTypeGroup(mimeType) == TYPE_EMAIL);
    }

    /**
     * In-app chat and SMS chat both count as messaging; a null type gives false.
     */
    public static boolean isMessagingType(@Nullable String mimeType) {
        if (mimeType != null) {
            int typeGroup = getTypeGroup(mimeType);
            return (typeGroup == MimeTypeUtil.TYPE_CHAT) || (typeGroup == MimeTypeUtil.TYPE_SMS_CHAT);
        }
        return false;
    }

    /**
     * There is no null guard here, but getTypeGroup returns TYPE_UNKNOWN for null, so a null type
     * still gives false.
     */
    public static boolean isContentType(@Nullable String mimeType) {
        return getTypeGroup(mimeType) == TYPE_CONTENT;
    }

    // Mime types belonging to the given type group
    public static @NotNull String[] getTypesForGroup(int groupId) {
        // Each array holds exactly the types that getTypeGroup maps to groupId, so a type added to
        // one switch must also be added to the other. A fresh array is built on every call.
        // Unknown ids, including TYPE_UNKNOWN and TYPE_EXT, give an empty array, never null.
        switch (groupId) {
            case TYPE_CONTENT:
                return new String[] {
                        StructuredName.CONTENT_ITEM_TYPE,
                        StructuredPostal.CONTENT_ITEM_TYPE,
                        Website.CONTENT_ITEM_TYPE,
                        Note.CONTENT_ITEM_TYPE
                };
            case TYPE_ORGANISATION:
                return new String[] {
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.company",
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.department",
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.job_title"
                };
            case TYPE_PHONE:
                return new String[] {
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension",
                        SipAddress.CONTENT_ITEM_TYPE,
                        Phone.CONTENT_ITEM_TYPE
                };
            case TYPE_EMAIL:
                return new String[] {
                        Email.CONTENT_ITEM_TYPE
                };
            case TYPE_CHAT:
                return new String[] {
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.messaging"
                };
            case TYPE_SMS_CHAT:
                return new String[] {
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.sms_messaging"
                };
            case TYPE_CONTACT_SOURCE:
                return new String[]{
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_type_group"
                };
            default:
                return new String[] {};
        }
    }

    public static int getTypeGroup(@Nullable String mimeType) {
        if (mimeType == null) {
            return TYPE_UNKNOWN;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive. For
        // example, Email.CONTENT_ITEM_TYPE gives TYPE_EMAIL (2), while any unlisted type gives
        // TYPE_UNKNOWN (0).
        switch (mimeType) {
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension":
            case SipAddress.CONTENT_ITEM_TYPE:
            case Phone.CONTENT_ITEM_TYPE:
                return TYPE_PHONE;
            case Email.CONTENT_ITEM_TYPE:
                return TYPE_EMAIL;
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.company":
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.department":
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.job_title":
                return TYPE_ORGANISATION;
            case StructuredName.CONTENT_ITEM_TYPE:
            case StructuredPostal.CONTENT_ITEM_TYPE:
            case Website.CONTENT_ITEM_TYPE:
            case Note.CONTENT_ITEM_TYPE:
                return TYPE_CONTENT;
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.messaging":
                return TYPE_CHAT;
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.sms_messaging":
                return TYPE_SMS_CHAT;
            case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_type_group":
                return TYPE_CONTACT_SOURCE;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * Resource ids for the phone-type labels. getSystemPhoneTypeLabel and getSystemPhoneType both
     * use them, so a label produced by one maps back to the same code in the other.
     */
    private static final int PHONE_TYPE_WORK = R.string.phone_type_work;
    private static final int PHONE_TYPE_HOME = R.string.phone_type_home;
    private static final int PHONE_TYPE_MAIN = R.string.phone_type_main;
    private static final int PHONE_TYPE_MOBILE = R.string.phone_type_mobile;
    private static final int PHONE_TYPE_OTHER = R.string.phone_type_other;

    /**
     * String type names that getPhoneType matches without regard to case and getPhoneTypeName
     * produces. "pbxPhone" is read as work, and it is written for work only when isLocal is false.
     */
    private static final String TYPE_MAIN = "phone";
    private static final String TYPE_MOBILE = "mobilePhone";
    private static final String TYPE_WORK = "workPhone";
    private static final String TYPE_HOME = "homePhone";
    private static final String TYPE_PBX = "pbxPhone";
    private static final String TYPE_OTHER = "otherPhone";

    /**
     * getTypeDisplayName uses this one label for every department row, whatever its type value.
     */
    private static final int DEPARTMENT_DISPLAY_NAME = R.string.hint_company;

    /**
     * Returns display name by mime type without a custom label
     * @param context Context
     * @param mimeType Mime type
     * @param type Type
     * @return String
     */
    public static String getTypeDisplayName(Context context, String mimeType, int type) {
        // Passes a null column label, so the stored custom label text of a row is not available to
        // the lookup.
        return getTypeDisplayName(context, mimeType, type, null);
    }

    /**
     * Returns display name by mime type
     * @param mimeType 1 of supported Mime types
     * @param type 1 of types defined in according system classes
     * @return display name
     */
    public static String getTypeDisplayName(Context context, String mimeType, int type, String columnLabel) {
        if (mimeType != null) {
            Resources resources = context.getResources();
            // Works in two steps: the switch reduces the MIME type to a selector from 0 to 5 (-1
            // when unmatched), then the if chain picks the label source. For example,
            // Email.CONTENT_ITEM_TYPE sets 3, so the label comes from Email.getTypeLabel with the
            // given type and columnLabel.
            int mimeTypeId = -1;
            switch (mimeType) {
                case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension":
                    mimeTypeId = 0;
                    break;
                case SipAddress.CONTENT_ITEM_TYPE:
                    mimeTypeId = 1;
                    break;
                case Phone.CONTENT_ITEM_TYPE:
                    mimeTypeId = 2;
                    break;
                case Email.CONTENT_ITEM_TYPE:
                    mimeTypeId = 3;
                    break;
                case StructuredPostal.CONTENT_ITEM_TYPE:
                    mimeTypeId = 4;
                    break;
                case "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.department":
                    mimeTypeId = 5;
                    break;
                default:
                    break;
            }
            // Extension and department rows get one fixed string and ignore type and columnLabel.
            // Unmatched types, such as Website or Note, and a null mimeType all reach the final
            // return null.
            if (mimeTypeId == 0) {
                return context.getString(EXTENSION_DISPLAY_NAME);
            } else if (mimeTypeId == 1) {
                return SipAddress.getTypeLabel(resources, type, columnLabel).toString();
            } else if (mimeTypeId == 2) {
                // Phone rows go through this class's own mapping, so the five common phone kinds
                // show the app's strings rather than the platform's.
                return getSystemPhoneTypeLabel(context, type, columnLabel);
            } else if (mimeTypeId == 3) {
                return Email.getTypeLabel(resources, type, columnLabel).toString();
            } else if (mimeTypeId == 4) {
                return StructuredPostal.getTypeLabel(resources, type, columnLabel).toString();
            } else if (mimeTypeId == 5) {
                return context.getString(DEPARTMENT_DISPLAY_NAME);
            }
        }
        return null;
    }

    public static String getExtensionDisplayName(Context context) {
        return context.getString(EXTENSION_DISPLAY_NAME);
    }

    public static String getSystemPhoneTypeLabel(Context context, int phoneType) {
        return getSystemPhoneTypeLabel(context, phoneType, null);
    }

    /**
     * Work, home, mobile, other and company-main codes return the app's strings and ignore
     * columnLabel. Any other code, such as Phone.TYPE_CUSTOM, is labelled by the platform helper,
     * which uses columnLabel for custom types.
     */
    public static String getSystemPhoneTypeLabel(Context context, int phoneType, String columnLabel) {
        switch (phoneType) {
            case Phone.TYPE_COMPANY_MAIN: return context.getString(PHONE_TYPE_MAIN);
            case Phone.TYPE_HOME: return context.getString(PHONE_TYPE_HOME);
            case Phone.TYPE_MOBILE: return context.getString(PHONE_TYPE_MOBILE);
            case Phone.TYPE_WORK: return context.getString(PHONE_TYPE_WORK);
            case Phone.TYPE_OTHER: return context.getString(PHONE_TYPE_OTHER);
        }
        CharSequence label = Phone.getTypeLabel(context.getResources(), phoneType, columnLabel);
        return label != null ? label.toString() : null;
    }

    /**
     * Reverses getSystemPhoneTypeLabel for the five app strings by exact, case-sensitive
     * comparison with the current locale's text. A null label, or any other text including a
     * platform-provided label, gives Phone.TYPE_CUSTOM.
     */
    public static int getSystemPhoneType(Context context, String label) {
        if (context.getString(PHONE_TYPE_WORK).equals(label)) {
            return Phone.TYPE_WORK;
        }
        if (context.getString(PHONE_TYPE_MOBILE).equals(label)) {
            return Phone.TYPE_MOBILE;
        }
        if (context.getString(PHONE_TYPE_HOME).equals(label)) {
            return Phone.TYPE_HOME;
        }
        if (context.getString(PHONE_TYPE_OTHER).equals(label)) {
            return Phone.TYPE_OTHER;
        }
        if (context.getString(PHONE_TYPE_MAIN).equals(label)) {
            return Phone.TYPE_COMPANY_MAIN;
        }
        return Phone.TYPE_CUSTOM;
    }

    /**
     * Resource ids shared by the email label and email type mappings.
     */
    private static final int EMAIL_TYPE_HOME = R.string.email_type_home;
    private static final int EMAIL_TYPE_WORK = R.string.email_type_work;
    private static final int EMAIL_TYPE_OTHER = R.string.email_type_other;
    private static final int EMAIL_TYPE_MOBILE = R.string.email_type_mobile;
    private static final int EMAIL_TYPE_CUSTOM = R.string.email_type_custom;

    public static String getSystemEmailTypeLabel(Context context, int emailType) {
        return getSystemEmailTypeLabel(context, emailType, null);
    }

    /**
     * Email.TYPE_CUSTOM is answered with the app's custom string here, so columnLabel only affects
     * codes outside the five listed, which reach Email.getTypeLabel.
     */
    public static String getSystemEmailTypeLabel(Context context, int emailType, String columnLabel) {
        switch(emailType) {
            case Email.TYPE_CUSTOM: return context.getString(EMAIL_TYPE_CUSTOM);
            case Email.TYPE_HOME: return context.getString(EMAIL_TYPE_HOME);
            case Email.TYPE_WORK: return context.getString(EMAIL_TYPE_WORK);
            case Email.TYPE_OTHER: return context.getString(EMAIL_TYPE_OTHER);
            case Email.TYPE_MOBILE: return context.getString(EMAIL_TYPE_MOBILE);
        }
        CharSequence label = Email.getTypeLabel(context.getResources(), emailType, columnLabel);
        return label != null ? label.toString() : null;
    }

    /**
     * Compares exactly with the current locale's strings. The app's custom string, null, and any
     * unmatched text all end at Email.TYPE_CUSTOM.
     */
    public static int getSystemEmailType(Context context, String label) {
        if (context.getString(EMAIL_TYPE_HOME).equals(label)) {
            return Email.TYPE_HOME;
        }
        if (context.getString(EMAIL_TYPE_WORK).equals(label)) {
            return Email.TYPE_WORK;
        }
        if (context.getString(EMAIL_TYPE_OTHER).equals(label)) {
            return Email.TYPE_OTHER;
        }
        if (context.getString(EMAIL_TYPE_MOBILE).equals(label)) {
            return Email.TYPE_MOBILE;
        }
        if (context.getString(EMAIL_TYPE_CUSTOM).equals(label)) {
        }
        return Email.TYPE_CUSTOM;
    }

    /**
     * Maps a type name to a Phone.TYPE_* code, ignoring case. Names that TextUtil.isEmpty reports,
     * and unrecognized names, depend on isSystem: TYPE_OTHER when it is true, TYPE_WORK when it is
     * false. For example, "PBXPHONE" gives TYPE_WORK either way, while "fax" gives TYPE_OTHER when
     * isSystem is true.
     */
    public static int getPhoneType(String typeName, boolean isSystem) {
        int type;
        if (TextUtil.isEmpty(typeName)) {
            type = isSystem ? Phone.TYPE_OTHER : Phone.TYPE_WORK;
        } else if (typeName.compareToIgnoreCase(TYPE_MOBILE) == 0) {
            type = Phone.TYPE_MOBILE;
        } else if (typeName.compareToIgnoreCase(TYPE_MAIN) == 0) {
            type = Phone.TYPE_COMPANY_MAIN;
        } else if (typeName.compareToIgnoreCase(TYPE_HOME) == 0) {
            type = Phone.TYPE_HOME;
        } else if (typeName.compareToIgnoreCase(TYPE_OTHER) == 0) {
            type = Phone.TYPE_OTHER;
        } else if ((typeName.compareToIgnoreCase(TYPE_WORK) == 0) || (typeName.compareToIgnoreCase(TYPE_PBX) == 0)) {
            type = Phone.TYPE_WORK;
        } else {
            type = isSystem ? Phone.TYPE_OTHER : Phone.TYPE_WORK;
        }
        return type;
    }

    /**
     * Returns MCE typeName from system type constant
     * @param type System type constant
     * @param isLocal Flag for local storage needs
     * @return String mapped type
     */
    public static String getPhoneTypeName(int type, boolean isLocal) {
        // The reverse of getPhoneType loses detail: work becomes workPhone when isLocal is true
        // and pbxPhone otherwise, and every code outside the four listed, including custom,
        // becomes otherPhone. Round trip: TYPE_WORK with isLocal false gives pbxPhone, which
        // getPhoneType turns back into TYPE_WORK.
        String typeName;
        switch (type) {
            case Phone.TYPE_MOBILE: typeName = TYPE_MOBILE; break;
            case Phone.TYPE_WORK: typeName = isLocal ? TYPE_WORK : TYPE_PBX; break;
            case Phone.TYPE_HOME: typeName = TYPE_HOME; break;
            case Phone.TYPE_COMPANY_MAIN: typeName = TYPE_MAIN; break;
            default: typeName = TYPE_OTHER;
        }
        return typeName;
    }

}
