/*
 * Shows one promise as a promise row; a click passes the promise id through R.s10 to the nav
 * controller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.nav.R

@Composable
fun LazyItemScope.Scr06HomePromiseItem(
    promise: PromiseItem,
    nav: NavHostController,
) {
    PromiseRow(promise) { nav.navigate(R.s10(promise.id)) }
}
