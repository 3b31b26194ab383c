/*
 * Renders one archived story row inside a lazy list: it fetches the item at the given index, keeps
 * a click handler cached across recompositions, and draws it with ArchiveStoryCard. The lazy list
 * calls invoke for each visible index with its own composer and change flags, and the whole call
 * is skipped when neither the scope nor the index changed.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.ArchiveStoryRow

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

internal class ArchiveStoryContent(private val items: List<*>, private val nav: androidx.navigation.NavHostController) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Dirty flags for the scope and index, used to skip unchanged items
        var dirty = changed
        if ((changed and 0x6) == 0) dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        // When both slots report no change, dirty carries 0x2 and 0x10, and skipping also needs
        // 0x80 set and 0x1 clear, so 0x92 skips but 0x93 does not.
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
        val item = items[index] as ArchiveStoryRow
        composer.startReplaceGroup(16147727)
        composer.startReplaceGroup(1801636894)
        // The non-short-circuit or makes both checks run on every pass so each keeps its slot, and
        // a new nav or a different item instance rebuilds the handler.
        val invalid = composer.changedInstance(nav) or composer.changedInstance(item)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = ArchiveStoryClick(nav, item)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<Unit>
        composer.endReplaceGroup()
        ArchiveStoryCard(item = item, onClick = onClick, composer = composer, changed = 0x0, changed1 = 0x2)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
