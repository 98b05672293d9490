/*
 * Declares what the chat settings screen shows and gets MVP command replay for it.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface IChatSettingsView extends MvpView {
    void setNotificationsEnabled(boolean enabled);

    void setGroupNotificationsClickable(boolean enabled);

    void setGroupNotificationsEnabled(boolean isEnabled);

    void setAttachmentsShown(boolean isEnabled);

    /**
     * This overrides the interface default so that the dialog is not shown again when the view is
     * restored.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showClearAttachmentsConfirmation(String dialogText);

    void setClearAttachmentsDescription(String description);
}
