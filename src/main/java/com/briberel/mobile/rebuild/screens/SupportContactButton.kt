/*
 * Shows a full-width contact button that navigates to the "s55" route. The click lambda is
 * remembered with nav as its key, so it is rebuilt only when the NavHostController changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton

class SupportContactButton(private val nav: NavHostController) {
    @Composable
    operator fun invoke() {
        KpnButton("Contact KPN", modifier = Modifier.fillMaxWidth(), onClick = remember(nav) { { nav.navigate("s55") } })
    }
}
