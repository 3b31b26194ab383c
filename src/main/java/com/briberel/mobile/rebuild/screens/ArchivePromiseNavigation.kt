/*
 * Click handler that navigates to route "s10/" followed by the promise's id, so id 42 opens
 * "s10/42".
 */
package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.PromiseItem

internal class ArchivePromiseNavigation(
        private val nav: NavHostController,
        private val promise: PromiseItem,
    ) : () -> Unit {
        override fun invoke() {
            nav.navigate("s10/${promise.id}")
        }
    }
