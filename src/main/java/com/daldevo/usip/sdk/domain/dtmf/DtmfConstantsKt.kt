/*
 * Holds the one-character DTMF key symbols as compile-time constants. DtmfValue pairs each one
 * with its numeric code, and symbol lookups match these exact strings. JvmName fixes the Java
 * facade class name, so Java callers read them as static fields of DtmfConstantsKt.
 */
@file:JvmName("DtmfConstantsKt")

package com.daldevo.usip.sdk.domain.dtmf

public const val DTMF_SYMBOL_0: String = "0"
public const val DTMF_SYMBOL_1: String = "1"
public const val DTMF_SYMBOL_2: String = "2"
public const val DTMF_SYMBOL_3: String = "3"
public const val DTMF_SYMBOL_4: String = "4"
public const val DTMF_SYMBOL_5: String = "5"
public const val DTMF_SYMBOL_6: String = "6"
public const val DTMF_SYMBOL_7: String = "7"
public const val DTMF_SYMBOL_8: String = "8"
public const val DTMF_SYMBOL_9: String = "9"

public const val DTMF_SYMBOL_ASTERISK: String = "*"
public const val DTMF_SYMBOL_SHARP: String = "#"

public const val DTMF_SYMBOL_FLASH: String = "R"

public const val DTMF_SYMBOL_A: String = "A"
public const val DTMF_SYMBOL_B: String = "B"
public const val DTMF_SYMBOL_C: String = "C"
public const val DTMF_SYMBOL_D: String = "D"
