/*
 * Calls delete on a CallOpParam, as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallOpParam

object UCallReferDeleteParam :
    (CallOpParam) -> Unit by deleteParam

private val deleteParam: (CallOpParam) -> Unit = CallOpParam::delete
