/*
 * Click action that navigates the controller to the route built from the LGA's slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.nav.R

internal class LgaNavigateAction(private val nav: NavHostController, private val lga: IntelLgaRow) : () -> Unit {
    override fun invoke() { nav.navigate(R.s173(lga.slug)) }
}
