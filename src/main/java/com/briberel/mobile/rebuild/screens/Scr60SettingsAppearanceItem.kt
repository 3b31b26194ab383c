/*
 * Settings entry for appearance. Tapping it navigates the given controller to the "s150" route.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class Scr60SettingsAppearanceItem(
    private val nav: NavHostController,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        MbEntryRow("Appearance", "System, Light or Dark", { nav.navigate("s150") })
    }
}
