/*
 * Declares the operations a presenter uses to drive the screen that edits a channel's
 * participants, from contact lists and markers to dialogs, toasts, errors and the save button. The
 * class-level StateStrategyType makes AddToEndSingleStrategy the default queueing rule for these
 * methods.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Collection;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface IEditChannelParticipantsView extends MvpView {
    void setSearchContacts(Collection<UiChannelContact> value);

    /**
     * Takes contact ids as strings, unlike the UiChannelContact collections passed to
     * setSearchContacts and setProvisionalContacts.
     */
    void markContactsAsDisabled(Collection<String> value);

    void setProvisionalContacts(Collection<UiChannelContact> value);

    void removeContactFromProvisionalList(String jid);

    void setActivityTitle(int textRes);

    void updateContactSelection(String jid, boolean value);

    void showError(int errorMessageRes);

    /**
     * Takes format arguments for the error resource as varargs. A call with no arguments passes an
     * empty array.
     */
    void showErrorWithArgs(int errorMessageRes, Object... arg);

    void showProgressDialog(int textId);

    void hideProgressDialog();

    void showToast(int text);

    void closeKeyboard();

    void addContactToProvisionalList(UiChannelContact contact);

    void clearSearch();

    void setProvisionalContactsListVisible(final boolean visible);

    void setSaveBtnEnabled(boolean enabled);

    void showToastWithArgs(int text, Object... args);

    void markContactsAsSelected(Collection<String> contacts);
}
