/*
 * Consumer that forwards each received value to a PendoGuideVisualActivity static handler, with
 * kind, set at construction, choosing the handler.
 */
package pendo.guide;

import sdk.pendo.io.actions.PendoCommand;
import sdk.pendo.io.activities.PendoGuideVisualActivity;
import sdk.pendo.io.d6.e;

public final class GuideConsumer implements e
{
    // 0 handles a command, anything else a boolean update
    public final int kind;
    public final PendoGuideVisualActivity activity;

    public GuideConsumer(PendoGuideVisualActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final PendoGuideVisualActivity activity = this.activity;
        // Kind 0 expects a PendoCommand and any other kind expects a Boolean. A value of the wrong
        // type throws ClassCastException.
        switch (kind) {
            case 0: {
                PendoGuideVisualActivity.pb(activity, (PendoCommand)o);
                return;
            }
            default: {
                PendoGuideVisualActivity.jb(activity, (Boolean)o);
                return;
            }
        }
    }
}
