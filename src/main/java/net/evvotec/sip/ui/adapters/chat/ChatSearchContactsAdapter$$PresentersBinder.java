/*
 * Tells the MVP delegate how to create and attach the presence presenter that
 * ChatSearchContactsAdapter needs. getPresenterFields lists one field, and for it providePresenter
 * builds a PresenceListPresenter while bind stores it in the adapter's presenter field, where
 * onBindViewHolder reads it.
 */
package net.evvotec.sip.ui.adapters.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;

import net.evvotec.sip.ui.mvp.presenters.PresenceListPresenter;

public class ChatSearchContactsAdapter$$PresentersBinder extends PresenterBinder<ChatSearchContactsAdapter> {

    public class mPresenceListPresenterBinder extends PresenterField<ChatSearchContactsAdapter> {
        public mPresenceListPresenterBinder() {
            super("mPresenceListPresenter", PresenterType.LOCAL, null, PresenceListPresenter.class);
        }

        @Override
        public final void bind(ChatSearchContactsAdapter obj, MvpPresenter mvpPresenter) {
            // The cast matches the class named in the constructor above.
            obj.presenter = (PresenceListPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(ChatSearchContactsAdapter obj) {
            ChatSearchContactsAdapter adapter = obj;
            // Each call returns a new presenter built with no arguments.
            return new PresenceListPresenter();
        }
    }

    @Override
    public final ArrayList getPresenterFields() {
        // Capacity 1 matches the single presenter field added.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new mPresenceListPresenterBinder());
        return arrayList;
    }
}
