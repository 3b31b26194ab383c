/*
 * Renders one year filter chip in a lazy list for each entry, using the entry at the given index
 * as its label. A chip is selected when the shared yearChipDelegate state equals its label. The
 * "All years" chip is selected instead when that state is null. The click handler is built from
 * the label and that same state, and is remembered so it is recreated only when the label changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda

class YearChipItem(
    val items: List<Any?>,
    val yearChipDelegate: MutableState<String?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Dirty bits: 0b0110 for the scope, 0b110000 for the index.
        var dirty = changedFlags
        if ((changedFlags and 0b0110) == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if ((changedFlags and 0b110000) == 0) {
            dirty = dirty or if (composer.changed(index)) 0b0010_0000 else 0b0001_0000
        }
        // The body is skipped only when the composer allows skipping and the flags read exactly
        // 0x92. That value means the scope is unchanged (0b0010), the index is unchanged
        // (0b0001_0000) and bit 0x80 came in from changedFlags; any other mix recomposes.
        if ((dirty and 0x93) != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            // Every entry must be a String, or this cast throws ClassCastException.
            val label = items.get(index) as String
            composer.startReplaceGroup(1828022862)
            val isAll = label == "All years"
            // "All years" is selected when no year is chosen.
            val selected = if (isAll) yearChipDelegate.value == null else yearChipDelegate.value == label
            composer.startReplaceGroup(1860088910)
            val changed = composer.changed(label)
            var onClick = composer.rememberedValue()
            // Recreated when the label changes or nothing has been remembered yet, so the handler
            // never keeps a stale label.
            if (changed or (onClick === Composer.Empty)) {
                onClick = com.briberel.mobile.rebuild.screens.YearChipOnClick(label, yearChipDelegate)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            com.briberel.mobile.rebuild.screens.SpecChip(
                selected,
                onClick as Function0<Unit>,
                rememberComposableLambda(-2048001390, true, com.briberel.mobile.rebuild.screens.YearChipLabel(label), composer, 54),
                composer,
                384,
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
