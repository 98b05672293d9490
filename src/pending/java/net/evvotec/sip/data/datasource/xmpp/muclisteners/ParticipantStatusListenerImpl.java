/*
 * Implements the library's participant status callbacks and keeps no state of its own. Each of the
 * fifteen callbacks first converts its full JID to a string, so a null full JID raises a
 * NullPointerException at that call. The callbacks that take a second Jid or a Resourcepart pass
 * it to Objects.toString, which accepts null. The nested IParticipantStatusListener interface
 * declares no methods.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners;

import java.util.Objects;

import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Resourcepart;

// Every callback ends by throwing a NullPointerException.
public class ParticipantStatusListenerImpl extends BaseMucListener implements ParticipantStatusListener {

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void a(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void b(EntityFullJid entityFullJid, Jid jid, String text) {
        entityFullJid.toString();
        Objects.toString(jid);
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void c(Resourcepart resourcepart, EntityFullJid entityFullJid) {
        entityFullJid.toString();
        Objects.toString(resourcepart);
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void d(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void e(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void f(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void g(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void h(EntityFullJid entityFullJid, Jid jid, String text) {
        entityFullJid.toString();
        Objects.toString(jid);
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void i(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void j(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void k(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void l(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void m(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void n(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    @Override // org.jivesoftware.smackx.muc.ParticipantStatusListener
    public final void o(EntityFullJid entityFullJid) {
        entityFullJid.toString();
        throw null;
    }

    /**
     * Declares no methods, so it imposes nothing on implementers.
     */
    public interface IParticipantStatusListener {
    }
}
