/*
 * Holds typed references to the views of one chat-recipient list row built from the
 * list_item_chat_recipient layout. The two-argument inflate does the work: it inflates the layout
 * unattached, looks up five required children by ID, and either returns a binding or throws naming
 * the first missing child. The three-argument inflate wraps it and can attach the row to the
 * parent afterwards. All fields are set once in the constructor.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ListItemChatRecipientBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView attendeeAvatar;
  /**
   * Same object as rootView, because the constructor assigns both from the single root argument.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView attendeeHostCrown;

  public final TextView attendeeLetters;

  public final TextView attendeeName;

  public final ProgressBar joinProgress;

  public ListItemChatRecipientBinding(ConstraintLayout rootView,
      ImageView attendeeAvatar, ImageView attendeeHostCrown,
      TextView attendeeLetters, TextView attendeeName,
      ProgressBar joinProgress) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.rootLayout = rootView;
    this.attendeeHostCrown = attendeeHostCrown;
    this.attendeeLetters = attendeeLetters;
    this.attendeeName = attendeeName;
    this.joinProgress = joinProgress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ListItemChatRecipientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    ListItemChatRecipientBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(binding.rootView);
    }
    return binding;
  }

  public static ListItemChatRecipientBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the inflater from attaching the row. parent only supplies layout
    // parameters, and attaching is left to the caller or to the three-argument overload.
    View root = inflater.inflate(R.layout.list_item_chat_recipient, parent, false);
    int id;
    // id is set before each lookup. After a break it therefore holds the ID of the first child not
    // found, and the children after it are never checked.
    missingId: {
      id = R.id.attendeeAvatar;
      ImageView attendeeAvatar = (ImageView) ViewBindings.findChildViewById(root, id);
      if (attendeeAvatar == null) {
        break missingId;
      }

      id = R.id.attendeeHostCrown;
      ImageView attendeeHostCrown = (ImageView) ViewBindings.findChildViewById(root, id);
      if (attendeeHostCrown == null) {
        break missingId;
      }

      id = R.id.attendeeLetters;
      TextView attendeeLetters = (TextView) ViewBindings.findChildViewById(root, id);
      if (attendeeLetters == null) {
        break missingId;
      }

      id = R.id.attendeeName;
      TextView attendeeName = (TextView) ViewBindings.findChildViewById(root, id);
      if (attendeeName == null) {
        break missingId;
      }

      id = R.id.joinProgress;
      ProgressBar joinProgress = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (joinProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type fails
      // here with ClassCastException.
      return new ListItemChatRecipientBinding((ConstraintLayout) root, attendeeAvatar,
          attendeeHostCrown, attendeeLetters, attendeeName, joinProgress);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
