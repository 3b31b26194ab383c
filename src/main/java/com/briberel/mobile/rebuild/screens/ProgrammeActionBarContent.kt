/*
 * Shows a full-width button that opens programme creation for whichever kind the shared kind state
 * holds when the button is tapped.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnButton

/**
 * Action bar of [Scr88Programmes]: opens programme creation for the
 * currently selected kind.
 */
@Composable
internal fun ColumnScope.ProgrammeActionBarContent(
    nav: NavHostController,
    kind: MutableState<String>,
) {
    // The route string is built inside the click handler, so it reads kind.value at tap time: for
    // kind "x" it passes "programs_x" to R.s100 and navigates to the result.
    KpnButton(
        "New programme",
        onClick = { nav.navigate(R.s100("programs_" + kind.value)) },
        modifier = Modifier.fillMaxWidth(),
    )
}
