/*
 * Renders an action bar section with one full-width "New event" button that navigates the given
 * controller to route s123.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.ui.KpnButton

class EventsActionBarContent(
    private val controller: NavHostController,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        KpnButton("New event",
            { controller.navigate("s123") }, Modifier.fillMaxWidth())
    }
}
