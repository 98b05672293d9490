/*
 * Declares the 28 calls made on the chat properties screen, which a view implements directly and
 * IChatPropertiesView$$State implements as a recording proxy. Each method maps to one command
 * class in that proxy, which forwards the arguments unchanged.
 */
package net.evvotec.sip.ui.mvp.views;

import android.net.Uri;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Collection;

import net.evvotec.sip.ui.mvp.model.chat.UIChannelTypeVisibility;

/**
 * Sets AddToEndSingleStrategy as the interface-wide default: the newest command of each kind
 * replaces the previous one in the queue.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface IChatPropertiesView extends MvpView {
    void callPhoneNumber(String phoneNumber);

    void hideProgressDialog();

    void notifyParticipantRemoved(String participant);

    void setAddParticipantsEnabled(boolean enabled);

    void setCanLeaveChannel(boolean canLeave);

    void setChannelDescription(String description);

    void setChannelEditable(boolean editable);

    void setChannelLogoDrawable();

    void setChannelLogoDrawableEnabled(boolean enabled);

    void setChannelLogoName(String name);

    void setChannelMutable(boolean mutable);

    void setChannelMuted(boolean muted);

    void setChannelName(String name);

    void setChannelTypeVisibility(UIChannelTypeVisibility visibility);

    void setMemberCountTitleStringRes(int stringRes);

    /**
     * The State class stores these arguments in reverse order but always forwards them as
     * (currentUserJid, participants).
     */
    void setParticipants(String currentUserJid, Collection participants);

    void setPhoneNumber(String phoneNumber);

    void setRemoveParticipantsEnabled(boolean enabled);

    void showCallsDisabledDialog(String message, boolean flag);

    void showError(int messageRes);

    /**
     * Varargs: a call with no extra arguments passes an empty array, which the State class stores
     * and forwards as is.
     */
    void showErrorFormatted(int messageRes, Object... formatArgs);

    void showLeaveChannelConfirmationDialog();

    void showParticipantRemovingProgress(String participant, boolean show);

    void showProgressDialog(int messageRes);

    void showToast(int messageRes);

    void showToastFormatted(int messageRes, Object... formatArgs);

    void startShowContactActivity(Uri uri);

    void updateParticipantsCount(int count);
}
