package net.evvotec.sip.utils.permissions

import javax.inject.Inject
import javax.inject.Singleton
import net.evvotec.sipdata.utils.BasePermissionsManager

/**
 * The app's permissions manager, one for the whole app.
 */
@Singleton
class PermissionsManager @Inject constructor() : BasePermissionsManager()
