/*
 * Lists the operations a presenter can call on the new-message screen, each recorded and replayed
 * by INewMessageView$$State.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Collection;

/**
 * With no method-level annotations here, this type-level strategy is the declared default for
 * every method.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface INewMessageView extends MvpView {
    void hideProgressDialog();

    void setSearchContacts(Collection collection);

    void setSmsEnabled(Boolean enabled);

    void showError(int messageId);

    void showErrorWithArgs(int messageId, Object... args);

    void showProgressDialog(int messageId);
}
