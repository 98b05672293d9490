/*
 * Adapts ToolbarFragment click handlers to View.OnClickListener, so one listener class serves many
 * buttons. Each instance keeps the fragment and a handler id given at construction. Each click
 * passes the fragment and the clicked view to the static handler chosen by that id.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar;

import android.view.View;

// Routes a click to the toolbar handler selected by the handler id.
public final class ToolbarClickListener implements View.OnClickListener {
    public final int handlerId;
    public final ToolbarFragment fragment;

    public ToolbarClickListener(ToolbarFragment toolbarFragment, int handlerId) {
        this.handlerId = handlerId;
        this.fragment = toolbarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int handlerId = this.handlerId;
        ToolbarFragment toolbarFragment = this.fragment;
        // Ids 0 to 7 map to fixed handlers. Any other value, such as 8 or a negative id, goes to
        // the participants handler, so no id makes this method throw.
        switch (handlerId) {
            case 0:
                ToolbarFragment.onAnnotationToggleClick$lambda$10(toolbarFragment, view);
                return;
            case 1:
                ToolbarFragment.onGridModeClick$lambda$8(toolbarFragment, view);
                return;
            case 2:
                ToolbarFragment.onUnlockMeetingClick$lambda$9(toolbarFragment, view);
                return;
            case 3:
                ToolbarFragment.onRecordingToggleClick$lambda$11(toolbarFragment, view);
                return;
            case 4:
                ToolbarFragment.onToolbarPagerClick$lambda$4(toolbarFragment, view);
                return;
            case 5:
                ToolbarFragment.onEncryptionInfoClick$lambda$3(toolbarFragment, view);
                return;
            case 6:
                ToolbarFragment.onPagerSwitchClick$lambda$6(toolbarFragment, view);
                return;
            case 7:
                ToolbarFragment.onPagerResetClick$lambda$5(toolbarFragment, view);
                return;
            default:
                ToolbarFragment.onParticipantsClick$lambda$7(toolbarFragment, view);
                return;
        }
    }
}
