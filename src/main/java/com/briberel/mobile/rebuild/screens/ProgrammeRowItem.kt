/*
 * Draws one programme row as a card inside a lazy list. The item function ignores its scope. It
 * passes the programme list, navigation controller and kind state on to ProgrammeRowCard, and
 * KpnCard renders that content through a remembered composable lambda.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.briberel.mobile.data.ProgramItem

internal class ProgrammeRowItem(
    private val programmes: List<ProgramItem>,
    private val nav: NavHostController,
    private val kindDelegate: MutableState<String>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when changed has 16 set, its lowest bit is clear and the composer is
        // skipping; the scope is never compared.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(592450207,changed,-1,"com.briberel.mobile.rebuild.screens.Scr88Programmes.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScreensMember2.kt:1569)")
        }
        val  rowProgrammes = programmes
        val  rowNav = nav
        val  rowKindDelegate = kindDelegate
        // The fixed key ties the wrapped ProgrammeRowCard content to one remembered slot in this
        // composer.
        KpnCard(rememberComposableLambda(-1869227467, true, ProgrammeRowCard(rowProgrammes, rowNav, rowKindDelegate), composer, 54), composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
