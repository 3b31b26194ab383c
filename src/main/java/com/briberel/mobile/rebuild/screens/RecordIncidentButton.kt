/*
 * Renders a full-width primary button labelled "Record an incident" that navigates to the fixed
 * route "s184" on click.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
internal fun RecordIncidentButton(nav: NavHostController) {
    StaffPrimaryButton("Record an incident", { nav.navigate("s184") }, Modifier.fillMaxWidth())
}
