package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

/* ─── Nav helper ─── */

/** Navigates to the given route using the shared nav controller. */
internal fun NavHostController.Scr160IntelNavAction(route: String) {
    // Navigates with default options, so each call adds a new back-stack entry.
    navigate(route)
}
