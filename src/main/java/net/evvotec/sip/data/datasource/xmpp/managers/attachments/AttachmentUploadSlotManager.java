/*
 * Gets HTTP upload slots for message attachments over XMPP, using the "urn:xmpp:http:upload:0"
 * protocol. The constructor registers the parser for "slot" replies and attaches a connection
 * listener that is handed this manager. discoverUploadService must run first: it caches the
 * server's upload service in a mutable field. requestUploadSlot then uses that cached service for
 * the size check and the request address, and it throws while nothing is cached.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.attachments;

import kotlin.Lazy;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQ;
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult;
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.providers.SlotRequestIQProvider;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.ILogger;
import net.evvotec.sipdata.utils.log.LazyLoggerProvider;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager;
import org.jivesoftware.smackx.httpfileupload.UploadService;

public final class AttachmentUploadSlotManager extends XmppManagerBase {
    public static final Companion Companion = new Companion();
    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            return new AttachmentUploadSlotManager(connection);
        }
    };
    /**
     * Logger is built on the first getLogger call, not at construction.
     */
    private final Lazy loggerLazy;
    /**
     * Stays null until discovery finds a service. A later discovery that finds none resets it to
     * null.
     */
    private UploadService uploadService;

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    private AttachmentUploadSlotManager(XMPPConnection connection) {
        super(connection);
        this.loggerLazy = LazyLoggerProvider.lazyLogger(this, AppSoftwareLevel.DataSource.Network.Protocol.XMPP.INSTANCE, AppFeature.User.Messaging.Attachments.INSTANCE);
        // Registered on every construction with no check first, unlike the other managers'
        // check-then-add pattern.
        ProviderManager.addIQProvider("slot", "urn:xmpp:http:upload:0", new SlotRequestIQProvider());
        connection.addConnectionListener(new AttachmentUploadConnectionListener(this));
    }

    /**
     * Fails fast with SmackMessageException when no service is cached. Otherwise it sends a
     * SlotRequestIQ to the service and blocks in nextResultOrThrow, which throws on an error reply
     * or a timeout. For example, with a 10485760-byte limit, a 12000000-byte file never reaches
     * the server and raises IllegalArgumentException.
     */
    public final SlotRequestIQResult requestUploadSlot(String filename, long fileSize, String recipientJid, boolean slotFlag) throws SmackException, InterruptedException, XMPPException.XMPPErrorException {
        XMPPConnection connection = connection();
        // Reading the field once means the null check and the later calls use the same service,
        // even if discovery replaces it meanwhile.
        UploadService service = this.uploadService;
        if (service == null) {
            throw new SmackException.SmackMessageException("No upload service specified and also none discovered.");
        } else if (service.acceptsFileOfSize(fileSize)) {
            Stanza nextResultOrThrow = connection.createStanzaCollectorAndSend(new SlotRequestIQ(service.getAddress(), filename, fileSize, recipientJid, slotFlag)).nextResultOrThrow();
            // The cast relies on SlotRequestIQProvider, registered in the constructor, having
            // parsed the reply.
            return (SlotRequestIQResult) nextResultOrThrow;
        } else {
            throw new IllegalArgumentException("Requested file size '" + fileSize + "' is greater than max allowed size '" + service.getMaxFileSize() + "'");
        }
    }

    public final boolean isUploadServiceAvailable() {
        return this.uploadService != null;
    }

    public final void discoverUploadService() throws XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException, SmackException.NoResponseException {
        XMPPConnection connection = connection();
        HttpFileUploadManager uploadManager = HttpFileUploadManager.getInstanceFor(connection);
        // A failed discovery clears the cache, so isUploadServiceAvailable then reports false.
        this.uploadService = uploadManager.discoverUploadService() ? uploadManager.getDefaultUploadService() : null;
    }

    private ILogger getLogger() {
        return (ILogger) this.loggerLazy.getValue();
    }

    /**
     * Holds no members; only its single static instance exists.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
