package net.evvotec.anymeeting.common.di;

import java.util.Map;

/**
 * A host (application, activity or fragment) that holds the modules' dependencies, keyed by their
 * class.
 */
public interface HasDependencies {
    Map<? extends Class<?>, ?> getDependencies();
}
