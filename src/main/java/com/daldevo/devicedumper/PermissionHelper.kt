package com.daldevo.devicedumper

import android.content.Context

/**
 * Permission checks for the parts of the dump that need one.
 */
interface PermissionHelperInterface

class PermissionHelperImplementation(context: Context) : PermissionHelperInterface
