/*
 * Packs a click action as a no-argument function object that navigates the controller to the route
 * R.s185 builds from the incident's id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.nav.R

private class OpenIncidentAction(
    private val nav: NavHostController,
    private val incident: SecurityIncidentRow,
) : () -> Unit {
    override fun invoke() {
        nav.navigate(R.s185(incident.id))
    }
}
