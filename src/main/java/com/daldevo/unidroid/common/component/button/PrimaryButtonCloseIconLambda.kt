package com.daldevo.unidroid.common.component.button

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import net.intermedia.mobile_callscape.R

// START: ComposableSingletonLambda
internal val primaryButtonCloseIconLambda: @Composable() () -> Unit = { Icon(painter = painterResource(R.drawable.ic_close_24), contentDescription = null) }
// END: ComposableSingletonLambda
