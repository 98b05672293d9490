/*
 * Runs one of four lookups keyed by a long, where type decides both what target is cast to and
 * what id means. The lookups are: server ids of messages in a given status after a date, a
 * voicemail transcription, a recent-history request through the chat gateway, and a contact photo
 * stream. target is cast without a check, so a type paired with the wrong kind of target fails
 * with ClassCastException.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway;
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.db.DbUtils;
import net.evvotec.sipdata.utils.db.QueryParams;

/**
 * Runs one of several id based lookups, selected by {@link #type}, against the given target.
 */
public final class MultiQueryCallable implements Callable {
    /**
     * Values 0, 1 and 2 have their own cases, and any other value opens a contact photo.
     */
    public final int type;
    /**
     * Depending on type, this is a DataManagerMessages, a DataManagerVoicemails, a
     * SingleUserChatGateway or a Context.
     */
    public final Object target;
    /**
     * Depending on type, this is a minimum message date, a voicemail row id, the value sent with
     * the recent request, or a contact id.
     */
    public final long id;

    public MultiQueryCallable(Object obj, int type, long id) {
        this.type = type;
        this.target = obj;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws FileNotFoundException {
        switch (this.type) {
            // Gathers the server ids of messages with status 1 or 0 whose msg_date is later than
            // the given date. A HashSet merges duplicate ids and null ids are skipped, so the set
            // has no order.
            case 0:
                long minDate = this.id;
                DataManagerMessages dataManagerMessages = (DataManagerMessages) this.target;
                dataManagerMessages.getClass();
                HashSet hashSet = new HashSet();
                Cursor cursorQuery2 = dataManagerMessages.contentResolver.query(SoftphoneContract.MessageStatus.withMessageUri, new String[]{"server_message_id"}, "message_status IN (?, ?) AND msg_date>?", DbUtils.toArgs(1, 0, Long.valueOf(minDate)), "status_timestamp DESC");
                if (cursorQuery2 != null) {
                    try {
                        if (cursorQuery2.moveToFirst()) {
                            do {
                                String string = DbUtils.getString(cursorQuery2, "server_message_id");
                                if (string != null) {
                                    hashSet.add(string);
                                }
                            } while (cursorQuery2.moveToNext());
                        }
                    } catch (Throwable error) {
                        try {
                            cursorQuery2.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                if (cursorQuery2 != null) {
                    cursorQuery2.close();
                }
                return hashSet;
            // Reads a voicemail's transcription. Both a missing row and any exception give null,
            // and exceptions are logged. The finally block closes the cursor on every path.
            case 1:
                long voicemailId = this.id;
                DataManagerVoicemails dataManagerVoicemails = (DataManagerVoicemails) this.target;
                dataManagerVoicemails.getClass();
                Cursor cursorQuery = null;
                try {
                    QueryParams queryParams = new QueryParams();
                    queryParams.uri = SoftphoneContract.Voicemails.contentUri;
                    queryParams.sortOrder = "date DESC";
                    queryParams.selection = "_id==?";
                    queryParams.selectionArgs = new String[]{String.valueOf(voicemailId)};
                    cursorQuery = dataManagerVoicemails.context.getContentResolver().query(queryParams.uri, new String[]{"transcription"}, queryParams.selection, queryParams.selectionArgs, queryParams.sortOrder);
                    return (cursorQuery == null || !cursorQuery.moveToFirst()) ? null : DbUtils.getString(cursorQuery, "transcription");
                } catch (Exception e) {
                    dataManagerVoicemails.logger.error(e, null);
                    return null;
                } finally {
                    DbUtils.closeQuietly(cursorQuery);
                }
            case 2:
                // The id is passed as the second argument of requestRecent, and the result is
                // mapped using the user's own jid.
                RecentRequestIQResult recentRequestIQResultS = ((SingleUserChatGateway) this.target).getXmppLib().requestRecent(null, Long.valueOf(this.id), null);
                String userJid = ((SingleUserChatGateway) this.target).getConfigHolder().getJid();
                return ((SingleUserChatGateway) this.target).getMessageMapper().toRecentHistoryResult(recentRequestIQResultS, userJid);
            // Opens the contact's photo_thumb_uri as a stream, which the caller must close. The
            // result is null when there is no contact row or no thumbnail, and an unreadable URI
            // throws FileNotFoundException.
            default:
                long contactId = this.id;
                Context context = (Context) this.target;
                Cursor cursorQuery3 = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_thumb_uri"}, "_id=?", new String[]{String.valueOf(contactId)}, null);
                if (cursorQuery3 != null) {
                    try {
                        if (cursorQuery3.moveToFirst() && cursorQuery3.getString(0) != null) {
                            InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(Uri.parse(cursorQuery3.getString(0)));
                            cursorQuery3.close();
                            return inputStreamOpenInputStream;
                        }
                    } catch (Throwable error) {
                        try {
                            cursorQuery3.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                if (cursorQuery3 != null) {
                    cursorQuery3.close();
                    return null;
                }
                return null;
        }
    }
}
