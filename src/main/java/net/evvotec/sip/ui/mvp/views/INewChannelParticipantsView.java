/*
 * Declares what a presenter can do to the new-channel participants screen and, through strategy
 * annotations, how INewChannelParticipantsView$$State keeps each call for replay: list, selection,
 * title and progress calls keep their latest command, while errors are delivered once.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Collection;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

/**
 * The type-level strategy covers clearSearch and hideProgressDialog, which carry no annotation of
 * their own, so each keeps only its latest call.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface INewChannelParticipantsView extends MvpView {
    void clearSearch();

    void hideProgressDialog();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void markContactsAsDisabled(Collection<UiChannelContact> contacts);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void markContactsAsSelected(Collection<UiChannelContact> contacts);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void addContactToProvisionalList(UiChannelContact uiChannelContact);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void removeContactFromProvisionalList(String contactName);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setActivityTitle(int titleId);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProvisionalContacts(Collection<UiChannelContact> contacts);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProvisionalContactsListVisible(boolean visibility);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSearchContacts(Collection<UiChannelContact> contacts);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showProgressDialog(int messageId);

    /**
     * Errors use a one-time strategy: they are delivered once and then dropped instead of replayed
     * on every reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(int messageId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorWithArgs(int messageId, Object... args);

    /**
     * The first argument is the same string the state class stores as contactName.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateContactSelection(String phoneNumberJid, boolean selectionState);
}
