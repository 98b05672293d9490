package net.evvotec.anymeeting.meeting.ui.features.common.backdrop;

import android.view.MotionEvent;
import android.view.View;

import kotlin.reflect.KProperty;

// Consumes every touch so it does not reach the views behind the backdrop.
public final class BackdropTouchConsumer implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        KProperty[] kPropertyArr = BackdropContainerLayout.delegatedProperties;
        // Returning true consumes the event, so views behind the backdrop never receive it.
        return true;
    }
}
