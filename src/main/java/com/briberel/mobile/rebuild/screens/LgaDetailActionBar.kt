/*
 * Draws one action button that, when tapped, pops the navigation back stack instead of opening a
 * new screen.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton

internal class LgaDetailActionBar(
    private val lgaNameForBar: String,
    private val nav: NavHostController,
) {

    /**
     * Declared on RowScope so weight(1f) can take the row's free width, which means callers must
     * invoke it inside a Row.
     */
    @Composable
    operator fun RowScope.invoke() {
        KpnButton(
            text = if (lgaNameForBar.isNotBlank()) "Read $lgaNameForBar news" else "Read LGA news",
            onClick = { nav.popBackStack() },
            modifier = Modifier.weight(1f),
        )
    }
}
