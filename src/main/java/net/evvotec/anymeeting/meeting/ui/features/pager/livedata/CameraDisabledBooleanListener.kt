/*
 * A Boolean callback whose invoke throws NullPointerException for every argument.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

private class CameraDisabledBooleanListener :
    Function1<Boolean, Unit> {
    override fun invoke(isCameraDisabledByUser: Boolean) {
        throw NullPointerException()
    }
}
