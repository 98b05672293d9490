package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;

/** The action mode over the selected chats: which actions it offers, and what it tells the user. */
public interface ChatsSelectionView extends MvpView {
    void resetSelection();

    void setMarkAsReadVisible(boolean visible);

    void setMuteState(boolean isMuted, boolean isMuteEnabled);

    void setPinState(boolean isUnpinned);

    void setLeaveItemVisible(boolean visible);

    void showToast(int messageId);

    void showConfirmationDialog(int messageId);

    void showMessageDialog(int messageId);

    void showDeleteDialog();

    void dismissSelection();
}
