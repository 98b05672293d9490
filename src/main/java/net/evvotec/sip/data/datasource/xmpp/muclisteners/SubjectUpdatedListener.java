/*
 * Watches for non-error messages that carry a subject and reports subject changes for one chat.
 * The listener registers through BaseGlobalMucListener with SUBJECT_FILTER. Each matching stanza
 * is logged and checked against the chat id. It is then mapped into a SubjectUpdateEntity stamped
 * with server time and passed to the events listener.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners;

import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.mapper.IXmppEntityMapper;
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper;
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithSubjectFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class SubjectUpdatedListener extends BaseGlobalMucListener {
    /**
     * Compared with each stanza's from address through JidUtils.isSameJid, so it decides which
     * room's subject changes get through.
     */
    public final String chatId;
    public final ISubjectUpdatedListener listener;
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP.INSTANCE, AppFeature.User.Messaging.INSTANCE);
    public final XmppLibMessageDataMapper mapper;
    public static final AndFilter SUBJECT_FILTER = new AndFilter(MessageWithSubjectFilter.INSTANCE, new NotFilter(MessageTypeFilter.ERROR));

    public SubjectUpdatedListener(XmppLibMessageDataMapper xmppLibMessageDataMapper, String chatId, MucXmppLibWrapper.IMucXmppEventsListener eventsListener) {
        this.mapper = xmppLibMessageDataMapper;
        this.chatId = chatId;
        this.listener = eventsListener;
    }

    @Override // org.jivesoftware.smack.StanzaListener
    public final void processStanza(Stanza stanza) {
        ISubjectUpdatedListener iSubjectUpdatedListener;
        // Every filtered stanza is logged in full before the chat check, so subject messages from
        // other rooms are logged too.
        this.logger.info("[packet:" + stanza + "]", null);
        // Stanzas without an id, or from anywhere but this chat, are skipped.
        if (this.listener != null && stanza.getStanzaId() != null && stanza.getFrom() != null
                && JidUtils.isSameJid(this.chatId, stanza.getFrom().toString())) {
            // The cast holds because SUBJECT_FILTER lets only messages through.
            Message message = (Message) stanza;
            XmppLibMessageDataMapper xmppLibMessageDataMapper = this.mapper;
            String chatId = this.chatId;
            // Server time comes from the registered ServerTimeManager, or from the local clock
            // when either weak reference is empty.
            long serverTime = getServerTime();
            xmppLibMessageDataMapper.getClass();
            // The mapper receives the chat id, PRIVATE as subtype and the server time; a null
            // result means no update is reported.
            SubjectUpdateEntity subjectUpdateEntity = xmppLibMessageDataMapper.getEntityMapper().createSubjectUpdateEntity(message, new IXmppEntityMapper.CommonChatArgs(chatId, null, ChatSubType.PRIVATE, serverTime), null);
            if (subjectUpdateEntity != null && (iSubjectUpdatedListener = this.listener) != null) {
                iSubjectUpdatedListener.onSubjectUpdated(subjectUpdateEntity);
            }
        }
    }

    @Override // net.evvotec.sip.data.datasource.xmpp.muclisteners.BaseGlobalMucListener
    public final StanzaFilter getFilter() {
        return SUBJECT_FILTER;
    }

    public interface ISubjectUpdatedListener {
        void onSubjectUpdated(SubjectUpdateEntity subjectUpdateEntity);
    }
}
