package net.evvotec.anymeeting.common.ui

import androidx.activity.result.ActivityResultLauncher

/**
 * Couples a launcher, fixed at registration, with callbacks replaced per request.
 */
class PermissionsRequest<T>(val launcher: ActivityResultLauncher<T>, var actions: PermissionActions)
