/*
 * Maps a Contact to its display name. Any other input type throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.function.Function;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;

public final class ContactMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((Contact) obj).getDisplayName();
    }
}
