/*
 * Binds the chat recipients layout: a LinearLayout root with a recipients RecyclerView and a
 * SearchToolbar. inflate inflates the layout detached, optionally adds it to the parent and passes
 * it to bind. bind looks up the list and then the toolbar, and throws naming the first one absent.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.SearchToolbar;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingChatRecipientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recipientsList;

  @NonNull
  public final SearchToolbar searchToolbar;

  /**
   * Private; bind is the only path that builds an instance, and only after both lookups succeed.
   */
  private FragmentMeetingChatRecipientsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recipientsList, @NonNull SearchToolbar searchToolbar) {
    this.rootView = rootView;
    this.recipientsList = recipientsList;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingChatRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingChatRecipientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called directly.
    View root = inflater.inflate(R.layout.fragment_meeting_chat_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingChatRecipientsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recipientsList;
      RecyclerView recipientsList = ViewBindings.findChildViewById(rootView, id);
      if (recipientsList == null) {
        break missingId;
      }
      id = R.id.searchToolbar;
      SearchToolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }
      // Reached only when both views exist. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentMeetingChatRecipientsBinding((LinearLayout) rootView, recipientsList, searchToolbar);
    }
    // getResourceName turns the failed id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
