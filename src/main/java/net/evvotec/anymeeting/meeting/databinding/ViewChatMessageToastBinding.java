package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the chat message toast. getRoot returns the ConstraintLayout given to the
 * constructor.
 */
public final class ViewChatMessageToastBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ViewChatMessageToastBinding(ConstraintLayout rootView, ImageView avatar,
      TextView messageText, TextView senderNameText, TextView timeText) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
