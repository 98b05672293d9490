/*
 * Declares the contract for XMPP group rooms, split into three kinds of member. Event feeds are
 * raw RxJava PublishSubjects: they are hot, so a subscriber sees only events emitted after it
 * subscribes, and it must cast each item. Room queries and changes return lazy subscribeOn or
 * fromCallable operators, so no work starts until a caller subscribes. Sends return void, so no
 * outcome comes back through them.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import net.evvotec.delta.domain.DeltaOp;
import net.evvotec.sip.data.model.messaging.db.Mention;
import net.evvotec.sip.domain.model.messaging.MessageMention;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;

import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageReaction;
import net.evvotec.sip.domain.model.messaging.MessageReply;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

/**
 * Because the return types are concrete RxJava operator classes, an implementation can't return
 * any other Single or Completable without changing these signatures.
 */
public interface IMultiUserChatGateway {
    PublishSubject getInvitationsSubject();

    PublishSubject getSubjectChangesSubject();

    PublishSubject getPresenceSubject();

    PublishSubject getMemberUpdatesSubject();

    /**
     * The room is given by roomJid and its service by serviceJid; userJid is passed along with
     * them.
     */
    SingleSubscribeOn fetchRoomInfo(String roomJid, String serviceJid, String userJid);

    PublishSubject getRoomUpdatesSubject();

    void sendReaction(String chatJid, String messageId, String reaction, MessageReaction.Operation operation);

    void sendMessage(String messageId, String chatJid, String text, Message replyTo, List<Mention> mentions);

    void sendFileMessage(String chatJid, String messageId, String text, UploadFileRecord uploadFileRecord, Message message);

    void sendAttachmentMessage(String chatJid, String messageId, String text, long timestamp, MessageAttachment messageAttachment, MessageReply messageReply, List<MessageMention> mentions, List<DeltaOp> ops);

    /**
     * As a SingleSubscribeOn, this runs on the scheduler the implementation attached, not on the
     * subscriber's thread.
     */
    SingleSubscribeOn loadRooms();

    SingleSubscribeOn updateMembers(String channelJid, HashSet<String> members);

    SingleSubscribeOn leaveRoom(String roomJid);

    SingleSubscribeOn getRoomConfig(String roomJid);

    SingleSubscribeOn joinRoom(String roomJid);

    SingleSubscribeOn createRoom(String name, String description, List<String> members, boolean isPrivate);

    /**
     * Unlike most room queries here, this is a plain fromCallable with no scheduler attached, so
     * it runs on the subscribing thread unless the caller adds subscribeOn.
     */
    SingleFromCallable fetchRoomSettings(String roomJid);

    PublishSubject getErrorsSubject();

    void deleteMessage(Message message);

    SingleSubscribeOn getRoomMembers(String roomJid);

    SingleSubscribeOn changeAffiliation(String roomJid, String memberJid, String affiliation);

    SingleSubscribeOn getRoomDetails(String roomJid);

    /**
     * A Completable, so callers get only completion or an error, never a value.
     */
    CompletableSubscribeOn closeRoom(String roomJid);

    SingleSubscribeOn addMembers(String channelJid, HashSet<String> members);

    /**
     * Like closeRoom, this returns only completion or an error.
     */
    CompletableSubscribeOn destroyRoom(String roomJid);

    void setMuteStatus(int status, String chatJid, String value);

    void updateStatus(String chatJid, ChatInteraction.Status status);

    PublishSubject getMucEventsSubject();

    void uploadFile(String chatJid, String messageId, String text, UploadFileRecord uploadFileRecord);

    /**
     * Also a bare fromCallable, so the search runs on whatever thread subscribes.
     */
    SingleFromCallable searchRooms(String title, List<String> participants);

    /**
     * Signals completion only; whatever it clears, no value is returned.
     */
    CompletableSubscribeOn clearCache();

    SingleSubscribeOn getRoomInfo(String roomJid);

    void inviteMembers(String messageId, String roomJid, String text, List<String> members);

    void setRoomSubject(String roomJid, String subject);
}
