/*
 * Runs a room-membership change as a Callable. Both branches take the MUC domain from the
 * gateway's MucXmppLibWrapper and run a RoomMembersFunction on that wrapper's common executor.
 * They differ only in the final mode argument, 0 or 1.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.RoomMembersFunction;

import org.jxmpp.jid.DomainBareJid;

public final class MucRoomQueryTask implements Callable {
    /**
     * Variant 0 selects mode 0; any other value selects mode 1.
     */
    public final int variant;
    public final MultiUserChatGateway gateway;
    public final String channelJid;
    /**
     * The constructor keeps the caller's HashSet itself, so changes made to it before call() runs
     * reach the function.
     */
    public final Set members;

    public MucRoomQueryTask(MultiUserChatGateway multiUserChatGateway, String str, HashSet hashSet, int i) {
        this.variant = i;
        this.gateway = multiUserChatGateway;
        this.channelJid = str;
        this.members = hashSet;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.variant;
        MultiUserChatGateway multiUserChatGateway = this.gateway;
        switch (i) {
            case 0:
                String channelJid = this.channelJid;
                Set members = this.members;
                MucXmppLibWrapper mucXmppLibWrapper = multiUserChatGateway.mucWrapper;
                // The domain is resolved when call() runs, not when the task is built.
                DomainBareJid mucDomain = mucXmppLibWrapper.getMucDomain();
                CommonXmppLibWrapper commonXmppLibWrapper = mucXmppLibWrapper.commonWrapper;
                // The executor's result is cast to Boolean and returned as is, so a null result
                // comes back as null.
                return (Boolean) commonXmppLibWrapper.operationExecutor.execute(new RoomMembersFunction(commonXmppLibWrapper, mucDomain, channelJid, members, 0));
            default:
                String targetChannelJid = this.channelJid;
                Set targetMembers = this.members;
                MucXmppLibWrapper targetMucWrapper = multiUserChatGateway.mucWrapper;
                DomainBareJid targetMucDomain = targetMucWrapper.getMucDomain();
                CommonXmppLibWrapper targetCommonWrapper = targetMucWrapper.commonWrapper;
                // This branch unboxes and reboxes the result, so a null from the executor throws
                // NullPointerException here, unlike case 0.
                return Boolean.valueOf(((Boolean) targetCommonWrapper.operationExecutor.execute(new RoomMembersFunction(targetCommonWrapper, targetMucDomain, targetChannelJid, targetMembers, 1))).booleanValue());
        }
    }
}
