/*
 * Opens the contact card screen for a Contact emitted by an RxJava 2 stream. It builds the intent
 * from the contact's lookup URI and starts it from the stored Context. Both branches of the kind
 * switch do the same thing, so kind does not change what happens.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.content.Context;
import android.net.Uri;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.ContactCardActivity;

public final class ContactCardConsumer implements Consumer {
    public final int kind;
    public final Context context;

    public ContactCardConsumer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Context context = this.context;
        switch (this.kind) {
            case 0: {
                // The emitted value must be a Contact; its lookup URI goes to createIntent as it
                // is.
                Uri uri = ((Contact) obj).getLookUpUri();
                context.startActivity(ContactCardActivity.Companion.createIntent(context, uri));
                return;
            }
            default: {
                Uri uri = ((Contact) obj).getLookUpUri();
                context.startActivity(ContactCardActivity.Companion.createIntent(context, uri));
                return;
            }
        }
    }
}
