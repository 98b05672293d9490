/*
 * Binds the meeting chat layout: a message list, a group of empty-state views, a progress bar and
 * an included editor section that has its own binding. Either inflate overload inflates the layout
 * and passes the root to bind. bind finds each view by id; for the editor it first finds the
 * container view and then delegates to LayoutMeetingChatEditorBinding.bind, so the result nests
 * one binding inside another.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final LinearLayout emptyViewsGroup;

  @NonNull
  public final ProgressBar progress;

  /**
   * Nested binding for the included editor. Its views are reached through this object rather than
   * as direct fields of this class.
   */
  @NonNull
  public final LayoutMeetingChatEditorBinding editorLayout;

  private FragmentMeetingChatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView messagesList, @NonNull LinearLayout emptyViewsGroup, @NonNull ProgressBar progress, @NonNull LayoutMeetingChatEditorBinding editorLayout) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.emptyViewsGroup = emptyViewsGroup;
    this.progress = progress;
    this.editorLayout = editorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meeting_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingChatBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break reports that view's resource name. For example,
    // a missing editor container leaves id at R.id.editorLayout.
    int id;
    missingId: {
      id = R.id.messagesList;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }
      id = R.id.emptyViewsGroup;
      LinearLayout emptyViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewsGroup == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.editorLayout;
      View editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }
      // Runs only once the container is known to exist. The nested bind does its own lookups
      // inside that container, and its exceptions are not caught here.
      LayoutMeetingChatEditorBinding binding_editorLayout = LayoutMeetingChatEditorBinding.bind(editorLayout);
      return new FragmentMeetingChatBinding((LinearLayout) rootView, messagesList, emptyViewsGroup, progress, binding_editorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
