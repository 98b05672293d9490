/*
 * Supplies direct-share targets to the Android share sheet from the user's latest chats. The
 * messaging component is resolved lazily through ServiceComponentProvider, and onCreate uses it to
 * inject the mapper and the interactor. onGetChooserTargets checks the same component, loads the
 * latest chats synchronously and maps them to ChooserTarget objects for the requested component.
 * Without a valid user session the component is null, nothing is injected, and the share sheet
 * receives an empty list.
 */
package net.evvotec.sip.ui.service;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent;
import net.evvotec.sip.domain.interactors.messaging.IChooserServiceInteractor;
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsDataMapper;

/**
 * ChooserTargetService was introduced in API 23.
 */
@TargetApi(23)
public final class ChooserTargetServiceImpl extends ChooserTargetService {
    /**
     * Reflective description of the lazily delegated serviceComponent property, built once in the
     * static initializer below.
     */
    static final KProperty[] delegatedProperties;
    public ChatItemsDataMapper chatItemsDataMapper;
    public IChooserServiceInteractor interactor;
    /**
     * Kotlin's lazy runs the provider once and caches its result, null included. A service created
     * before a session exists therefore returns no targets for its whole lifetime, even if a
     * session starts later.
     */
    private final Lazy serviceComponentDelegate = LazyKt.lazy(ServiceComponentProvider.INSTANCE);

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChooserTargetServiceImpl.class), "serviceComponent", "getServiceComponent()Lnet/evvotec/sip/di/application/user/messagingservice/MessagingServiceComponent;");
        Reflection.property1(propertyReference);
        delegatedProperties = new KProperty[]{propertyReference};
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessagingServiceComponent serviceComponent = (MessagingServiceComponent) this.serviceComponentDelegate.getValue();
        if (serviceComponent != null) {
            serviceComponent.inject(this);
        }
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName componentName, IntentFilter intentFilter) {
        List<ChooserTarget> list;
        // This check protects the field reads below: the fields are injected only when the
        // component was non-null in onCreate, and the cached lazy value cannot change between the
        // two calls.
        if (((MessagingServiceComponent) this.serviceComponentDelegate.getValue()) != null) {
            ChatItemsDataMapper mapper = this.chatItemsDataMapper;
            if (mapper != null) {
                IChooserServiceInteractor chatsInteractor = this.interactor;
                if (chatsInteractor != null) {
                    // blockingGet holds the calling thread until the latest chats are available,
                    // then the mapper turns them into share targets.
                    list = mapper.toChooserTargets(this, componentName, chatsInteractor.getLatestChats().blockingGet());
                } else {
                    // Reached only if a component exists but injection left a field unset; each
                    // such branch ends with an exception naming the unset property.
                    Intrinsics.throwUninitializedPropertyAccessException("mInteractor");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mChatItemsDataMapper");
                throw null;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }
}
