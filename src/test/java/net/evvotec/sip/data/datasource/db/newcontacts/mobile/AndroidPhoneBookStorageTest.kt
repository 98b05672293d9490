/*
 * Reads one contact from a fake contacts provider through AndroidPhoneBookStorage and maps it with
 * ContactMobileMapper. The fake provider is registered under the ContactsContract authority, so
 * the storage's queries reach it. It answers every query with the same three data rows of one raw
 * contact: a name row, a phone row and an e-mail row. The test then checks that the storage groups
 * these rows into a single contact and that the mapper picks the display name, given name, phone
 * and e-mail by their MIME types.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidPhoneBookStorageTest {

    /** The phone book: one starred contact with a name, a primary mobile number and an e-mail. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor takes whatever projection the storage asks for, but the values in each row
         * are placed by position. The test therefore only passes while the storage's projection
         * lists its columns in the order row() fills them.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                // The assertions below show that the first value, 7, becomes storageId and that
                // the third, 1, makes the contact a favourite. Only mime, data1, data2, primary
                // and given change from row to row.
                fun row(mime: String, data1: String, data2: String?, primary: Int, given: String?) =
                    addRow(arrayOf<Any?>(7L, "Ann Lee", 1, null, mime, data1, data2, primary, given, null))
                row(StructuredName.CONTENT_ITEM_TYPE, "Ann Lee", null, 0, "Ann")
                // The phone type is given as text in the data2 slot. The primary flag 1 is what
                // the test expects to come out as isPrimary.
                row(Phone.CONTENT_ITEM_TYPE, "+1 555 0100", Phone.TYPE_MOBILE.toString(), 1, null)
                row(Email.CONTENT_ITEM_TYPE, "ann@example.com", null, 0, null)
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun phoneBookContactIsReadWithItsNumbersAndStar() {
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val parser = object : IPhoneParser {
            // Keeps digits only, so "+1 555 0100" becomes "15550100", the normalised number
            // asserted below.
            override fun normalizeNumber(number: String) = number.filter(Char::isDigit)
        }
        val storage = AndroidPhoneBookStorage(RuntimeEnvironment.getApplication(), parser)

        // single() fails the test if the three rows were split across more than one contact.
        val contact = ContactMobileMapper(parser).contactsAndroidToDomain(storage.loadContacts(null)).single()

        // storageId is the contact id from the first column (7), turned into a string.
        assertEquals(listOf("Ann Lee", "Ann", "7", "true"), listOf(contact.name, contact.firstName, contact.storageId, "${contact.isFavorite}"))
        val phone = contact.phones.single()
        assertEquals(listOf("15550100", "true", "${MobileContact.Phone.Type.MOBILE}"), listOf(phone.normalizedNumber, "${phone.isPrimary}", "${phone.type}"))
        assertEquals("ann@example.com", contact.emails.single().address)
    }
}
