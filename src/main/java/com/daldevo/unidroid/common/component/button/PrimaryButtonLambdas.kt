/*
 * Holds composable lambda values for PrimaryButton bodies. Row-scoped lambdas place a "Button"
 * label and a heart icon in the button's row, in several combinations. Two column-scoped lambdas
 * stack PrimaryButton instances that take those bodies as content. Every click handler is empty,
 * so the buttons only show their layout and states.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.intermedia.mobile_callscape.R

/**
 * Text comes before Icon, so the label sits left of the icon. The null contentDescription leaves
 * the icon unlabelled for accessibility services.
 */
val PrimaryButtonContent1: @Composable RowScope.() -> Unit = {
    Text(text = "Button")
    Icon(painterResource(id = R.drawable.ic_heart_24), contentDescription = null)
}

/**
 * Same body as Content1, kept as its own value for the second button below.
 */
val PrimaryButtonContent2: @Composable RowScope.() -> Unit = {
    Text(text = "Button")
    Icon(painterResource(id = R.drawable.ic_heart_24), contentDescription = null)
}

/**
 * Icon-only body, with no label.
 */
val PrimaryButtonContent3: @Composable RowScope.() -> Unit = {
    Icon(painterResource(id = R.drawable.ic_heart_24), contentDescription = null)
}

/**
 * Text-only body, with no icon.
 */
val PrimaryButtonContent4: @Composable RowScope.() -> Unit = {
    Text(text = "Button")
}

/**
 * The buttons stack vertically. The 2dp top and bottom padding on each puts 4dp between
 * neighbours.
 */
val PrimaryButtonContent5: @Composable ColumnScope.() -> Unit = {
    PrimaryButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        content = PrimaryButtonContent1
    )
    PrimaryButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        content = PrimaryButtonContent2
    )
    PrimaryButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        content = PrimaryButtonContent3
    )
    PrimaryButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        content = PrimaryButtonContent4
    )
}

/**
 * Text-and-icon body for the loading button below.
 */
val PrimaryButtonContent6: @Composable RowScope.() -> Unit = {
    Text(text = "Button")
    Icon(painterResource(id = R.drawable.ic_heart_24), contentDescription = null)
}

/**
 * Passes loading = true. PrimaryButton decides how to draw that state.
 */
val PrimaryButtonContent7: @Composable ColumnScope.() -> Unit = {
    PrimaryButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        loading = true,
        content = PrimaryButtonContent6
    )
}
