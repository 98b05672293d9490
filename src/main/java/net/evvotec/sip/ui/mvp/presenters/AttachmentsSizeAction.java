/*
 * Reports attachment-size results to a ChatSettingsPresenter as an RxJava 1 Action1, with kind
 * choosing one of three branches: a size value, a size lookup error, or a settings error. The
 * first two both set the presenter's lastRefreshTime and push a formatted description into the
 * view state. The third logs the error and hands over to onSettingsError.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.views.IChatSettingsView;
import net.evvotec.sip.utils.ui.AttachmentUtils;

import rx.functions.Action1;

public final class AttachmentsSizeAction implements Action1 {
    public final int kind;
    public final ChatSettingsPresenter presenter;

    public AttachmentsSizeAction(ChatSettingsPresenter chatSettingsPresenter, int i) {
        this.kind = i;
        this.presenter = chatSettingsPresenter;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        ChatSettingsPresenter chatSettingsPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                // Kind 0 expects a Long, and any other value type throws ClassCastException. The
                // raw size itself is what gets stored in lastRefreshTime.
                long size = ((Long) obj).longValue();
                chatSettingsPresenter.lastRefreshTime = size;
                chatSettingsPresenter.getViewState().setClearAttachmentsDescription(chatSettingsPresenter.context.getString(R.string.pref_attachments_size, AttachmentUtils.formatSize(size)));
                return;
            case 1:
                Throwable throwable = (Throwable) obj;
                chatSettingsPresenter.logger.error(throwable, null);
                // On error the value drops to zero, so the description shows the formatted size of
                // 0 instead of a stale earlier size.
                chatSettingsPresenter.lastRefreshTime = 0L;
                chatSettingsPresenter.getViewState().setClearAttachmentsDescription(chatSettingsPresenter.context.getString(R.string.pref_attachments_size, AttachmentUtils.formatSize(0L)));
                return;
            default:
                Throwable error = (Throwable) obj;
                chatSettingsPresenter.logger.error(error, null);
                chatSettingsPresenter.onSettingsError();
                return;
        }
    }
}
