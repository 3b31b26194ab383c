/*
 * Navigation callback bound to one source row; invoking it calls navigate with whatever R.s206
 * returns for that row's id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.nav.R

internal class ApproveSourceNav(private val nav: NavHostController, private val source: EditorialSourceRow) : () -> Unit {
    override fun invoke() {
        nav.navigate(R.s206(source.id))
    }
}
