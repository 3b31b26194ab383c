/*
 * Full-width Done button that sends the user to the fixed route s06.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton

@Composable
fun ReportSubmittedDoneButton(nav: NavHostController) {
    KpnButton(
        text = "Done",
        onClick = { nav.navigate("s06") },
        modifier = Modifier.fillMaxWidth(),
    )
}
