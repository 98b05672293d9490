/*
 * Reads and writes voicemail rows through the app's content provider. Bulk writes queue
 * ContentProviderOperations in a BatchOperation, flushing it as it grows and once more at the end.
 * Single-row and whole-table changes call the ContentResolver directly. The two reads wrap a query
 * in an RxJava 1 Single that runs on the io scheduler and delivers on the main thread.
 * saveVoicemails reads stored transcriptions before writing, so entries arriving without text keep
 * the text already saved.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import net.evvotec.sip.data.model.voicemail.VoicemailDbEntity;
import net.evvotec.sip.di.application.user.UserScope;
import net.evvotec.sip.utils.rx.RxSchedulers;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.DbUtils;
import net.evvotec.sipdata.utils.db.QueryParams;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

@UserScope
public class DataManagerVoicemails implements IDataManagerVoicemails {
    public final Context context;
    /**
     * Tags log lines with the database data-source level and the voicemail feature.
     */
    public final Logger logger;

    public DataManagerVoicemails(Context context) {
        this.context = context;
        this.logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DataSource.Database.INSTANCE, AppFeature.User.Calls.VoiceMail.INSTANCE);
    }

    /**
     * Queues a delete of one row by _id. When voicemailId is null it queues a delete with no
     * selection, which targets the whole table; saveVoicemails relies on that null case to clear
     * old rows.
     */
    public static void addDeleteOperation(BatchOperation operation, Integer voicemailId) {
        ContentProviderOperation.Builder builderNewDelete = ContentProviderOperation.newDelete(SoftphoneContract.Voicemails.contentUri);
        if (voicemailId != null) {
            builderNewDelete.withSelection("_id=?", new String[]{String.valueOf(voicemailId)});
        }
        operation.add(builderNewDelete.build());
    }

    /**
     * Reads the cursor's current row without moving it, passing -1 as the default for _id and date
     * and 0 for the other integers; is_read and has_text count as true only when stored as exactly
     * 1.
     */
    public static VoicemailDbEntity fromCursor(Cursor cursor) {
        return new VoicemailDbEntity(DbUtils.getInt(-1, cursor, "_id"), DbUtils.getString(cursor, "phone_number"), DbUtils.getString(cursor, "display_name"), DbUtils.getInt(0, cursor, "is_read") == 1, DbUtils.getInt(0, cursor, "duration"), DbUtils.getLong(cursor, "date", -1L), DbUtils.getInt(0, cursor, "has_text") == 1, DbUtils.getString(cursor, "transcription"));
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final Single<String> getVoicemail(long voicemailId) {
        // fromCallable defers the query until subscription and repeats it for each subscriber.
        return Single.fromCallable(() -> {
            Cursor cursorQuery = null;
            try {
                QueryParams queryParams = new QueryParams();
                queryParams.uri = SoftphoneContract.Voicemails.contentUri;
                queryParams.sortOrder = "date DESC";
                // SQLite accepts == as equality, so this matches the row with that _id.
                queryParams.selection = "_id==?";
                queryParams.selectionArgs = new String[]{String.valueOf(voicemailId)};
                cursorQuery = context.getContentResolver().query(queryParams.uri, new String[]{"transcription"}, queryParams.selection, queryParams.selectionArgs, queryParams.sortOrder);
                // Emits null when the cursor is null or empty; an RxJava 1 Single allows a null
                // value.
                return (cursorQuery == null || !cursorQuery.moveToFirst()) ? null : DbUtils.getString(cursorQuery, "transcription");
            } catch (Exception e) {
                // Any query error is logged and turned into a null result, so subscribers do not
                // receive onError for it.
                logger.error(e, null);
                return null;
            } finally {
                DbUtils.closeQuietly(cursorQuery);
            }
        }).subscribeOn(RxSchedulers.ioScheduler()).observeOn(RxSchedulers.mainThread());
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void saveVoicemails(VoicemailDbEntity[] voicemails, boolean overwrite) {
        Context context = this.context;
        AppFeature.User.Calls.VoiceMail operation = AppFeature.User.Calls.VoiceMail.INSTANCE;
        this.logger.trace("[DataManagerVoicemails.saveVoicemails]", operation);
        // Keyed by voicemail _id and holding each stored non-null transcription. It is filled
        // before the batch exists, so an overwrite delete cannot erase the text first.
        SparseArray<String> sparseArray = new SparseArray<>();
        Cursor cursor = null;
        try {
            QueryParams params = new QueryParams();
            params.uri = SoftphoneContract.Voicemails.contentUri;
            params.sortOrder = "date DESC";
            params.selection = "transcription IS NOT NULL";
            params.projection = new String[]{"_id", "transcription"};
            cursor = context.getContentResolver().query(params.uri, params.projection, params.selection, params.selectionArgs, params.sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // append is fast when keys arrive in increasing order and falls back to an
                    // ordinary put otherwise, so the date ordering of the rows does not change the
                    // result.
                    sparseArray.append(DbUtils.getInt(-1, cursor, "_id"), DbUtils.getString(cursor, "transcription"));
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        BatchOperation batchOperation = new BatchOperation(context.getContentResolver(), "net.intermedia.mobile_callscape.db");
        if (overwrite) {
            // Queued ahead of every insert, so the table is emptied before the new rows are
            // written.
            addDeleteOperation(batchOperation, null);
        }
        for (VoicemailDbEntity voicemailDbEntity : voicemails) {
            // keep the stored transcription when the new entry comes without one
            if (TextUtil.isEmpty(voicemailDbEntity.transcription)) {
                // Example: stored row 7 holds "call back" and incoming entity 7 has an empty
                // transcription, so the entity is changed in place to "call back" before being
                // written. An id with no stored text gets null.
                voicemailDbEntity.transcription = sparseArray.get(voicemailDbEntity.id);
            }
            ContentValues values = new ContentValues();
            values.put("_id", Integer.valueOf(voicemailDbEntity.id));
            values.put("phone_number", voicemailDbEntity.phoneNumber);
            values.put("display_name", voicemailDbEntity.displayName);
            values.put("is_read", Integer.valueOf(voicemailDbEntity.isRead ? 1 : 0));
            values.put("duration", Long.valueOf(voicemailDbEntity.duration));
            values.put("date", Long.valueOf(voicemailDbEntity.date));
            values.put("has_text", Integer.valueOf(voicemailDbEntity.hasText ? 1 : 0));
            values.put("transcription", voicemailDbEntity.transcription);
            ContentProviderOperation.Builder builderNewInsert = ContentProviderOperation.newInsert(SoftphoneContract.Voicemails.contentUri);
            builderNewInsert.withValues(values);
            batchOperation.add(builderNewInsert.build());
            // Lets the batch flush itself once it reaches its limit, keeping each apply bounded;
            // the execute after the loop sends whatever is left.
            batchOperation.executeIfLimitReached();
        }
        batchOperation.execute();
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void setAllRead(boolean isRead) {
        this.logger.trace("[isRead:" + isRead + "]", AppFeature.User.Calls.VoiceMail.INSTANCE);
        ContentValues values = new ContentValues();
        values.put("is_read", Integer.valueOf(isRead ? 1 : 0));
        // No selection, so the flag is set on every voicemail row.
        this.context.getContentResolver().update(SoftphoneContract.Voicemails.contentUri, values, null, null);
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void updateTranscription(int voicemailId, String transcription) {
        ContentValues values = new ContentValues();
        values.put("transcription", transcription);
        // Updates only the row with that _id; the changed-row count is ignored.
        this.context.getContentResolver().update(SoftphoneContract.Voicemails.contentUri, values, "_id=?", new String[]{String.valueOf(voicemailId)});
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void deleteVoicemails(int[] voicemailIds) {
        AppFeature.User.Calls.VoiceMail operation = AppFeature.User.Calls.VoiceMail.INSTANCE;
        this.logger.trace("[DataManagerVoicemails.deleteVoicemails]", operation);
        BatchOperation batchOperation = new BatchOperation(this.context.getContentResolver(), "net.intermedia.mobile_callscape.db");
        for (int voicemailId : voicemailIds) {
            addDeleteOperation(batchOperation, Integer.valueOf(voicemailId));
            // Executes once 50 or more deletes are queued. The execute after the loop sends the
            // rest, and it runs even for an empty id array.
            if (batchOperation.size() >= 50) {
                batchOperation.execute();
            }
        }
        batchOperation.execute();
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final Single<List<VoicemailDbEntity>> observeVoicemails() {
        return Single.fromCallable(() -> {
            List<VoicemailDbEntity> voicemails = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(SoftphoneContract.Voicemails.contentUri, null, null, null, "date DESC");
                // A null cursor ends the loop at once and gives an empty list; otherwise
                // moveToNext walks every row, starting from before the first.
                while (cursor != null && cursor.moveToNext()) {
                    voicemails.add(fromCursor(cursor));
                }
            } finally {
                DbUtils.closeCursor(cursor);
            }
            return voicemails;
        }).subscribeOn(RxSchedulers.ioScheduler()).observeOn(RxSchedulers.mainThread());
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void deleteVoicemailsByReadStatus(boolean isRead) {
        // true matches rows stored with is_read 1, and false matches rows stored with 0.
        this.context.getContentResolver().delete(SoftphoneContract.Voicemails.contentUri, "is_read=?", new String[]{String.valueOf(isRead ? 1 : 0)});
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void deleteAllVoicemails() {
        this.context.getContentResolver().delete(SoftphoneContract.Voicemails.contentUri, null, null);
    }

    @Override // net.evvotec.sip.data.datasource.db.IDataManagerVoicemails
    public final void updateReadStatus(int[] voicemailIds, boolean isRead) {
        AppFeature.User.Calls.VoiceMail operation = AppFeature.User.Calls.VoiceMail.INSTANCE;
        this.logger.trace("[DataManagerVoicemails.updateVoicemailsReadStatus]", operation);
        BatchOperation batchOperation = new BatchOperation(this.context.getContentResolver(), "net.intermedia.mobile_callscape.db");
        for (int voicemailId : voicemailIds) {
            Integer voicemailId2 = Integer.valueOf(voicemailId);
            ContentProviderOperation.Builder builderNewUpdate = ContentProviderOperation.newUpdate(SoftphoneContract.Voicemails.contentUri);
            if (voicemailId2 != null) {
                builderNewUpdate.withSelection("_id=?", new String[]{String.valueOf(voicemailId2)});
                // The selection and the value are set together, so each queued update touches only
                // the listed id.
                builderNewUpdate.withValue("is_read", Integer.valueOf(isRead ? 1 : 0));
            }
            batchOperation.add(builderNewUpdate.build());
            // Same 50-operation flush rule as deleteVoicemails.
            if (batchOperation.size() >= 50) {
                batchOperation.execute();
            }
        }
        batchOperation.execute();
    }
}
