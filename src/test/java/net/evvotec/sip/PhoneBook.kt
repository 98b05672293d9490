package net.evvotec.sip

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.IContentService
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager
import java.lang.reflect.Proxy

/**
 * Plays Android's contacts provider (com.android.contacts) for the tests, in an in-memory SQLite database: raw contacts
 * of the phone (no account) or of an account, their data rows, groups, and aggregation exceptions. A raw contact joins
 * the contact of an earlier one of the same name, or one that an exception keeps it with, or is a contact of its own; a
 * contact's name is its first raw contact's name. A
 * change that no sync adapter makes marks its raw contact dirty, and such a deletion only flags the raw contact; a sync
 * adapter's deletion removes it. Each change is told to the observers of the contacts, as the provider tells them.
 */
class PhoneBook : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        val data = (1..15).joinToString("") { ", data$it TEXT" }
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT," +
            " sourceid TEXT, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, starred INTEGER DEFAULT 0, custom_ringtone TEXT)")
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0$data)")
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, title TEXT, sourceid TEXT," +
            " deleted INTEGER DEFAULT 0, dirty INTEGER DEFAULT 0, group_is_read_only INTEGER DEFAULT 0, group_visible INTEGER DEFAULT 0)")
        db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, MAX(starred) AS starred, MAX(custom_ringtone) AS custom_ringtone," +
            " (SELECT d.data1 FROM data d JOIN raw_contacts n ON n._id = d.raw_contact_id WHERE n.contact_id = r.contact_id AND n.deleted = 0" +
            " AND d.mimetype = '${StructuredName.CONTENT_ITEM_TYPE}' ORDER BY n._id LIMIT 1) AS display_name FROM raw_contacts r WHERE deleted = 0 GROUP BY contact_id")
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, d._id AS data_id, r.contact_id, r.account_type, r.account_name, r.sourceid, r.dirty," +
            " r.deleted, c.display_name, c.starred, c.custom_ringtone FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id LEFT JOIN contacts c ON c._id = r.contact_id")
        return true
    }

    private fun Uri.bySyncAdapter() = getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER) == "true"

    /** Where [uri] reads: a table or view, and the rows it names. */
    private fun source(uri: Uri): Pair<String, String?>? {
        val path = uri.pathSegments
        val id = path.getOrNull(1)?.toLongOrNull()
        return when (path.firstOrNull()) {
            "data" -> "view_data" to (if (path.getOrNull(1) == "phones") "mimetype = '${Phone.CONTENT_ITEM_TYPE}'" else id?.let { "_id = $it" })
            "contacts" -> if (path.getOrNull(2) == "entities") "view_data" to "contact_id = $id" else "contacts" to id?.let { "_id = $it" }
            "raw_contacts", "groups" -> path[0] to id?.let { "_id = $it" }
            else -> null
        }
    }

    private fun where(uri: Uri, selection: String?): String? =
        listOfNotNull(source(uri)?.second, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        val table = source(uri)?.first ?: return null
        return db.query(table, projection, where(uri, selection), args, null, null, sort)
            .apply { setNotificationUri(context!!.contentResolver, ContactsContract.Contacts.CONTENT_URI) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val table = uri.pathSegments[0].takeIf { it in setOf("raw_contacts", "data", "groups") } ?: return null
        val row = ContentValues(values)
        if (table == "raw_contacts") row.put("dirty", if (uri.bySyncAdapter()) 0 else 1)
        val id = db.insertOrThrow(table, null, row)
        if (table == "raw_contacts") db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = $id")
        if (table == "data") touched(uri, listOf(row.getAsLong("raw_contact_id")))
        if (table == "data" && row.getAsString("mimetype") == StructuredName.CONTENT_ITEM_TYPE) {
            val rawId = row.getAsString("raw_contact_id")
            db.execSQL("UPDATE raw_contacts SET contact_id = IFNULL((SELECT r.contact_id FROM raw_contacts r JOIN data d ON d.raw_contact_id = r._id" +
                " WHERE d.mimetype = ? AND d.data1 = ? AND r._id != ? AND r.deleted = 0 ORDER BY r._id LIMIT 1), contact_id) WHERE _id = ?",
                arrayOf(StructuredName.CONTENT_ITEM_TYPE, row.getAsString("data1"), rawId, rawId))
        }
        changed()
        return ContentUris.withAppendedId(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, table), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val table = uri.pathSegments[0]
        if (table == "aggregation_exceptions") {
            // kept together: the second raw contact's contact joins the first one's
            val first = values!!.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1)
            val second = values.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2)
            db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = $first)" +
                " WHERE contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = $second)")
            changed()
            return 1
        }
        if (table !in setOf("raw_contacts", "data", "groups")) return 0
        val rows = ContentValues(values)
        if (table == "raw_contacts" && !uri.bySyncAdapter() && !rows.containsKey("dirty")) rows.put("dirty", 1)
        val rawIds = if (table == "data") rawContacts(uri, selection, args) else emptyList()
        return db.update(table, rows, where(uri, selection), args).also {
            touched(uri, rawIds)
            changed()
        }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val table = uri.pathSegments[0].takeIf { it in setOf("raw_contacts", "data", "groups") } ?: return 0
        val where = where(uri, selection)
        val count = when {
            table == "data" -> rawContacts(uri, selection, args).let { ids -> db.delete("data", where, args).also { touched(uri, ids) } }
            !uri.bySyncAdapter() -> db.update(table, ContentValues().apply { put("deleted", 1); put("dirty", 1) }, where, args)
            table == "raw_contacts" -> {
                db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE ${where ?: "1"})", args)
                db.delete(table, where, args)
            }
            else -> db.delete(table, where, args)
        }
        changed()
        return count
    }

    /** The raw contacts of the data rows that [selection] picks. */
    private fun rawContacts(uri: Uri, selection: String?, args: Array<String>?): List<Long> =
        db.query("data", arrayOf("raw_contact_id"), where(uri, selection), args, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }

    /** A change of data rows that no sync adapter makes leaves their raw contacts dirty. */
    private fun touched(uri: Uri, rawIds: List<Long?>) {
        if (!uri.bySyncAdapter()) rawIds.filterNotNull().forEach { db.execSQL("UPDATE raw_contacts SET dirty = 1 WHERE _id = $it") }
    }

    private fun changed() = context!!.contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)

    override fun getType(uri: Uri): String? = null

    companion object {
        /**
         * Starts the phone's contacts provider, and the content service's sync manager as far as the app asks it (Robolectric
         * has none): no sync is pending, for the test runs each one that is asked for.
         */
        fun open() {
            Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
            val syncManager = Proxy.newProxyInstance(IContentService::class.java.classLoader, arrayOf(IContentService::class.java)) { _, method, _ ->
                if (method.name == "isSyncPendingAsUser") false else null
            }
            ShadowServiceManager.addBinderService("content", IContentService::class.java, syncManager as IContentService)
        }

        /** The phone's contacts app saves a contact with a [name] and a number of [type]; gives its raw contact's id. */
        fun add(name: String, number: String, type: Int): Long {
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, id)
                put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                put(StructuredName.DISPLAY_NAME, name)
            })
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, id)
                put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                put(Phone.NUMBER, number)
                put(Phone.TYPE, type)
            })
            return id
        }

        /** The phone's contacts app changes the numbers of the raw contact [id] to [number]. */
        fun setNumber(id: Long, number: String) {
            RuntimeEnvironment.getApplication().contentResolver.update(ContactsContract.Data.CONTENT_URI, ContentValues().apply { put(Phone.NUMBER, number) },
                "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?", arrayOf("$id", Phone.CONTENT_ITEM_TYPE))
        }
    }
}
