/*
 * Renders one promise row in a lazy list: the item at the given index gets a remembered click
 * handler and is drawn as a KpnCard whose body comes from PromiseItemCardContent. The list passes
 * its own composer and change flags, and the body is skipped when the scope and index are reported
 * unchanged and the composer allows skipping.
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

import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.ui.KpnCard

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

internal class PromiseItemContent(private val items: List<*>, private val nav: androidx.navigation.NavHostController) :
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
        // This throws if the index is out of range or if the element is not a PromiseItem.
        val item = items[index] as PromiseItem
        composer.startReplaceGroup(17970434)
        composer.startReplaceGroup(1801695136)
        // A new nav or a different PromiseItem instance, even an equal one, rebuilds the handler,
        // and the first pass builds it because nothing is stored yet.
        val invalid = composer.changedInstance(nav) or composer.changedInstance(item)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = PromiseItemClick(nav, item)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<Unit>
        composer.endReplaceGroup()
        // The card body is remembered under its key and is refreshed with the current item on each
        // pass.
        KpnCard(onClick = onClick, content = rememberComposableLambda(2041350392, true, PromiseItemCardContent(item), composer, 54), composer = composer, changed = 0x180, changed1 = 0x1)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
