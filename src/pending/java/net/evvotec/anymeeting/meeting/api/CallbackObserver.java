/*
 * Observer that routes each changed value by kind. Kind 0 sends the value, with a Function1
 * target, to MeetingStateLiveData.forwardToObserver. Every other kind passes the value as an
 * IBinderConferenceConnection to ConferenceServiceConnectionObserver.onConnected.
 */
package net.evvotec.anymeeting.meeting.api;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver implements Observer {

   public final int kind;
   public final Object target;

   public CallbackObserver(
      final Object target,
      final int kind) {
      this.kind = kind;
      this.target = target;
   }

   // kind selects which target the changed value is forwarded to
   @Override
   public final void onChanged(Object obj) {
      final int kind = this.kind;
      final Object target = this.target;
      switch (kind) {
         case 0:
            MeetingStateObserver.MeetingStateLiveData.forwardToObserver((Function1) target, obj);
            return;
         default:
            // The default branch covers every kind except 0. A mismatched target or value type
            // fails with ClassCastException.
            ConferenceServiceConnectionObserver.onConnected((ConferenceServiceConnectionObserver) target,
                    (IBinderConferenceConnection) obj);
            return;
      }
   }
}
