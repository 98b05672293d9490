/*
 * Wraps ownerProducer in a named type; invoking it calls ownerProducer.
 */
package net.evvotec.anymeeting.meeting.ui.util

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by ownerProducer
