/*
 * Answers disco#info lookups for ServiceDiscoveryManager from a cache keyed by entity and by the
 * service domain's entity-capabilities version. The factory builds a manager, then under the class
 * lock swaps the static shortcutMechanism so that only the newest manager's
 * DiscoInfoShortcutMechanism stays registered through this factory. Each lookup goes through
 * lookupDiscoInfo, which tries the in-memory infoCache, then EntityCapsManager's persistent cache,
 * and finally queries the server with discoverInfo, storing a result in both caches. Checked
 * exceptions from the query leave the shortcut method unchanged through sneakyThrow.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery;

import h.b0.i_2;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import h.w.c.t;
import h.w.c.y;

import org.jxmpp.jid.Jid;

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase;
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory;
import net.evvotec.sipdata.LogUtils;
import net.evvotec.sipdata.utils.log.LazyLoggerProvider;
import net.evvotec.sipdata.utils.log.LogTarget;
import net.evvotec.sipdata.utils.log.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.caps.EntityCapsManager;
import org.jivesoftware.smackx.caps.cache.EntityCapsPersistentCache;
import org.jivesoftware.smackx.disco.DiscoInfoLookupShortcutMechanism;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;

public final class DiscoInfoServicesCacheManager extends XmppManagerBase {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds a single element, filled once in the static initializer and read at index 0 before
     * each logger access.
     */
    static final i_2[] propertyDelegates;

    static {
        t loggerProperty = new t(y.a(DiscoInfoServicesCacheManager.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;");
        y.a(loggerProperty);
        propertyDelegates = new i_2[]{loggerProperty};
    }

    /**
     * Creating a manager also registers a shortcut mechanism through a static
     * ServiceDiscoveryManager call. The mechanism of the previously created manager is removed first.
     */
    private static DiscoInfoShortcutMechanism shortcutMechanism;

    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            DiscoInfoServicesCacheManager discoInfoServicesCacheManager = new DiscoInfoServicesCacheManager(connection);
            // Locking on the class makes the removal of the old mechanism and the registration of
            // the new one a single step, so concurrent create calls cannot leave two of these
            // mechanisms registered.
            synchronized (DiscoInfoServicesCacheManager.class) {
                if (shortcutMechanism != null) {
                    ServiceDiscoveryManager.removeDiscoInfoLookupShortcutMechanism(shortcutMechanism);
                }
                shortcutMechanism = new DiscoInfoShortcutMechanism(discoInfoServicesCacheManager);
                ServiceDiscoveryManager.addDiscoInfoLookupShortcutMechanism(shortcutMechanism);
            }
            return discoInfoServicesCacheManager;
        }
    };
    private final Lazy logger = LazyLoggerProvider.lazyLoggerDefault(this, LogTarget.Data.DataSource.Xmpp.Managers.INSTANCE, null, 2);
    /**
     * Keyed by jid/ver strings. It is read before the persistent cache, written after a successful
     * query, and cleared for a key whose query returned null.
     */
    private final j.c.c.d.c<String, DiscoverInfo> infoCache = new j.c.c.d.c<>(1000);

    /**
     * Passes every lookup to lookupDiscoInfo together with the manager it was built for, whose
     * connection supplies the caps version and whose infoCache is used.
     */
    private static final class DiscoInfoShortcutMechanism extends DiscoInfoLookupShortcutMechanism {
        private final DiscoInfoServicesCacheManager manager;

        @Override
        public DiscoverInfo getDiscoverInfoByUser(ServiceDiscoveryManager serviceDiscoveryManager, Jid jid) {
            return DiscoInfoServicesCacheManager.lookupDiscoInfo(this.manager, serviceDiscoveryManager, jid);
        }

        public DiscoInfoShortcutMechanism(DiscoInfoServicesCacheManager discoInfoServicesCacheManager) {
            super("DiscoInfoServicesCacheManager", 101);
            Intrinsics.checkNotNullParameter(discoInfoServicesCacheManager, "manager");
            this.manager = discoInfoServicesCacheManager;
        }
    }

    // Looks up disco#info in the memory and persistent caches, querying the server and caching the result on a miss.
    public static final DiscoverInfo lookupDiscoInfo(DiscoInfoServicesCacheManager discoInfoServicesCacheManager, ServiceDiscoveryManager serviceDiscoveryManager, Jid jid) {
        try {
            DiscoverInfo discoverInfo = null;
            // A null manager ends in a NullPointerException from throw null, which the catch
            // rethrows unchanged.
            if (discoInfoServicesCacheManager == null) {
                throw null;
            }
            // Lookup proceeds only for a non-null jid on which C() returns true; anything else
            // returns null.
            if (jid != null && jid.C()) {
                XMPPConnection connection = discoInfoServicesCacheManager.connection();
                j.c.a.b xmppServiceDomain;
                EntityCapsManager.NodeVerHash nodeVerHash;
                String ver;
                // The version comes from the caps of the connection's service domain, not of jid,
                // so all entities share the domain's ver. With no connection, no domain or no caps
                // entry, ver stays null and the method returns null.
                if (connection != null && (xmppServiceDomain = connection.getXMPPServiceDomain()) != null
                        && (nodeVerHash = EntityCapsManager.getNodeVerHashByJid(xmppServiceDomain)) != null) {
                    ver = nodeVerHash.getVer();
                } else {
                    ver = null;
                }
                if (ver != null) {
                    // For example, jid conference.d with domain ver v1 gives the key
                    // conference.d/v1, so a new domain ver leaves earlier entries unread.
                    String key = jid + "/" + ver;
                    DiscoverInfo cachedInfo = discoInfoServicesCacheManager.infoCache.get(key);
                    if (cachedInfo == null) {
                        // A persistent hit is returned without being copied into infoCache, so the
                        // next lookup for that key reads the persistent cache again. The cast
                        // fails if the installed cache is not a DiscoInfoPersistentCache.
                        EntityCapsPersistentCache persistentCache = EntityCapsManager.getPersistentCache();
                        if (persistentCache != null) {
                            cachedInfo = ((DiscoInfoPersistentCache) persistentCache).load(key);
                        } else {
                            cachedInfo = null;
                        }
                    }
                    if (cachedInfo == null) {
                        if (serviceDiscoveryManager != null) {
                            discoverInfo = serviceDiscoveryManager.discoverInfo(jid, null);
                        }
                        if (discoverInfo == null) {
                            // A null result is not cached, and any earlier memory entry for the
                            // key is dropped.
                            discoInfoServicesCacheManager.infoCache.remove(key);
                        } else {
                            discoInfoServicesCacheManager.infoCache.put(key, discoverInfo);
                            EntityCapsPersistentCache persistentCache = EntityCapsManager.getPersistentCache();
                            if (persistentCache != null) {
                                ((DiscoInfoPersistentCache) persistentCache).save(key, discoverInfo);
                            }
                        }
                    } else {
                        Lazy loggerLazy = discoInfoServicesCacheManager.logger;
                        i_2 loggerProperty = propertyDelegates[0];
                        LogUtils.logDefault((Logger) loggerLazy.getValue(), "Restored disco#info from cache " + key, null, 2, null);
                        discoverInfo = cachedInfo;
                    }
                }
            }
            return discoverInfo;
        } catch (Throwable undeclared) {
            // Catching Throwable lets discoverInfo's checked exceptions leave a method that
            // declares none. sneakyThrow never returns, so the throw only ends the method.
            throw sneakyThrow(undeclared);
        }
    }

    public DiscoInfoServicesCacheManager(XMPPConnection connection) {
        super(connection);
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    public static final XmppManagerFactory getFactory() {
        return factory;
    }

    @Override
    protected Logger getLogger() {
        Lazy loggerLazy = this.logger;
        i_2 loggerProperty = propertyDelegates[0];
        return (Logger) loggerLazy.getValue();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is, with its type and
        // stack trace intact.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
