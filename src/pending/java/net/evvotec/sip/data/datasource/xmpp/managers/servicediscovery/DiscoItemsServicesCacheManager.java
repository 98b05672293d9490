/*
 * Answers disco#items lookups for the connection's own service domain from a cache keyed by entity
 * and by that domain's entity-capabilities version. The factory builds a manager and captures the
 * connection's service domain. Under the class lock it then replaces the static shortcutMechanism,
 * so only the newest manager's DiscoItemsShortcutMechanism stays registered through this factory.
 * That mechanism passes only requests for the captured domain to lookupDiscoItems, which tries the
 * in-memory itemsCache, then EntityCapsManager's discovery-items persistent cache, and finally
 * queries the server with discoverItems, storing a result in both caches. Checked exceptions from
 * the query escape unchanged through sneakyThrow.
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
import org.jivesoftware.smackx.caps.cache.DiscoveryItemsPersistentCache;
import org.jivesoftware.smackx.disco.DiscoItemsLookupShortcutMechanism;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;

public final class DiscoItemsServicesCacheManager extends XmppManagerBase {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds a single element, filled once in the static initializer and read at index 0 before
     * each logger access.
     */
    static final i_2[] propertyDelegates;

    static {
        t loggerProperty = new t(y.a(DiscoItemsServicesCacheManager.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;");
        y.a(loggerProperty);
        propertyDelegates = new i_2[]{loggerProperty};
    }

    /**
     * Creating a manager also registers a shortcut mechanism through a static
     * ServiceDiscoveryManager call. The mechanism of the previously created manager is removed first.
     */
    private static DiscoItemsShortcutMechanism shortcutMechanism;

    private static final XmppManagerFactory factory = new XmppManagerFactory() {
        @Override
        public XmppManagerBase create(XMPPConnection connection) {
            Intrinsics.checkNotNullParameter(connection, "connection");
            DiscoItemsServicesCacheManager discoItemsServicesCacheManager = new DiscoItemsServicesCacheManager(connection);
            // The domain is captured once, at creation. The new mechanism answers only for this
            // domain, and a null domain makes the mechanism's constructor throw.
            j.c.a.b xmppServiceDomain = connection.getXMPPServiceDomain();
            Intrinsics.areEqual(xmppServiceDomain, "connection.xmppServiceDomain");
            // Locking on the class makes the removal of the old mechanism and the registration of
            // the new one a single step, so concurrent create calls cannot leave two of these
            // mechanisms registered.
            synchronized (DiscoItemsServicesCacheManager.class) {
                if (shortcutMechanism != null) {
                    ServiceDiscoveryManager.removeDiscoItemsLookupShortcutMechanism(shortcutMechanism);
                }
                shortcutMechanism = new DiscoItemsShortcutMechanism(discoItemsServicesCacheManager, xmppServiceDomain);
                ServiceDiscoveryManager.addDiscoItemsLookupShortcutMechanism(shortcutMechanism);
            }
            return discoItemsServicesCacheManager;
        }
    };
    private final Lazy logger = LazyLoggerProvider.lazyLoggerDefault(this, LogTarget.Data.DataSource.Xmpp.Managers.INSTANCE, null, 2);
    /**
     * Keyed by jid/ver strings. It is read before the persistent cache, written after a successful
     * query, and cleared for a key whose query returned null.
     */
    private final j.c.c.d.c<String, DiscoverItems> itemsCache = new j.c.c.d.c<>(10);

    private static final class DiscoItemsShortcutMechanism extends DiscoItemsLookupShortcutMechanism {
        private final DiscoItemsServicesCacheManager manager;
        /**
         * The domain this mechanism was built for, compared with each requested jid.
         */
        private final j.c.a.b xmppServiceDomain;

        @Override
        public DiscoverItems getDiscoverItemsByUser(ServiceDiscoveryManager serviceDiscoveryManager, Jid jid) {
            // Only the connection's own service domain is served from the cache
            if (Intrinsics.areEqual(jid, this.xmppServiceDomain)) {
                return DiscoItemsServicesCacheManager.lookupDiscoItems(this.manager, serviceDiscoveryManager, jid);
            }
            // Any other jid, including null, returns null without touching either cache.
            return null;
        }

        public DiscoItemsShortcutMechanism(DiscoItemsServicesCacheManager discoItemsServicesCacheManager, j.c.a.b serviceDomain) {
            super("DiscoItemsServicesCacheManager", 101);
            Intrinsics.checkNotNullParameter(discoItemsServicesCacheManager, "manager");
            Intrinsics.checkNotNullParameter(serviceDomain, "xmppServiceDomain");
            this.manager = discoItemsServicesCacheManager;
            this.xmppServiceDomain = serviceDomain;
        }
    }

    // Looks up disco#items in the memory and persistent caches, querying the server and caching the result on a miss.
    public static final DiscoverItems lookupDiscoItems(DiscoItemsServicesCacheManager discoItemsServicesCacheManager, ServiceDiscoveryManager serviceDiscoveryManager, Jid jid) {
        try {
            DiscoverItems discoverItems = null;
            // A null manager ends in a NullPointerException from throw null, which the catch
            // rethrows unchanged.
            if (discoItemsServicesCacheManager == null) {
                throw null;
            }
            // Lookup proceeds only for a non-null jid on which C() returns true; anything else
            // returns null.
            if (jid != null && jid.C()) {
                XMPPConnection connection = discoItemsServicesCacheManager.connection();
                j.c.a.b xmppServiceDomain;
                EntityCapsManager.NodeVerHash nodeVerHash;
                String ver;
                // The version is read from the caps of the connection's service domain. With no
                // connection, no domain or no caps entry, ver stays null and nothing is looked up
                // or queried.
                if (connection != null && (xmppServiceDomain = connection.getXMPPServiceDomain()) != null
                        && (nodeVerHash = EntityCapsManager.getNodeVerHashByJid(xmppServiceDomain)) != null) {
                    ver = nodeVerHash.getVer();
                } else {
                    ver = null;
                }
                if (ver != null) {
                    // For example, a domain jid d with domain ver v1 gives the key d/v1, so after
                    // the domain's ver changes, the old entry is no longer read.
                    String key = jid + "/" + ver;
                    DiscoverItems cachedItems = discoItemsServicesCacheManager.itemsCache.get(key);
                    if (cachedItems == null) {
                        // A persistent hit is returned without being copied into itemsCache, so
                        // the next lookup for that key reads the persistent cache again. The cast
                        // fails if the installed cache is not a DiscoItemsPersistentCache.
                        DiscoveryItemsPersistentCache discoveryItemsPersistentCache = EntityCapsManager.getDiscoveryItemsPersistentCache();
                        if (discoveryItemsPersistentCache != null) {
                            cachedItems = ((DiscoItemsPersistentCache) discoveryItemsPersistentCache).load(key);
                        } else {
                            cachedItems = null;
                        }
                    }
                    if (cachedItems == null) {
                        if (serviceDiscoveryManager != null) {
                            // Without a ServiceDiscoveryManager there is nothing to query, and
                            // discoverItems stays null.
                            discoverItems = serviceDiscoveryManager.discoverItems(jid, null);
                        }
                        if (discoverItems == null) {
                            // A null result is not cached, and any earlier memory entry for the
                            // key is dropped.
                            discoItemsServicesCacheManager.itemsCache.remove(key);
                        } else {
                            discoItemsServicesCacheManager.itemsCache.put(key, discoverItems);
                            DiscoveryItemsPersistentCache discoveryItemsPersistentCache = EntityCapsManager.getDiscoveryItemsPersistentCache();
                            if (discoveryItemsPersistentCache != null) {
                                ((DiscoItemsPersistentCache) discoveryItemsPersistentCache).save(key, discoverItems);
                            }
                        }
                    } else {
                        Lazy loggerLazy = discoItemsServicesCacheManager.logger;
                        i_2 loggerProperty = propertyDelegates[0];
                        LogUtils.logDefault((Logger) loggerLazy.getValue(), "Restored disco#items from cache " + key, null, 2, null);
                        discoverItems = cachedItems;
                    }
                }
            }
            return discoverItems;
        } catch (Throwable undeclared) {
            // Catching Throwable lets discoverItems' checked exceptions leave a method that
            // declares none. sneakyThrow never returns, so the throw only ends the method.
            throw sneakyThrow(undeclared);
        }
    }

    public DiscoItemsServicesCacheManager(XMPPConnection connection) {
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
