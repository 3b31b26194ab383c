/*
 * Draws one programme-kind chip for each index of a lazy list, acting as the item content
 * function. It takes the kind and label pair at that index and marks the chip selected when the
 * kind equals the current kind read from kindDelegate. Each kind's select callback is kept in the
 * composer's remembered slot.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ProgrammeChipItem(
    private val items: List<Pair<String,String>>,
    private val kindDelegate: MutableState<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Bits the caller already supplied are kept; the scope is compared only when neither bit
        // in mask 6 is set, adding 4 if it changed, else 2.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With scope unchanged (2), index unchanged (16), 128 set in changed and the lowest bit
        // clear, dirty and 147 equals 146, so the body is skipped.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321,dirty,-1,"androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        val  chipItems = items
        val  entry = chipItems[index]
        composer.startReplaceGroup(-134360456)
        val  kind = entry.component1()
        val  label = entry.component2()
        val  currentKind = programmesKind(kindDelegate)
        composer.startReplaceGroup(-697069521)
        val  kindChanged = composer.changed(kind)
        var  onSelect : Any? = composer.rememberedValue()
        // A new callback is built only when kind differs from last time or nothing is stored yet,
        // so the chip otherwise gets the same instance.
        if (kindChanged || onSelect == Composer.Empty) {
            onSelect = ProgrammeKindSelect(kind, kindDelegate)
            composer.updateRememberedValue(onSelect)
        }
        composer.endReplaceGroup()
        Mb2Chip(currentKind == kind, onSelect as Function0<Unit>, label, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
