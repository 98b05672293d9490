package net.evvotec.sip.ui.service;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import h.b0.i_2;
import h.w.c.t;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent;
import net.evvotec.sip.domain.interactors.chats.ChatsInteractor;
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsDataMapper;

/**
 * Supplies direct share targets built from the user's chats. ChooserTargetService exists from API
 * 23.
 */
@TargetApi(23)
public final class ChooserTargetServiceImpl extends ChooserTargetService {
    /**
     * Holds property metadata for the serviceComponent delegate declared below.
     */
    static final i_2[] delegatedProperties;
    public ChatItemsDataMapper chatItemsDataMapper;
    public ChatsInteractor interactor;
    /**
     * Lazy builds the component on first access and then keeps it. A null result is kept too, so
     * if no user was registered at that point, this service instance never gets one.
     */
    private final Lazy serviceComponentDelegate = LazyKt.lazy(ServiceComponentProvider.INSTANCE);

    static {
        t propertyReference = new t(Reflection.a(ChooserTargetServiceImpl.class), "serviceComponent", "getServiceComponent()Lnet/evvotec/sip/di/application/user/messagingservice/MessagingServiceComponent;");
        Reflection.a(propertyReference);
        delegatedProperties = new i_2[]{propertyReference};
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens only when a component exists. Otherwise the mapper and interactor stay
        // null.
        MessagingServiceComponent serviceComponent = (MessagingServiceComponent) this.serviceComponentDelegate.getValue();
        if (serviceComponent != null) {
            serviceComponent.inject(this);
        }
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName componentName, IntentFilter intentFilter) {
        List<ChooserTarget> list;
        // With no component, an empty list is returned rather than a failure.
        if (((MessagingServiceComponent) this.serviceComponentDelegate.getValue()) != null) {
            ChatItemsDataMapper mapper = this.chatItemsDataMapper;
            if (mapper != null) {
                ChatsInteractor chatsInteractor = this.interactor;
                if (chatsInteractor != null) {
                    // Every chat from the interactor is passed to the mapper, along with the
                    // chooser's component name.
                    list = mapper.toChooserTargets(this, componentName, chatsInteractor.getChats());
                } else {
                    // A component without injected fields ends in a throw here.
                    Intrinsics.b("mInteractor");
                    throw null;
                }
            } else {
                Intrinsics.b("mChatItemsDataMapper");
                throw null;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }
}
