/*
 * Places a full-width button in a Column that passes the route R.s100 returns for "outreach" to
 * nav.navigate.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnButton

@Composable
/** Primary action — add a community-outreach entry. */
internal fun ColumnScope.OutreachActionButton(nav: NavHostController) {
    // The ColumnScope receiver limits this to Column content, and fillMaxWidth stretches the
    // button across that column.
    KpnButton(
        text = "New engagement",
        onClick = { nav.navigate(R.s100("outreach")) },
        modifier = Modifier.fillMaxWidth(),
    )
}
