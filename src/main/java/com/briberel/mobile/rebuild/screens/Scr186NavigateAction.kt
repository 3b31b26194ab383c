/*
 * Wraps navigation to the route built by R.s187 for one id as a no-argument function, so it can be
 * passed as a click handler.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.nav.R

internal class Scr186NavigateAction(
    private val nav: NavHostController,
    private val id: Int
) : () -> Unit {
  override fun invoke() {
    nav.navigate(R.s187(id))
  }
}
