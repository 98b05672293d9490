/*
 * Maps a domain Contact to its UI form through UiContactsDataMapper.toUiContact, for use as an
 * RxJava 2 map step. Every kind takes the same path.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Function;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper;

public final class ContactDataMapperFunction implements Function {
    public final int kind;
    public final UiContactsDataMapper mapper;

    public ContactDataMapperFunction(UiContactsDataMapper uiContactsDataMapper, int i) {
        this.kind = i;
        this.mapper = uiContactsDataMapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            default:
                // An input that is not a Contact throws ClassCastException before the mapper is
                // reached.
                return this.mapper.toUiContact((Contact) obj);
        }
    }
}
