/*
 * Shows a full-width "Add new" button that navigates to the route R.s100 builds from the selected
 * kind.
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

@Composable
internal fun ColumnScope.AddNewButton(nav: NavHostController, selectedKind: MutableState<String?>) {
    // The `!!` throws if this is tapped while selectedKind is null, so a kind must be selected
    // first.
    KpnButton(
        "Add new",
        onClick = { nav.navigate(R.s100(selectedKind.value!!)) },
        Modifier.fillMaxWidth(),
    )
}
