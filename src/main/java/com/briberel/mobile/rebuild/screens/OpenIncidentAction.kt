/*
 * Navigates the given controller to the route that R.s185 builds from the incident's id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.nav.R

internal fun openIncident(nav: NavHostController, incident: SecurityIncidentRow) {
    nav.navigate(R.s185(incident.id))
}
