/*
 * Stores contacts, their phone numbers, primary numbers and id rows in SQLite through Room, and
 * reads them back as plain lists or as RxJava Single and Flowable streams. The constructor builds
 * every insert adapter, update adapter and shared statement against one RoomDatabase, and the
 * write methods wrap each of them in a transaction. getContactsWithoutIds reads contact rows and
 * then fills three relation maps through loadPhones, loadFavorites and loadPrimaryPhones, which
 * split large key sets into chunks of 999. syncContacts, replaceContacts, updateContacts and
 * normalizePhoneNumbers run the superclass logic inside a single transaction, so their combined
 * writes commit or roll back together.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import am.webrtc.ComposeInvokeHelpers;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus;
import net.evvotec.sip.domain.model.contact.IPhoneParser;

/**
 * Room DAO implementation: each override builds SQL, binds arguments in placeholder order and
 * either runs the work now or defers it to an Rx source.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactADDao_Impl extends ContactADDao {
    // The one database that every adapter, shared statement and transaction in this class goes
    // through; the superclass methods wrapped below rely on it for their transactions too.
    public final RoomDatabase database;

    // Inserts contact rows with INSERT OR REPLACE, so a row that clashes on a key or unique column
    // replaces the stored row instead of failing the batch.
    public final EntityInsertionAdapter<ContactADEntity> contactInsertAdapter;

    // Inserts rows into contacts_ad_phones, also with INSERT OR REPLACE.
    public final EntityInsertionAdapter<ContactADEntity.Phone> phoneInsertAdapter;

    // Inserts rows into contacts_ad_phones_primary with INSERT OR REPLACE; the sync status is
    // stored as an integer through syncStatusConverter.
    public final EntityInsertionAdapter<ContactADEntity.PrimaryPhoneNumber> primaryPhoneInsertAdapter;

    // Updates one phone row, matched on the pair contact_identity and number.
    public final EntityDeletionOrUpdateAdapter<ContactADEntity.NormalizedNumberWithoutCountryCode> phoneUpdateAdapter;

    // Reusable statement that empties contacts_ad_phones; acquire and release it around each use.
    public final SharedSQLiteStatement deleteAllPhonesStatement;

    // Reusable statement that sets jid for the contacts_ad row with a given identity.
    public final SharedSQLiteStatement updateJidStatement;

    // Reusable statement that empties contacts_ad only.
    public final SharedSQLiteStatement deleteAllStatement;

    public final EntityInsertionAdapter<ContactIdEntity> idInsertAdapter;

    public final SharedSQLiteStatement deleteAllIdsStatement;

    // Maps SyncStatus to the integer stored in sync_status and back, for primary numbers and
    // favorites.
    public final SyncStatus.Converter syncStatusConverter = new SyncStatus.Converter();

    public ContactADDao_Impl(RoomDatabase database) {
        this.database = database;
        // Binding positions 1 to 16 must follow the column order in the INSERT text; reordering
        // either side without the other writes values into the wrong columns.
        this.contactInsertAdapter = new EntityInsertionAdapter<ContactADEntity>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contacts_ad` (`identity`,`name`,`phonetic_last_name`,`phonetic_first_name`,`extension`,`jid`,`pbx_id`,`federation_account_guid`,`is_messaging_enabled`,`avatar_id`,`department`,`email`,`job_title`,`office_location`,`is_pbx_enabled`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(
                @NonNull SupportSQLiteStatement statement,
                ContactADEntity entity
            ) {
                // Each nullable text column binds SQL NULL when the getter returns null, because
                // bindString is not given null here.
                if (entity.getIdentity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIdentity());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }
                if (entity.getPhoneticLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPhoneticLastName());
                }
                if (entity.getPhoneticFirstName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPhoneticFirstName());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExtension());
                }
                if (entity.getJid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getJid());
                }
                if (entity.getPbxId() == null) {
                    statement.bindNull(7);
                } else {
                    // pbx_id is an Integer: it binds NULL when absent and otherwise is unboxed and
                    // stored as a long.
                    statement.bindLong(7, entity.getPbxId());
                }
                if (entity.getFederationAccountGuid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getFederationAccountGuid());
                }
                // Booleans are stored as 1 or 0, and the readers below turn any non-zero value
                // back into true.
                statement.bindLong(9, entity.isMessagingEnabled() ? 1L : 0L);
                if (entity.getAvatarId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAvatarId());
                }
                if (entity.getDepartment() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDepartment());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEmail());
                }
                if (entity.getJobTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getJobTitle());
                }
                if (entity.getOfficeLocation() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getOfficeLocation());
                }
                // is_pbx_enabled uses the same 1/0 encoding as is_messaging_enabled.
                statement.bindLong(15, entity.isPbxEnabled() ? 1L : 0L);
                if (entity.getContactType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getContactType());
                }
            }
        };
        // The six bindings follow the column list of contacts_ad_phones in the query.
        this.phoneInsertAdapter = new EntityInsertionAdapter<ContactADEntity.Phone>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contacts_ad_phones` (`contact_identity`,`number`,`normalized_number`,`type`,`international_number`,`normalized_number_without_country_code`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(
                @NonNull SupportSQLiteStatement statement,
                ContactADEntity.Phone entity
            ) {
                if (entity.getContactIdentity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactIdentity());
                }
                if (entity.getNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNumber());
                }
                if (entity.getNormalizedNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNormalizedNumber());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getInternationalNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getInternationalNumber());
                }
                if (entity.getNormalizedNumberWithoutCountryCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getNormalizedNumberWithoutCountryCode());
                }
            }
        };
        // Four columns; the fourth is the converted sync status.
        this.primaryPhoneInsertAdapter = new EntityInsertionAdapter<ContactADEntity.PrimaryPhoneNumber>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contacts_ad_phones_primary` (`contact_identity`,`number`,`type`,`sync_status`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(
                @NonNull SupportSQLiteStatement statement,
                ContactADEntity.PrimaryPhoneNumber entity
            ) {
                if (entity.getContactIdentity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactIdentity());
                }
                if (entity.getNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNumber());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                // Unlike the text columns, the status has no null branch; the converter's integer
                // result is bound directly.
                statement.bindLong(4, syncStatusConverter.fromSyncStatus(entity.getStatus()));
            }
        };
        // UPDATE OR ABORT stops and rolls back this statement if the update breaks a constraint.
        this.phoneUpdateAdapter = new EntityDeletionOrUpdateAdapter<ContactADEntity.NormalizedNumberWithoutCountryCode>(database) {
            @NonNull
            @Override
            public String createQuery() {
                // Columns 1 and 2 get the same values as the WHERE columns 5 and 6, so the key
                // pair keeps its value and in effect only type and
                // normalized_number_without_country_code change; normalized_number and
                // international_number are not touched.
                return "UPDATE OR ABORT `contacts_ad_phones` SET `contact_identity` = ?,`number` = ?,`type` = ?,`normalized_number_without_country_code` = ? WHERE `contact_identity` = ? AND `number` = ?";
            }

            @Override
            public void bind(
                @NonNull SupportSQLiteStatement statement,
                ContactADEntity.NormalizedNumberWithoutCountryCode entity
            ) {
                // Positions 1 to 4 fill the SET list.
                if (entity.getContactIdentity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactIdentity());
                }
                if (entity.getNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNumber());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getNormalizedNumberWithoutCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getNormalizedNumberWithoutCountryCode());
                }
                // Positions 5 and 6 repeat identity and number for the WHERE clause; binding NULL
                // there matches no row, because column = NULL is never true in SQL.
                if (entity.getContactIdentity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContactIdentity());
                }
                if (entity.getNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getNumber());
                }
            }
        };
        // Removes every phone row; primary numbers live in another table and are not affected.
        this.deleteAllPhonesStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM contacts_ad_phones";
            }
        };
        // The first placeholder is the new jid and the second is the identity to match, so callers
        // bind them in that order.
        this.updateJidStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "UPDATE contacts_ad SET jid = ? WHERE identity = ?";
            }
        };
        // Deletes from contacts_ad only, leaving phones, primary numbers and ids in their own
        // tables.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM contacts_ad";
            }
        };
        // The id adapter and the id-clearing statement are separate classes given the same
        // database.
        this.idInsertAdapter = new ContactADDao_Impl$3(database);
        this.deleteAllIdsStatement = new ContactADDao_Impl$7(database);
    }

    // Inserts every contact in one transaction, so an exception partway skips
    // setTransactionSuccessful and endTransaction rolls back the whole list.
    @Override
    public void insertContacts(final List<ContactADEntity> contacts) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.contactInsertAdapter.insert(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Same all-or-nothing transaction pattern as insertContacts, applied to id rows.
    @Override
    public void insertIds(final List<ContactIdEntity> ids) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.idInsertAdapter.insert(ids);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Clears the id table with the shared statement.
    @Override
    public void deleteAllIds() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally, so it
        // goes back to the shared statement even when execution throws.
        SupportSQLiteStatement stmt = deleteAllIdsStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllIdsStatement.release(stmt);
        }
    }

    // Clears all rows from contacts_ad_phones with the same acquire, execute and release pattern.
    @Override
    public void deleteAllPhoneNumbers() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteAllPhonesStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllPhonesStatement.release(stmt);
        }
    }

    // Returns a deferred Single; the query runs on subscription, not when this method is called.
    @Override
    public Single getContactByIdentity(final Collection<String> contactADId) {
        // One placeholder is appended per id, for example three ids give IN (?,?,?) with arguments
        // bound at 1, 2 and 3 in iteration order.
        final StringBuilder stringBuilder = ComposeInvokeHelpers.stringBuilderOf("SELECT * FROM contacts_ad WHERE identity IN (");
        final int _inputSize = contactADId.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // The argument count passed to acquire must equal the number of placeholders appended
        // above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        // A null element binds NULL, which matches no identity under SQL equality.
        for (String _item : contactADId) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactADDao_Impl$12(this, _statement));
    }

    // Single lookup by identity; a null identity binds NULL, and identity = NULL matches no row.
    @Override
    public Single findContactByIdentity(final String identity) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts_ad WHERE identity = ?", 1);
        if (identity == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, identity);
        }
        return RxRoom.createSingle(new ContactADDao_Impl$10(this, _statement));
    }

    // Lookup by jid, with the same NULL behaviour as findContactByIdentity.
    @Override
    public Single getContactByJid(final String jid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from contacts_ad WHERE jid = ?", 1);
        if (jid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jid);
        }
        return RxRoom.createSingle(new ContactADDao_Impl$14(this, _statement));
    }

    // Multi-jid lookup built like getContactByIdentity, with one placeholder per jid.
    @Override
    public Single getContactsByJids(final Collection<String> jids) {
        final StringBuilder stringBuilder = ComposeInvokeHelpers.stringBuilderOf("SELECT * from contacts_ad WHERE jid IN (");
        final int _inputSize = jids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : jids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactADDao_Impl$15(this, _statement));
    }

    // Matches a contact by extension or by phone number, with results sorted by name.
    @Override
    public Single getContactsByExtensionOrNumber(final String number) {
        // The LIMIT 1 subquery returns at most one contact_identity, so number matches add at most
        // one contact, while the extension test can match many rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_ad \n        WHERE \n            extension = ?\n        OR \n            contacts_ad.identity IN (\n                SELECT contact_identity \n                FROM contacts_ad_phones \n                WHERE \n                    normalized_number = ?\n                OR\n                    normalized_number_without_country_code = ?\n                LIMIT 1\n            )\n        ORDER BY name ASC\n        ", 3);
        // The same number fills all three placeholders: extension, normalized_number and
        // normalized_number_without_country_code. For "1234", a row with extension 1234 matches,
        // as does the contact owning a phone whose either normalized form is 1234.
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        if (number == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, number);
        }
        if (number == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, number);
        }
        return RxRoom.createSingle(new ContactADDao_Impl$16(this, _statement));
    }

    // Same as getContactsByExtensionOrNumber without the extension test, so the result holds at
    // most one contact.
    @Override
    public Single getContactsByNumber(final String number) {
        // Two placeholders, both bound to the same number, one for each normalized column.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_ad \n        WHERE\n            contacts_ad.identity IN (\n                SELECT contact_identity \n                FROM contacts_ad_phones \n                WHERE \n                    normalized_number = ?\n                OR\n                    normalized_number_without_country_code = ?\n                LIMIT 1\n            )\n        ORDER BY name ASC\n        ", 2);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        if (number == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, number);
        }
        return RxRoom.createSingle(new ContactADDao_Impl$18(this, _statement));
    }

    // Unlike the single-number queries, this subquery has no LIMIT, so every contact owning any
    // listed number is returned, sorted by name.
    @Override
    public Single getContactsByNumbers(final Collection<String> numbers) {
        final StringBuilder stringBuilder = ComposeInvokeHelpers.stringBuilderOf("\n        SELECT * FROM contacts_ad \n        WHERE \n            contacts_ad.identity IN (\n                SELECT contact_identity \n                FROM contacts_ad_phones \n                WHERE \n                    normalized_number IN (");
        final int _inputSize = numbers.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")\n                OR\n                    normalized_number_without_country_code IN (");
        final int _inputSize_1 = numbers.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize_1);
        stringBuilder.append(")\n            )\n        ORDER BY name ASC\n        ");
        final String _sql = stringBuilder.toString();
        // The collection is written into two IN lists, so the statement needs twice its size in
        // arguments; for two numbers that is positions 1 to 2 for normalized_number and 3 to 4 for
        // the column without the country code.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0 + _inputSize_1);
        int _argIndex = 1;
        for (String _item : numbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The same numbers fill the second IN list, after the first one
        _argIndex = _inputSize + 1;
        for (String _item : numbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactADDao_Impl$17(this, _statement));
    }

    // Deferred count of all contact rows.
    @Override
    public Single getContactsCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM contacts_ad", 0);
        return RxRoom.createSingle(new ContactADDao_Impl$13(this, _statement));
    }

    // Runs synchronously and returns every contact whose identity is absent from contacts_ad_ids,
    // each wrapped with its phones, favorites and primary numbers.
    @Override
    public ArrayList<ContactADEntity.Response> getContactsWithoutIds() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `contacts_ad`.`identity` AS `identity`, `contacts_ad`.`name` AS `name`, `contacts_ad`.`phonetic_last_name` AS `phonetic_last_name`, `contacts_ad`.`phonetic_first_name` AS `phonetic_first_name`, `contacts_ad`.`extension` AS `extension`, `contacts_ad`.`jid` AS `jid`, `contacts_ad`.`pbx_id` AS `pbx_id`, `contacts_ad`.`federation_account_guid` AS `federation_account_guid`, `contacts_ad`.`is_messaging_enabled` AS `is_messaging_enabled`, `contacts_ad`.`avatar_id` AS `avatar_id`, `contacts_ad`.`department` AS `department`, `contacts_ad`.`email` AS `email`, `contacts_ad`.`job_title` AS `job_title`, `contacts_ad`.`office_location` AS `office_location`, `contacts_ad`.`is_pbx_enabled` AS `is_pbx_enabled`, `contacts_ad`.`type` AS `type` FROM contacts_ad WHERE identity NOT IN (SELECT identity FROM contacts_ad_ids)", 0);
        this.database.assertNotSuspendingTransaction();
        // The main query and the three relation queries run in one transaction, so they see the
        // same data.
        this.database.beginTransaction();
        final ArrayList<ContactADEntity.Response> _result;
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, true);
            try {
                final ArrayMap<String, ArrayList<ContactADEntity.Phone>> _phonesMap = new ArrayMap<>();
                final ArrayMap<String, ArrayList<ContactFavoritesEntity>> _favoritesMap = new ArrayMap<>();
                final ArrayMap<String, ArrayList<ContactADEntity.PrimaryPhoneNumber>> _primaryPhonesMap = new ArrayMap<>();
                // First pass: collect each non-null identity as a key with an empty list in each
                // relation map; repeated identities keep the list already stored.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        final String _tmpKey = _cursor.getString(0);
                        if (_phonesMap.get(_tmpKey) == null) {
                            _phonesMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        final String _tmpKey = _cursor.getString(0);
                        if (_favoritesMap.get(_tmpKey) == null) {
                            _favoritesMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        final String _tmpKey = _cursor.getString(0);
                        if (_primaryPhonesMap.get(_tmpKey) == null) {
                            _primaryPhonesMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row so the second pass can start again with
                // moveToNext.
                _cursor.moveToPosition(-1);
                // The loaders fill the lists already held in the maps, so the lookups below find
                // populated lists.
                loadPhones(_phonesMap);
                loadFavorites(_favoritesMap);
                loadPrimaryPhones(_primaryPhonesMap);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ContactADEntity _entity;
                    // When all sixteen columns are NULL the entity itself is null, but a Response
                    // with empty relation lists is still added.
                    if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3)
                            && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7)
                            && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11)
                            && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15)) {
                        _entity = null;
                    } else {
                        final String _tmpIdentity = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final String _tmpPhoneticLastName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        final String _tmpPhoneticFirstName = _cursor.isNull(3) ? null : _cursor.getString(3);
                        final String _tmpExtension = _cursor.isNull(4) ? null : _cursor.getString(4);
                        final String _tmpJid = _cursor.isNull(5) ? null : _cursor.getString(5);
                        // pbx_id goes back to a nullable Integer; NULL stays null instead of
                        // becoming 0.
                        final Integer _tmpPbxId = _cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6));
                        final String _tmpFederationAccountGuid = _cursor.isNull(7) ? null : _cursor.getString(7);
                        // The flag is read as an integer and any non-zero value counts as true.
                        final boolean _tmpIsMessagingEnabled = _cursor.getInt(8) != 0;
                        final String _tmpAvatarId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final String _tmpDepartment = _cursor.isNull(10) ? null : _cursor.getString(10);
                        final String _tmpEmail = _cursor.isNull(11) ? null : _cursor.getString(11);
                        final String _tmpJobTitle = _cursor.isNull(12) ? null : _cursor.getString(12);
                        final String _tmpOfficeLocation = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final boolean _tmpIsPbxEnabled = _cursor.getInt(14) != 0;
                        final String _tmpType = _cursor.isNull(15) ? null : _cursor.getString(15);
                        _entity = new ContactADEntity(_tmpIdentity, _tmpName, _tmpPhoneticLastName,
                                _tmpPhoneticFirstName, _tmpExtension, _tmpJid, _tmpPbxId, _tmpFederationAccountGuid,
                                _tmpIsMessagingEnabled, _tmpAvatarId, _tmpDepartment, _tmpEmail, _tmpJobTitle,
                                _tmpOfficeLocation, _tmpIsPbxEnabled, _tmpType);
                    }
                    // A row with a null identity has no map key, so it falls back to a fresh empty
                    // list rather than null.
                    ArrayList<ContactADEntity.Phone> _tmpPhones = null;
                    if (!_cursor.isNull(0)) {
                        _tmpPhones = _phonesMap.get(_cursor.getString(0));
                    }
                    if (_tmpPhones == null) {
                        _tmpPhones = new ArrayList<>();
                    }
                    ArrayList<ContactFavoritesEntity> _tmpFavorites = null;
                    if (!_cursor.isNull(0)) {
                        _tmpFavorites = _favoritesMap.get(_cursor.getString(0));
                    }
                    if (_tmpFavorites == null) {
                        _tmpFavorites = new ArrayList<>();
                    }
                    ArrayList<ContactADEntity.PrimaryPhoneNumber> _tmpPrimaryPhones = null;
                    if (!_cursor.isNull(0)) {
                        _tmpPrimaryPhones = _primaryPhonesMap.get(_cursor.getString(0));
                    }
                    if (_tmpPrimaryPhones == null) {
                        _tmpPrimaryPhones = new ArrayList<>();
                    }
                    // The Response receives the entity first, then the three relation lists
                    // through setters.
                    final ContactADEntity.Response _item = new ContactADEntity.Response(_entity);
                    _item.setPhones(_tmpPhones);
                    _item.setFavorites(_tmpFavorites);
                    _item.setPrimaryNumbers(_tmpPrimaryPhones);
                    _result.add(_item);
                }
                // The transaction is marked successful only after every row has been built, so an
                // exception while reading leaves it unmarked.
                this.database.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query released in finally, even if building a row
                // throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    // Runs the superclass sync inside one transaction; its result is captured before commit and
    // returned only if the commit path completes.
    @Override
    public List syncContacts(final List contacts) {
        this.database.beginTransaction();
        final List _result;
        try {
            _result = super.syncContacts(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    // Pages of three rows: LIMIT ?*3, 3 skips page*3 rows, so page 0 gives rows 0 to 2 and page 2
    // gives rows 6 to 8. There is no ORDER BY, so the row order is whatever SQLite returns.
    @Override
    public Single getContactsPage(final int page) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts_ad LIMIT ? * 3, 3", 1);
        _statement.bindLong(1, page);
        return RxRoom.createSingle(new ContactADDao_Impl$15(this, _statement));
    }

    // Deferred list of jid values for contacts with the given pbx_id.
    @Override
    public Single getJidsByPbxId(final int pbxId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT jid FROM contacts_ad WHERE pbx_id = ?", 1);
        _statement.bindLong(1, pbxId);
        return RxRoom.createSingle(new ContactADDao_Impl$11(this, _statement));
    }

    // Reads four columns of every phone row synchronously without a transaction; the read order
    // here must match the constructor's argument order.
    @Override
    public ArrayList<ContactADEntity.NormalizedNumberWithoutCountryCode> getNormalizedNumbers() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT contact_identity, number, type, normalized_number_without_country_code \n        FROM contacts_ad_phones\n        ", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        final ArrayList<ContactADEntity.NormalizedNumberWithoutCountryCode> _result;
        try {
            // Sized to the row count so the list does not grow while it is filled.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpContactPhoneIdentity = _cursor.isNull(0) ? null : _cursor.getString(0);
                final String _tmpNumber = _cursor.isNull(1) ? null : _cursor.getString(1);
                final String _tmpType = _cursor.isNull(2) ? null : _cursor.getString(2);
                final String _tmpNormalizedNumberWithoutCountryCode = _cursor.isNull(3) ? null : _cursor.getString(3);
                _result.add(new ContactADEntity.NormalizedNumberWithoutCountryCode(_tmpContactPhoneIdentity,
                        _tmpNumber, _tmpType, _tmpNormalizedNumberWithoutCountryCode));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    // The Flowable re-runs its callable whenever Room reports a write to any of the four listed
    // tables, not only contacts_ad.
    @Override
    public Flowable observeContacts() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `contacts_ad`.`identity` AS `identity`, `contacts_ad`.`name` AS `name`, `contacts_ad`.`phonetic_last_name` AS `phonetic_last_name`, `contacts_ad`.`phonetic_first_name` AS `phonetic_first_name`, `contacts_ad`.`extension` AS `extension`, `contacts_ad`.`jid` AS `jid`, `contacts_ad`.`pbx_id` AS `pbx_id`, `contacts_ad`.`federation_account_guid` AS `federation_account_guid`, `contacts_ad`.`is_messaging_enabled` AS `is_messaging_enabled`, `contacts_ad`.`avatar_id` AS `avatar_id`, `contacts_ad`.`department` AS `department`, `contacts_ad`.`email` AS `email`, `contacts_ad`.`job_title` AS `job_title`, `contacts_ad`.`office_location` AS `office_location`, `contacts_ad`.`is_pbx_enabled` AS `is_pbx_enabled`, `contacts_ad`.`type` AS `type` FROM contacts_ad", 0);
        // Dropping a table from this array means writes to that table would no longer trigger a
        // new emission.
        final String[] _tableNames = {"contacts_ad_phones", "contacts_favorites", "contacts_ad_phones_primary", "contacts_ad"};
        final ContactADDao_Impl$8 _callable = new ContactADDao_Impl$8(this, _statement);
        return RxRoom.createFlowable(this.database, _tableNames, _callable);
    }

    // Runs the superclass replacement in one transaction, so its deletes and inserts commit
    // together or not at all.
    @Override
    public void replaceContacts(final List contacts) {
        this.database.beginTransaction();
        try {
            super.replaceContacts(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Same transactional wrapper around the superclass update logic.
    @Override
    public void updateContacts(final List contacts) {
        this.database.beginTransaction();
        try {
            super.updateContacts(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Writes identityToSetAsKey into the jid column of the row whose identity equals identity.
    @Override
    public void updateIdentity(final String identity, final String identityToSetAsKey) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = updateJidStatement.acquire();
        // bindString is used with no null branch, so both arguments are expected to be non-null.
        stmt.bindString(1, identityToSetAsKey);
        stmt.bindString(2, identity);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            updateJidStatement.release(stmt);
        }
    }

    // Inserts all phone rows in one transaction with INSERT OR REPLACE.
    @Override
    public void insertPhoneNumbers(final ArrayList<ContactADEntity.Phone> phones) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.phoneInsertAdapter.insert(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Updates one phone row by its contact_identity and number; if no row has that pair, nothing
    // changes and no error is raised.
    @Override
    public void updateNormalizedNumber(
        final ContactADEntity.NormalizedNumberWithoutCountryCode contactPhone
    ) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.phoneUpdateAdapter.handle(contactPhone);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Runs the superclass normalization inside one transaction, so the phone updates it performs
    // commit together.
    @Override
    public void normalizePhoneNumbers(final IPhoneParser parser) {
        this.database.beginTransaction();
        try {
            super.normalizePhoneNumbers(parser);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts primary numbers in one transaction; a clash on a key replaces the stored row.
    @Override
    public void insertPrimaryPhoneNumbers(final List<ContactADEntity.PrimaryPhoneNumber> included) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.primaryPhoneInsertAdapter.insert(included);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Empties contacts_ad only; phones, primary numbers and ids need their own delete calls.
    @Override
    public void deleteAllContacts() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    // Fills each list in the map in place with the phone rows whose contact_identity equals its
    // key; an empty map returns at once without a query.
    public final void loadPhones(final ArrayMap<String, ArrayList<ContactADEntity.Phone>> map) {
        final Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // SQLite's default limit on bound parameters is 999, so larger maps are split into chunks.
        // For 2500 keys that means calls of 999, 999 and then 502, after the loop.
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ContactADEntity.Phone>> tmpMap = new ArrayMap<>(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = map.size();
            while (mapIndex < limit) {
                // The chunks share the original list objects, so rows loaded for a chunk land in
                // the caller's lists.
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex));
                mapIndex++;
                tmpIndex++;
                if (tmpIndex == 999) {
                    loadPhones(tmpMap);
                    tmpMap = new ArrayMap<>(999);
                    tmpIndex = 0;
                }
            }
            if (tmpIndex > 0) {
                loadPhones(tmpMap);
            }
            return;
        }
        // One placeholder per key, bound below in key-set order.
        StringBuilder _stringBuilder = ComposeInvokeHelpers.stringBuilderOf("SELECT `contact_identity`,`number`,`normalized_number`,`type`,`international_number`,`normalized_number_without_country_code` FROM `contacts_ad_phones` WHERE `contact_identity` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_identity");
            // If the key column is missing from the result, the method returns and the lists stay
            // empty.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Rows whose key has no list in the map are skipped.
                    final ArrayList<ContactADEntity.Phone> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ContactADEntity.Phone _item_1;
                        final String _tmpContactPhoneIdentity;
                        if (_cursor.isNull(0)) {
                            _tmpContactPhoneIdentity = null;
                        } else {
                            _tmpContactPhoneIdentity = _cursor.getString(0);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(1)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(1);
                        }
                        final String _tmpNormalizedNumber;
                        if (_cursor.isNull(2)) {
                            _tmpNormalizedNumber = null;
                        } else {
                            _tmpNormalizedNumber = _cursor.getString(2);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(3)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(3);
                        }
                        final String _tmpInternationalNumber;
                        if (_cursor.isNull(4)) {
                            _tmpInternationalNumber = null;
                        } else {
                            _tmpInternationalNumber = _cursor.getString(4);
                        }
                        final String _tmpNormalizedNumberWithoutCountryCode;
                        if (_cursor.isNull(5)) {
                            _tmpNormalizedNumberWithoutCountryCode = null;
                        } else {
                            _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(5);
                        }
                        // Constructor arguments follow the SELECT column order, positions 0 to 5.
                        _item_1 = new ContactADEntity.Phone(_tmpContactPhoneIdentity, _tmpNumber, _tmpNormalizedNumber, _tmpType, _tmpInternationalNumber, _tmpNormalizedNumberWithoutCountryCode);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Fills favorite lists keyed by contact_id, with the same empty-map return, 999 chunking and
    // in-place filling as loadPhones.
    public final void loadFavorites(final ArrayMap<String, ArrayList<ContactFavoritesEntity>> map) {
        final Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Example: 1000 keys give one recursive call with 999 keys and a final call with 1.
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ContactFavoritesEntity>> tmpMap = new ArrayMap<>(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = map.size();
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex));
                mapIndex++;
                tmpIndex++;
                if (tmpIndex == 999) {
                    loadFavorites(tmpMap);
                    tmpMap = new ArrayMap<>(999);
                    tmpIndex = 0;
                }
            }
            if (tmpIndex > 0) {
                loadFavorites(tmpMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = ComposeInvokeHelpers.stringBuilderOf("SELECT `contact_id`,`contact_type`,`sync_status` FROM `contacts_favorites` WHERE `contact_id` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (final String _item : keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false);
        try {
            // Favorites are matched on contact_id, not contact_identity.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<ContactFavoritesEntity> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ContactFavoritesEntity _item_1;
                        final String _tmpContactId;
                        if (_cursor.isNull(0)) {
                            _tmpContactId = null;
                        } else {
                            _tmpContactId = _cursor.getString(0);
                        }
                        final String _tmpContactType;
                        if (_cursor.isNull(1)) {
                            _tmpContactType = null;
                        } else {
                            _tmpContactType = _cursor.getString(1);
                        }
                        final int _tmpSyncStatus;
                        // sync_status is read as an int with no null check and then converted to
                        // SyncStatus.
                        _tmpSyncStatus = _cursor.getInt(2);
                        final SyncStatus _tmpSyncStatus_1;
                        // The getClass() call throws NullPointerException if the converter field
                        // is null; the conversion itself goes through the static toSyncStatus.
                        syncStatusConverter.getClass();
                        _tmpSyncStatus_1 = SyncStatus.Converter.toSyncStatus(_tmpSyncStatus);
                        _item_1 = new ContactFavoritesEntity(_tmpContactId, _tmpContactType, _tmpSyncStatus_1);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Fills primary-number lists keyed by contact_identity, the same way loadPhones does.
    public final void loadPrimaryPhones(
        final ArrayMap<String, ArrayList<ContactADEntity.PrimaryPhoneNumber>> map
    ) {
        final Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Chunks of at most 999 keys each, as in loadPhones.
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ContactADEntity.PrimaryPhoneNumber>> tmpMap = new ArrayMap<>(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = map.size();
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex));
                mapIndex++;
                tmpIndex++;
                if (tmpIndex == 999) {
                    loadPrimaryPhones(tmpMap);
                    tmpMap = new ArrayMap<>(999);
                    tmpIndex = 0;
                }
            }
            if (tmpIndex > 0) {
                loadPrimaryPhones(tmpMap);
            }
            return;
        }
        final StringBuilder stringBuilder = ComposeInvokeHelpers.stringBuilderOf("SELECT `contact_identity`,`number`,`type`,`sync_status` FROM `contacts_ad_phones_primary` WHERE `contact_identity` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false);
        try {
            // A missing key column returns early and leaves the lists empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contact_identity");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<ContactADEntity.PrimaryPhoneNumber> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ContactADEntity.PrimaryPhoneNumber _item_1;
                        final String _tmpContactPhoneIdentity;
                        if (_cursor.isNull(0)) {
                            _tmpContactPhoneIdentity = null;
                        } else {
                            _tmpContactPhoneIdentity = _cursor.getString(0);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(1)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(1);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(2)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(2);
                        }
                        final int _tmpSyncStatus;
                        // Column 3 holds the stored integer status, which is converted back into a
                        // SyncStatus below.
                        _tmpSyncStatus = _cursor.getInt(3);
                        final SyncStatus _tmpSyncStatus_1;
                        syncStatusConverter.getClass();
                        _tmpSyncStatus_1 = SyncStatus.Converter.toSyncStatus(_tmpSyncStatus);
                        // Arguments follow the SELECT order: identity, number, type, status.
                        _item_1 = new ContactADEntity.PrimaryPhoneNumber(_tmpContactPhoneIdentity, _tmpNumber, _tmpType, _tmpSyncStatus_1);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
