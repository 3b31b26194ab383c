/*
 * Wraps navigation to one briefing's detail screen in a zero-argument function object, so it can
 * serve directly as a click handler.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.BriefingRow
import com.briberel.mobile.rebuild.nav.R

internal class OpenBriefingAction(val nav: NavHostController, val briefing: BriefingRow) : () -> Unit {
    override fun invoke() { nav.navigate(R.s176(briefing.id)) }
}
