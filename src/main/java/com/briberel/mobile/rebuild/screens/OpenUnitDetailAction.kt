package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.DeskUnitRow
import com.briberel.mobile.rebuild.nav.R

internal fun openUnitDetail(nav: NavHostController, unit: DeskUnitRow) {
    // Hands the unit reference to the detail screen through the current entry's saved state.
    nav.currentBackStackEntry?.savedStateHandle?.set<String?>("unit_ref", unit.ref)
    // Store the ref before navigating, because afterwards currentBackStackEntry is the detail
    // screen's entry.
    nav.navigate(R.s163(unit.id))
}
