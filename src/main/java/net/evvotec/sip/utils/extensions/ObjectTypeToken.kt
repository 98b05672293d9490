/*
 * Gson TypeToken that captures Any, that is java.lang.Object, as its type.
 */
package net.evvotec.sip.utils.extensions

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
