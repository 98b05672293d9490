/*
 * Dagger factory whose get builds a new AttachmentUtils on every call, while create returns the
 * one shared factory instance kept in the nested holder class.
 */
package net.evvotec.sip.utils.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AttachmentUtils_Factory implements Factory<AttachmentUtils> {
  @Override
  public final AttachmentUtils get() {
    return new AttachmentUtils();
  }

  public static AttachmentUtils_Factory create() {
    // The holder's static field is set when the holder class is first used, so the shared factory
    // exists only after the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final AttachmentUtils_Factory INSTANCE = new AttachmentUtils_Factory();
  }
}
