/*
 * Removes the sync records whose contact_id is in the given list, using one bound placeholder per
 * id and one transaction. The number of deleted rows is dropped, and call returns null.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.appendPlaceholders
import am.webrtc.ComposeInvokeHelpers
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class DeleteSyncByIdsCallable(
    private val dao: ContactPersonalDao_Impl,
    private val ids: List<String?>,
) : Callable<Unit?> {
    public override fun call(): Unit? {
        val _stringBuilder: StringBuilder =
            ComposeInvokeHelpers.stringBuilderOf("DELETE FROM contacts_personal_sync WHERE contact_id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = this.dao.`__db`.compileStatement(_sql)
        // Indices start at 1 because SQLite parameters are 1-based; ids ["a", null] bind 1 = "a"
        // and 2 = NULL.
        var _argIndex: Int = 1
        for (_item in ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex += 1
        }
        this.dao.`__db`.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            this.dao.`__db`.setTransactionSuccessful()
        } finally {
            // If setTransactionSuccessful has not run, ending the transaction rolls the delete
            // back.
            this.dao.`__db`.endTransaction()
        }
        return null
    }
}
