/*
 * Adds the Telegram section's entries to a lazy list by calling IctSectionEntries with the nav
 * controller and "Telegram".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class TelegramSectionEntries(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        IctSectionEntries(nav, "Telegram")
    }
}
