/*
 * Binds the meeting security settings layout: eight TwoLinesSwitch views, named for muting,
 * camera, screen sharing, chat, notes, private messages and auto lock, plus two text views. Either
 * inflate overload inflates the layout detached, optionally adds it to a parent and passes the
 * root to bind. bind looks up the ten children in a fixed order and stops at the first missing
 * one, throwing with its resource name. Only when all ten are found does it build the instance,
 * which then just holds the final references.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.TwoLinesSwitch;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The switch fields keep the same order as the constructor parameters and the lookups in bind.
   * Adding a view means updating all three places.
   */
  @NonNull
  public final TwoLinesSwitch muteOthers;

  @NonNull
  public final TwoLinesSwitch unmuteSelf;

  @NonNull
  public final TwoLinesSwitch unmuteCamera;

  @NonNull
  public final TwoLinesSwitch shareScreen;

  @NonNull
  public final TwoLinesSwitch canUseChat;

  @NonNull
  public final TwoLinesSwitch canUseNotes;

  @NonNull
  public final TwoLinesSwitch canUsePrivateMessages;

  @NonNull
  public final TwoLinesSwitch autoLock;

  @NonNull
  public final TextView e2ee;

  @NonNull
  public final TextView e2eRestrictionsLabel;

  /**
   * The parameters are positional: ten views of only two types. Swapping two switch arguments
   * still compiles and binds the wrong fields.
   */
  private FragmentMeetingSecuritySettingsBinding(@NonNull LinearLayout rootView, @NonNull TwoLinesSwitch muteOthers, @NonNull TwoLinesSwitch unmuteSelf, @NonNull TwoLinesSwitch unmuteCamera, @NonNull TwoLinesSwitch shareScreen, @NonNull TwoLinesSwitch canUseChat, @NonNull TwoLinesSwitch canUseNotes, @NonNull TwoLinesSwitch canUsePrivateMessages, @NonNull TwoLinesSwitch autoLock, @NonNull TextView e2ee, @NonNull TextView e2eRestrictionsLabel) {
    this.rootView = rootView;
    this.muteOthers = muteOthers;
    this.unmuteSelf = unmuteSelf;
    this.unmuteCamera = unmuteCamera;
    this.shareScreen = shareScreen;
    this.canUseChat = canUseChat;
    this.canUseNotes = canUseNotes;
    this.canUsePrivateMessages = canUsePrivateMessages;
    this.autoLock = autoLock;
    this.e2ee = e2ee;
    this.e2eRestrictionsLabel = e2eRestrictionsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_meeting_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingSecuritySettingsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. Because the checks run in order, a layout lacking both
    // autoLock and e2ee reports only R.id.autoLock, the earlier one.
    int id;
    missingId: {
      id = R.id.muteOthers;
      TwoLinesSwitch muteOthers = ViewBindings.findChildViewById(rootView, id);
      if (muteOthers == null) {
        break missingId;
      }
      id = R.id.unmuteSelf;
      TwoLinesSwitch unmuteSelf = ViewBindings.findChildViewById(rootView, id);
      if (unmuteSelf == null) {
        break missingId;
      }
      id = R.id.unmuteCamera;
      TwoLinesSwitch unmuteCamera = ViewBindings.findChildViewById(rootView, id);
      if (unmuteCamera == null) {
        break missingId;
      }
      id = R.id.shareScreen;
      TwoLinesSwitch shareScreen = ViewBindings.findChildViewById(rootView, id);
      if (shareScreen == null) {
        break missingId;
      }
      id = R.id.canUseChat;
      TwoLinesSwitch canUseChat = ViewBindings.findChildViewById(rootView, id);
      if (canUseChat == null) {
        break missingId;
      }
      id = R.id.canUseNotes;
      TwoLinesSwitch canUseNotes = ViewBindings.findChildViewById(rootView, id);
      if (canUseNotes == null) {
        break missingId;
      }
      id = R.id.canUsePrivateMessages;
      TwoLinesSwitch canUsePrivateMessages = ViewBindings.findChildViewById(rootView, id);
      if (canUsePrivateMessages == null) {
        break missingId;
      }
      id = R.id.autoLock;
      TwoLinesSwitch autoLock = ViewBindings.findChildViewById(rootView, id);
      if (autoLock == null) {
        break missingId;
      }
      // The two text views are looked up after all eight switches, so they are reported as missing
      // only when every switch exists.
      id = R.id.e2ee;
      TextView e2ee = ViewBindings.findChildViewById(rootView, id);
      if (e2ee == null) {
        break missingId;
      }
      id = R.id.e2eRestrictionsLabel;
      TextView e2eRestrictionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (e2eRestrictionsLabel == null) {
        break missingId;
      }
      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentMeetingSecuritySettingsBinding((LinearLayout) rootView, muteOthers, unmuteSelf, unmuteCamera, shareScreen, canUseChat, canUseNotes, canUsePrivateMessages, autoLock, e2ee, e2eRestrictionsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
