/*
 * Renders one archived update row in a lazy list: the row at the given index gets a cached click
 * handler and is shown as a KpnCard whose body comes from ArchiveUpdateCardContent. Work is
 * skipped when the list reports the scope and index unchanged and the composer allows it. The
 * replace groups must open and close in this nested order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.ArchiveUpdateRow
import com.briberel.mobile.rebuild.ui.KpnCard

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

internal class ArchiveUpdateContent(private val items: List<*>, private val nav: androidx.navigation.NavHostController) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Dirty flags for the scope and index, used to skip unchanged items
        var dirty = changed
        if ((changed and 0x6) == 0) dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -632812321,
            dirty,
            -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
        )
        // This throws if the index is out of range or if the element is not an ArchiveUpdateRow.
        val item = items[index] as ArchiveUpdateRow
        composer.startReplaceGroup(16512907)
        composer.startReplaceGroup(1801648745)
        // The item is compared with changed, so an equal but distinct row keeps the old handler,
        // unlike the instance check on nav; or runs both checks so each keeps its slot.
        val invalid = composer.changed(item) or composer.changedInstance(nav)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = ArchiveUpdateClick(item, nav)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<Unit>
        composer.endReplaceGroup()
        // The card body is remembered under its key and is updated with the current item on each
        // pass.
        KpnCard(onClick = onClick, content = rememberComposableLambda(2008044952, true, ArchiveUpdateCardContent(item), composer, 54), composer = composer, changed = 0x180, changed1 = 0x1)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
