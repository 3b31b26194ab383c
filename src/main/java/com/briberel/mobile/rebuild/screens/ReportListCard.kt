/*
 * Draws one lazy-list item: a KpnCard whose content slot is ReportListCardContent, built over the
 * visible reports and the navigation controller. invoke follows the Compose calling convention. It
 * can skip when its change flags say nothing changed, and it wraps its work in trace events only
 * while a trace is running. It passes the card a remembered composable lambda as content.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.ui.CommonKt

internal class ReportListCard(
    private val visible: List<ReportItem>,
    private val nav: NavHostController,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // With the 0x11 mask giving 0x10 and a composer that allows skipping, the whole group is
        // skipped and the card keeps what it drew last time.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1947979679,
                changed,
                -1,
                "com.briberel.mobile.rebuild.screens.Scr72Reports.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScreensMember.kt:2758)",
            )
        }
        // rememberComposableLambda keeps one lambda holder under this key across recompositions
        // and updates it with a fresh ReportListCardContent each time, so the card always sees the
        // current visible list and nav.
        CommonKt.KpnCard(
            null,
            null,
            ComposableLambdaKt.rememberComposableLambda(
                975206149,
                true,
                ReportListCardContent(visible, nav),
                composer,
                54,
            ),
            composer,
            384,
            3,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
