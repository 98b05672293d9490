/*
 * Builds query descriptors for the Android contacts provider without running them: each factory
 * fills a QueryParams or ListQueryParams with a content URI, a projection, a selection with its
 * arguments and a sort order, and the caller executes it. Static SQL fragments (quoted MIME-type
 * lists, phone, name and email matchers, account-type filters) are defined once and joined into
 * several selections, so changing one changes every query that uses it. For ListQueryParams, the
 * mColumn* fields are set to entries of the projection, which the rest of the program can then
 * read columns by. A dialpad regular-expression builder and a cursor column reader complete the
 * class.
 */
package net.evvotec.sipdata.db.manager;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.util.SparseArray;

import java.util.Collection;

import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.ListQueryParams;
import net.evvotec.sipdata.utils.db.QueryParams;

import org.apache.commons.lang3.StringUtils;

/**
 * All members are static; getEscapedQuery and getSafeQuery, called unqualified below, are
 * inherited statics from the base class.
 */
public class QueryManagerContacts extends BaseQueryManager {

    /**
     * Keeps data rows whose DATA14 is NULL or differs from the fixed account-type literal; the
     * explicit IS NULL branch is needed because in SQL a NULL compared with != yields NULL, which
     * would otherwise drop those rows.
     */
    private static final String DATA_ACCOUNT_TYPE_FILTER
            = "(" + ContactsContract.Data.DATA14 + " IS NULL OR " + ContactsContract.Data.DATA14 + " != 'net.intermedia.softphone')";

    /**
     * Shared by createQueryContact and createQueryLocalContactData; it mixes Data, RawContacts and
     * Contacts column names, which the Data content URI exposes together on each row.
     */
    private static final String[] CONTACT_DATA_PROJECTION = {
            ContactsContract.Data._ID,
            ContactsContract.RawContacts.SOURCE_ID,
            ContactsContract.RawContacts.ACCOUNT_TYPE,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA5,
            ContactsContract.Data.SYNC1,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Data.RAW_CONTACT_ID
    };

    /**
     * Phone and SIP address MIME types, already wrapped in SQL quotes by sqlEscapeString, without
     * the extension type that SEARCH_PHONE_MIME_TYPES adds.
     */
    private static final String[] SEARCH_PHONE_NO_EXT_MIME_TYPES = {
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE),
    };

    /**
     * Each entry is already a quoted SQL literal, so the array can be joined with commas straight
     * into an IN (...) list, as QUERY_PHONES and createQueryContactPhones do.
     */
    private static final String[] SEARCH_PHONE_MIME_TYPES = {
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE),
            DatabaseUtils.sqlEscapeString("vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension")
    };

    private static final String[] SEARCH_NAMES_MIME_TYPES = {
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
    };

    private static final String[] SEARCH_EMAILS_MIME_TYPES = {
            DatabaseUtils.sqlEscapeString(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE),
    };

    /**
     * Has four placeholders, in order: normalized number twice, then raw number twice; callers
     * must supply exactly four arguments in that order, as createQueryIdByPhone does and as the
     * first four of createSearchQuery's six do.
     */
    private static final String QUERY_PHONES = "((" + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
            + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE ?"
            + " OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?)"
            + " AND " + ContactsContract.Data.MIMETYPE + " IN (" + StringUtils.join(SEARCH_PHONE_MIME_TYPES, ",") + "))";

    /**
     * Two placeholders, both compared against lower(DATA1) of structured-name rows, so a
     * lower-cased argument matches names regardless of case.
     */
    private static final String QUERY_NAMES = "((lower(" + ContactsContract.Data.DATA1 + ") LIKE ?"
            + " OR lower(" + ContactsContract.Data.DATA1 + ") LIKE ?)"
            + " AND " + ContactsContract.Data.MIMETYPE + " IN (" + StringUtils.join(SEARCH_NAMES_MIME_TYPES, ",") + "))";

    /**
     * Two placeholders, matched against the email address and the display name, only for email
     * rows with a non-NULL address.
     */
    private static final String QUERY_NOT_EMPTY_EMAILS = "("
            + ContactsContract.CommonDataKinds.Email.ADDRESS + " IS NOT NULL)"
            + " AND " + ContactsContract.Data.MIMETYPE + " IN (" + StringUtils.join(SEARCH_EMAILS_MIME_TYPES, ",") + ") AND "
            + "(" + ContactsContract.CommonDataKinds.Email.ADDRESS + " LIKE ?"
            + " OR " + ContactsContract.Data.DISPLAY_NAME + " LIKE ?)";

    /**
     * Rows whose account type is NULL match neither this filter nor QUERY_SERVER_CONTACTS, because
     * != and == with NULL both yield NULL in SQL.
     */
    private static final String QUERY_LOCAL_CONTACTS = ContactsContract.RawContacts.ACCOUNT_TYPE + " != " + DatabaseUtils.sqlEscapeString("net.intermedia.softphone");
    private static final String QUERY_SERVER_CONTACTS = ContactsContract.RawContacts.ACCOUNT_TYPE + " == " + DatabaseUtils.sqlEscapeString("net.intermedia.softphone");

    /**
     * Keyed by the char code of a dialpad digit (the char widens to the int key); each value is
     * the body of a regex character class that createDialPadQueryRegexp wraps in brackets.
     */
    private static final SparseArray<String> DIALPAD_VALUES = new SparseArray<>();

    static {
        // The Java literal holds a backslash before the plus, so inside brackets the class matches
        // 0, a literal plus or a space.
        DIALPAD_VALUES.append('0', "0\\+ ");
        DIALPAD_VALUES.append('1', "1 ");
        DIALPAD_VALUES.append('2', "2abc");
        DIALPAD_VALUES.append('3', "3def");
        DIALPAD_VALUES.append('4', "4ghi");
        DIALPAD_VALUES.append('5', "5jkl");
        DIALPAD_VALUES.append('6', "6mno");
        DIALPAD_VALUES.append('7', "7pqrs");
        DIALPAD_VALUES.append('8', "8tuv");
        DIALPAD_VALUES.append('9', "9wxyz");
    }

    /**
     * Returns only a URI and a projection, with no selection, so every row at the given URI is
     * returned; the MIME type picks which id column to read, and any other type falls back to
     * Photo.CONTACT_ID. A null type throws NullPointerException, as switch on a null String does.
     */
    public static QueryParams createQueryContactId(Uri uri, String type) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = uri;
        switch (type) {
            case ContactsContract.Contacts.CONTENT_TYPE:
                queryParams.projection = new String[]{ContactsContract.Contacts._ID};
                break;
            case ContactsContract.RawContacts.CONTENT_TYPE:
                queryParams.projection = new String[]{ContactsContract.RawContacts.CONTACT_ID};
                break;
            case ContactsContract.Data.CONTENT_TYPE:
                queryParams.projection = new String[]{ContactsContract.Data.CONTACT_ID};
                break;
            default:
                queryParams.projection = new String[]{ContactsContract.Contacts.Photo.CONTACT_ID};
        }
        return queryParams;
    }

    /**
     * Looks up the aggregate contact id of raw contacts whose source id equals the argument and
     * whose account type is the server one.
     */
    public static QueryParams createQueryContactIdByServerId(String contactServerId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.RawContacts.CONTENT_URI;
        queryParams.projection = new String[]{ContactsContract.RawContacts.CONTACT_ID};
        queryParams.selection = ContactsContract.RawContacts.SOURCE_ID + " = ? AND " + QUERY_SERVER_CONTACTS;
        queryParams.selectionArgs = new String[]{contactServerId};
        return queryParams;
    }

    /**
     * Returns every data row of one aggregate contact; sorting by MIME type keeps rows of the same
     * kind next to each other for the reader.
     */
    public static QueryParams createQueryContact(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = CONTACT_DATA_PROJECTION;
        queryParams.selection = ContactsContract.Data.CONTACT_ID + "=?";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        queryParams.sortOrder = ContactsContract.Data.MIMETYPE;
        return queryParams;
    }

    /**
     * The MIME types are joined unquoted into the IN list, so callers must pass values already
     * escaped as SQL literals, like the SEARCH_* arrays; raw strings would produce invalid SQL.
     */
    public static ListQueryParams createQueryContactsData(String[] mimeTypes) {
        ListQueryParams listQueryParams = new ListQueryParams(3);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5
        };
        // These assignments depend on the projection order above: reordering or inserting a column
        // requires renumbering every index here.
        listQueryParams.mColumnDataId = listQueryParams.projection[0];
        listQueryParams.mColumnId = listQueryParams.projection[1];
        listQueryParams.mColumnMimeType = listQueryParams.projection[2];
        listQueryParams.mColumnData = listQueryParams.projection[3];
        listQueryParams.mColumnData2 = listQueryParams.projection[4];
        listQueryParams.mColumnData3 = listQueryParams.projection[5];
        listQueryParams.mColumnData4 = listQueryParams.projection[6];
        listQueryParams.mColumnData5 = listQueryParams.projection[7];

        // Sorting by CONTACT_ID groups all rows of one contact together.
        listQueryParams.selection = ContactsContract.Data.MIMETYPE + " IN (" + StringUtils.join(mimeTypes, ",") + ")";
        listQueryParams.sortOrder = ContactsContract.Data.CONTACT_ID;
        return listQueryParams;
    }

    /**
     * Selects phone, SIP and extension rows for the given contacts; the ids are joined into the
     * SQL text rather than bound as arguments.
     */
    public static ListQueryParams createQueryContactPhones(Collection<Long> contactIds) {
        ListQueryParams listQueryParams = new ListQueryParams(3);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.MIMETYPE
        };
        listQueryParams.mColumnDataId = listQueryParams.projection[0];
        listQueryParams.mColumnId = listQueryParams.projection[1];
        listQueryParams.mColumnName = listQueryParams.projection[2];
        listQueryParams.mColumnData = listQueryParams.projection[3];
        listQueryParams.mColumnData2 = listQueryParams.projection[4];
        listQueryParams.mColumnData3 = listQueryParams.projection[5];
        listQueryParams.mColumnMimeType = listQueryParams.projection[6];

        // For ids 4 and 7 the second condition reads contact_id IN (4,7), given that TextUtil.join
        // separates elements with the first argument.
        listQueryParams.selection = ContactsContract.Data.MIMETYPE + " IN (" + StringUtils.join(SEARCH_PHONE_MIME_TYPES, ",") + ") AND "
                + ContactsContract.Data.CONTACT_ID + " IN (" + TextUtil.join(",", contactIds) + ")";
        listQueryParams.sortOrder = ContactsContract.Data.MIMETYPE;
        return listQueryParams;
    }

    /**
     * A null MIME type returns every data row of the contact except the custom primary-number
     * rows; a non-null one returns only rows of exactly that type.
     */
    public static QueryParams createQueryLocalContactData(long contactId, String mimetype) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = CONTACT_DATA_PROJECTION;
        if (mimetype == null) {
            queryParams.selection = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "!=?";
            queryParams.selectionArgs = new String[]{String.valueOf(contactId),
                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"};
        } else {
            queryParams.selection = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
            queryParams.selectionArgs = new String[]{String.valueOf(contactId), mimetype};
        }
        queryParams.sortOrder = ContactsContract.Data.MIMETYPE;
        return queryParams;
    }

    /**
     * Returns DATA3 to DATA5 of custom primary-number rows whose DATA5 is greater than the given
     * timestamp, bound as a string argument.
     */
    public static QueryParams createQueryLocalContactsPrimaryPhones(long weekAgoTimestamp) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5
        };
        queryParams.selection = ContactsContract.Data.MIMETYPE
                + " == ? AND " + ContactsContract.Data.DATA5 + ">?";
        queryParams.selectionArgs = new String[]{"vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number",
                String.valueOf(weekAgoTimestamp)};
        return queryParams;
    }

    /**
     * Only contacts with a display name are listed; with onlyFromGroup true, they must also be in
     * a visible group. Sorting on lower(name) orders names without regard to case.
     */
    public static ListQueryParams createQueryLocalContactNames(boolean onlyFromGroup) {
        ListQueryParams listQueryParams = new ListQueryParams(3);
        listQueryParams.uri = ContactsContract.Contacts.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        listQueryParams.mColumnId = listQueryParams.projection[0];
        listQueryParams.mColumnName = listQueryParams.projection[1];
        listQueryParams.selection = ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL";
        if (onlyFromGroup) {
            listQueryParams.selection += " AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1";
        }
        listQueryParams.sortOrder = "lower(" + listQueryParams.mColumnName + ")";
        return listQueryParams;
    }

    /**
     * Favourite rows are custom-MIME rows with DATA1 greater than zero; the raw contact id and
     * DATA5 are returned.
     */
    public static QueryParams createQueryLocalFavoriteContacts(long minDate) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.DATA5
        };

        StringBuilder builder = new StringBuilder();
        builder.append(ContactsContract.Data.DATA1).append(" > 0 AND ");
        builder.append(ContactsContract.Data.MIMETYPE).append("='")
                .append("vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact").append("'");
        // A minDate of zero or below skips the date condition, so all favourites are returned; a
        // positive value is written inline, e.g. 1000 adds "AND data5 > 1000".
        if ((minDate > 0)) {
            builder.append(" AND ").append(ContactsContract.Data.DATA5).append(" > ").append(minDate);
        }
        queryParams.selection = builder.toString();

        return queryParams;
    }

    /**
     * Method to return builder for RawContacts cursor
     *
     * @param rawContactsIds ids for which the cursor should be loaded
     * @return builder for query for RawContacts cursor
     */
    public static QueryParams createQueryLocalContactsSourceIds(Collection<Long> rawContactsIds) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.RawContacts.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.SOURCE_ID,
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE
        };
        // Each id is quoted and joined, so ids 5 and 9 produce _id IN ('5','9'), while an empty
        // collection produces _id IN ('').
        queryParams.selection = ContactsContract.RawContacts._ID + " IN ('" + StringUtils.join(rawContactsIds, "','") + "')";
        return queryParams;
    }

    /**
     * Finds the raw contact id that matches the source id, account name and account type all at
     * once, each bound as a separate argument.
     */
    public static QueryParams createQueryLocalContactsRawIdBySourceId(String sourceId,
            String accountName, String accountType) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.RawContacts.CONTENT_URI;
        queryParams.projection = new String[]{ContactsContract.RawContacts._ID};
        queryParams.selection = ContactsContract.RawContacts.SOURCE_ID + "=? AND "
                + ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND "
                + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?";
        queryParams.selectionArgs = new String[]{
                sourceId,
                accountName,
                accountType
        };
        return queryParams;
    }

    /**
     * Unlike the other list queries it is built with zero as the constructor argument;
     * mColumnFavorite points at DATA1, the value that the selection requires to be positive.
     */
    public static ListQueryParams createQueryLocalFavoriteContactNames() {
        ListQueryParams listQueryParams = new ListQueryParams(0);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Contacts.Data.DATA1
        };
        listQueryParams.mColumnId = listQueryParams.projection[0];
        listQueryParams.mColumnName = listQueryParams.projection[1];
        listQueryParams.mColumnFavorite = listQueryParams.projection[2];
        listQueryParams.selection = ContactsContract.Data.DATA1 + " > 0 AND "
                + ContactsContract.Data.MIMETYPE + "='vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact'";
        listQueryParams.sortOrder = "lower(" + listQueryParams.mColumnName + ")";
        return listQueryParams;
    }

    /**
     * The contactId argument is compared against RAW_CONTACT_ID, not CONTACT_ID, so callers must
     * pass a raw contact id; any matching row means the raw contact is a favourite.
     */
    public static QueryParams createQueryLocalFavoriteContactById(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        queryParams.selection = ContactsContract.Data.RAW_CONTACT_ID + "==? AND "
                + ContactsContract.Data.DATA1 + " > 0 AND "
                + ContactsContract.Data.MIMETYPE + "==?";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId),
                "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact"};
        return queryParams;
    }

    /**
     * Matches phone, SIP or extension rows by number, or structured-name rows by name, then
     * applies the DATA14 account-type filter to both.
     */
    public static ListQueryParams createSearchQuery(String constraint) {
        ListQueryParams listQueryParams = new ListQueryParams(4);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.MIMETYPE
        };
        listQueryParams.mColumnDataId = listQueryParams.projection[0];
        listQueryParams.mColumnId = listQueryParams.projection[1];
        listQueryParams.mColumnName = listQueryParams.projection[2];
        listQueryParams.mColumnData = listQueryParams.projection[3];
        // mColumnData2 points at the MIME type column here, letting the reader tell phone rows
        // from name rows.
        listQueryParams.mColumnData2 = listQueryParams.projection[4];

        listQueryParams.selection =
                "(" + QUERY_PHONES + " OR " + QUERY_NAMES + ") AND (" + DATA_ACCOUNT_TYPE_FILTER + ")";

        // Both forms derive from the same constraint; which LIKE uses which form is fixed by the
        // argument order below.
        String escapedConstraint = getEscapedQuery(constraint);
        String safeConstraint = getSafeQuery(constraint);

        // Six arguments fill the six placeholders in order: four for QUERY_PHONES (safe, escaped,
        // safe, escaped) and two for QUERY_NAMES; adding a placeholder to either fragment requires
        // changing this array.
        listQueryParams.selectionArgs = new String[]{
                safeConstraint, escapedConstraint, safeConstraint, escapedConstraint,
                safeConstraint, escapedConstraint
        };
        listQueryParams.sortOrder = ContactsContract.Contacts.DISPLAY_NAME;
        return listQueryParams;
    }

    public static ListQueryParams createQueryLocalContactWithNotEmptyEmails(boolean onlyLocal, String constraint) {
        ListQueryParams listQueryParams = new ListQueryParams(4);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.Data.MIMETYPE
        };
        listQueryParams.mColumnDataId = listQueryParams.projection[0];
        listQueryParams.mColumnId = listQueryParams.projection[1];
        listQueryParams.mColumnName = listQueryParams.projection[2];
        listQueryParams.mColumnData = listQueryParams.projection[3];
        listQueryParams.mColumnData2 = listQueryParams.projection[4];

        // With onlyLocal true the server account type is excluded, and, per the SQL NULL rule, so
        // are rows with no account type.
        listQueryParams.selection = (onlyLocal ? QUERY_LOCAL_CONTACTS + " AND " : "") + QUERY_NOT_EMPTY_EMAILS;

        // The same escaped constraint fills both placeholders, so it is compared against the email
        // address and against the display name.
        String constr = getEscapedQuery(constraint);
        listQueryParams.selectionArgs = new String[]{
                constr, constr
        };
        listQueryParams.sortOrder = ContactsContract.Contacts.DISPLAY_NAME;
        return listQueryParams;
    }

    public static ListQueryParams createQueryNormalisedPhoneNumber(String number) {
        ListQueryParams listQueryParams = new ListQueryParams(4);
        // Matching is left to the provider's phone-lookup filter; Uri.encode keeps characters such
        // as '/' or '#' inside the single path segment.
        listQueryParams.uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        listQueryParams.projection = new String[]{
                ContactsContract.PhoneLookup.NORMALIZED_NUMBER,
                ContactsContract.PhoneLookup.NUMBER
        };
        listQueryParams.mColumnData = listQueryParams.projection[0];
        listQueryParams.mColumnData2 = listQueryParams.projection[1];
        return listQueryParams;
    }

    /**
     * Finds contact ids whose phone, SIP or extension row matches the number; no wildcards are
     * added, so LIKE compares whole values (case-insensitive for ASCII in SQLite) unless the input
     * itself contains % or _.
     */
    public static ListQueryParams createQueryIdByPhone(String phoneNumber) {
        ListQueryParams listQueryParams = new ListQueryParams(4);
        listQueryParams.uri = ContactsContract.Data.CONTENT_URI;
        listQueryParams.projection = new String[]{ContactsContract.Data.CONTACT_ID};
        listQueryParams.mColumnId = listQueryParams.projection[0];

        listQueryParams.selection = QUERY_PHONES;

        // A null number becomes "", which then also falls through the digits fallback below.
        String phoneNumberLower = phoneNumber == null ? "" : phoneNumber.toLowerCase();
        // Keeps only digits and '+': "+1 (555) 010-2000" becomes "+15550102000". Input without
        // any, such as "john", leaves "" and the fallback uses "john".
        String phoneNumberDigits = phoneNumberLower.replaceAll("[^+0-9]", "");
        if (phoneNumberDigits.length() == 0) {
            phoneNumberDigits = phoneNumberLower;
        }

        // Each form is used once against the normalized number and once against the raw number,
        // matching QUERY_PHONES' four placeholders.
        listQueryParams.selectionArgs = new String[]{
                phoneNumberLower, phoneNumberDigits,
                phoneNumberLower, phoneNumberDigits
        };
        listQueryParams.sortOrder = ContactsContract.Contacts.DISPLAY_NAME;
        return listQueryParams;
    }

    /**
     * The caller supplies the URI, which decides which rows are searched; only rows of the
     * extension MIME type are returned.
     */
    public static QueryParams createQueryContactExtension(Uri uri) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = uri;
        queryParams.projection = new String[]{Phone.NUMBER};
        queryParams.selection = Data.MIMETYPE + " = ?";
        queryParams.selectionArgs = new String[]{"vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension"};
        return queryParams;
    }


    /**
     * Reads DATA2 to DATA4 of the contact's custom primary-number rows; the MIME type is written
     * inline, and only the contact id is bound.
     */
    public static QueryParams createQueryContactPrimaryPhone(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{
                Data.DATA2,
                Data.DATA3,
                Data.DATA4
        };
        queryParams.selection = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE
                + "='vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number'";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        return queryParams;
    }

    /**
     * Same MIME type as the URI overload, but limited to one contact and also returning the row
     * id.
     */
    public static QueryParams createQueryContactExtension(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.Data._ID,
                Phone.NUMBER,};
        queryParams.selection = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE
                + "='vnd.android.cursor.item/vnd.intermedia.mobile_callscape.extension'";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        return queryParams;
    }

    /**
     * Returns the standard phone rows of one contact with number and phone type.
     */
    public static QueryParams createQueryContactPhone(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Data.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.Data._ID,
                Phone.NUMBER,
                Phone.TYPE
        };
        queryParams.selection = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        return queryParams;
    }

    /**
     * Queries the Contacts table itself, so at most one row is returned per contact id.
     */
    public static QueryParams createQueryContactPhotoUri(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.Contacts.CONTENT_URI;
        queryParams.projection = new String[]{ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};
        queryParams.selection = ContactsContract.Contacts._ID + "==?";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        return queryParams;
    }

    /**
     * Queries RawContacts, so a contact merged from several raw contacts returns one row per raw
     * contact.
     */
    public static QueryParams createQueryContactMainInfo(long contactId) {
        QueryParams queryParams = new QueryParams();
        queryParams.uri = ContactsContract.RawContacts.CONTENT_URI;
        queryParams.projection = new String[]{
                ContactsContract.RawContacts.SOURCE_ID,
                ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.RawContacts.ACCOUNT_TYPE
        };
        queryParams.selection = ContactsContract.RawContacts.CONTACT_ID + "==? ";
        queryParams.selectionArgs = new String[]{String.valueOf(contactId)};
        return queryParams;
    }

    /**
     * Empty input yields "", otherwise the result is wrapped in ".*(" and ").*". Dialpad digits
     * become character classes, and runs of other characters are quoted with \Q...\E. Examples:
     * "5" gives ".*([5jkl]).*", "2a" gives ".*([2abc]\Qa\E).*", and "ab" gives ".*(\Qab\E).*".
     */
    public static String createDialPadQueryRegexp(String query) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtil.isEmpty(query)) {
            sb.append(".*(");
            char prevChar;
            char nextChar;
            for (int i = 0; i < query.length(); i++) {
                // Treating the positions before the first and after the last character as '0'
                // makes a leading non-digit open \Q and a trailing one close \E.
                if (i == 0) {
                    prevChar = '0';
                } else {
                    prevChar = query.charAt(i - 1);
                }

                char curChar = query.charAt(i);

                if (i == query.length() - 1) {
                    nextChar = '0';
                } else {
                    nextChar = query.charAt(i + 1);
                }

                // A query of just "1" stays a literal 1 instead of the class [1 ], so a single
                // keypress does not match every space; in longer queries '1' still becomes [1 ],
                // as "12" gives "[1 ][2abc]".
                if (query.length() == 1 && curChar == '1') {
                    sb.append(curChar);
                } else if (DIALPAD_VALUES.get(curChar) != null) {
                    sb.append("[");
                    sb.append(DIALPAD_VALUES.get(curChar));
                    sb.append("]");
                } else {
                    // \Q opens only after a digit or at the start, and \E closes only before a
                    // digit or at the end, so "a2b" gives "\Qa\E[2abc]\Qb\E".
                    if (prevChar >= '0' && prevChar <= '9') {
                        sb.append("\\Q");
                    }
                    sb.append(curChar);
                    if (nextChar >= '0' && nextChar <= '9') {
                        sb.append("\\E");
                    }
                }
            }
            sb.append(").*");
        }
        return sb.toString();
    }

    /**
     * Reads the RawContacts.CONTACT_ID column from the current row. A closed cursor or a missing
     * column returns -1. The cursor must already be on a row, since getLong otherwise throws.
     */
    public static long getRawContactId(Cursor c) {
        int index = c.isClosed() ? -1 : c.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
        if (index >= 0) {
            return c.getLong(index);
        } else {
            return -1;
        }
    }
}
