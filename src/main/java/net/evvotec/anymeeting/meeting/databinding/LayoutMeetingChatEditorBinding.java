/*
 * Binds the layout_meeting_chat_editor layout, rooted in a LinearLayout, to six typed children:
 * two LinearLayouts, two TextViews, an EditText and an ImageButton. Both inflate overloads build
 * the layout without attaching it and pass the root to bind. bind looks up the children in
 * declaration order. It throws a NullPointerException naming the first id that is absent, so
 * callers never get a partial binding.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class LayoutMeetingChatEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, so it is found and cast like any leaf view; its own children are not bound
   * here unless their ids appear below.
   */
  @NonNull
  public final LinearLayout privateRecipientBoard;

  @NonNull
  public final TextView privateLabel;

  @NonNull
  public final LinearLayout selectNewRecipientArea;

  @NonNull
  public final TextView recipientNameLabel;

  /**
   * Typed EditText rather than TextView, so a TextView with this id would fail the implicit cast
   * in bind.
   */
  @NonNull
  public final EditText chatEntryFieldEditText;

  /**
   * An ImageButton; an ImageView with this id would fail the cast, since ImageButton is the
   * subclass.
   */
  @NonNull
  public final ImageButton sendButton;

  private LayoutMeetingChatEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout privateRecipientBoard, @NonNull TextView privateLabel, @NonNull LinearLayout selectNewRecipientArea, @NonNull TextView recipientNameLabel, @NonNull EditText chatEntryFieldEditText, @NonNull ImageButton sendButton) {
    this.rootView = rootView;
    this.privateRecipientBoard = privateRecipientBoard;
    this.privateLabel = privateLabel;
    this.selectNewRecipientArea = selectNewRecipientArea;
    this.recipientNameLabel = recipientNameLabel;
    this.chatEntryFieldEditText = chatEntryFieldEditText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingChatEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that yields a view with no parent and no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingChatEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.layout_meeting_chat_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingChatEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when this block is left by break it holds the id
    // that came back null.
    missingId: {
      // Checked first, so if several views are absent the message names privateRecipientBoard.
      id = R.id.privateRecipientBoard;
      LinearLayout privateRecipientBoard = ViewBindings.findChildViewById(rootView, id);
      if (privateRecipientBoard == null) {
        break missingId;
      }
      id = R.id.privateLabel;
      TextView privateLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateLabel == null) {
        break missingId;
      }
      id = R.id.selectNewRecipientArea;
      LinearLayout selectNewRecipientArea = ViewBindings.findChildViewById(rootView, id);
      if (selectNewRecipientArea == null) {
        break missingId;
      }
      id = R.id.recipientNameLabel;
      TextView recipientNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameLabel == null) {
        break missingId;
      }
      id = R.id.chatEntryFieldEditText;
      // The generic result is cast on assignment, so a type mismatch raises ClassCastException
      // here, not the missing-view error.
      EditText chatEntryFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatEntryFieldEditText == null) {
        break missingId;
      }
      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      // All six lookups passed; the root still has to be a LinearLayout for this cast.
      return new LayoutMeetingChatEditorBinding((LinearLayout) rootView, privateRecipientBoard, privateLabel, selectNewRecipientArea, recipientNameLabel, chatEntryFieldEditText, sendButton);
    }
    // For example, if chatEntryFieldEditText is absent, id is R.id.chatEntryFieldEditText and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
