/*
 * Builds the body of the reports screen inside a padded Column from padding handed in by the
 * caller. Shared mutable states carry the load result, a reload counter, the selected tab name and
 * the recipient map. StateView is given the load state plus a retry callback and three navigation
 * callbacks first. When it returns true nothing else is drawn; otherwise the loaded reports are
 * filtered by the selected tab and shown in a LazyColumn. reportsList fills that column with a
 * header, the report card or an empty-state item, and a trailing item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.CommonKt
import com.briberel.mobile.rebuild.ui.LoadState

/**
 * meId is compared with each report's submitted_by; when it is null, the default tab keeps every
 * report.
 */
internal class ReportsScreenContent(
    private val nav: NavHostController,
    private val state: MutableState<LoadState<Page<ReportItem>>>,
    private val reload: MutableState<Int>,
    private val tab: MutableState<String>,
    private val meId: Int?,
    private val recipient: MutableState<Map<String, Any>?>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        var changed = changed
        // If the caller sent no change info for padding (bits 0x6 clear), padding is compared with
        // the last composition, and the flags get 4 for changed or 2 for same.
        if ((changed and 0x6) == 0) {
            changed = changed or if (composer.changed(padding)) 4 else 2
        }
        // Skip only when padding is known unchanged (0x12 under the 0x13 mask) and the composer
        // permits it.
        if ((changed and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1424112829,
                changed,
                -1,
                "com.briberel.mobile.rebuild.screens.Scr72Reports.<anonymous> (ScreensMember.kt:2719)",
            )
        }
        // The caller's padding becomes the column's modifier, so all content sits inside it.
        val modifier = Modifier.padding(padding)
        val nav = nav
        val state = state
        val reload = reload
        val tab = tab
        val meId = meId
        val recipient = recipient
        // Column layout node, written out as the compiler expands it
        sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo",
        )
        // Children stack from the top and align to the start edge.
        val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh",
        )
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(modifier)
        val constructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp",
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // The first composition creates the UI node; later passes reuse the existing one.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written to the node only on insert or when it differs from the
        // remembered value, which avoids repeated identical updates.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            composer.updateRememberedValue(currentCompositeKeyHash)
            composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        composer.startReplaceGroup(-1290051504)
        val st = reportsState(state)
        composer.startReplaceGroup(-318712000)
        // Retry is created once with no keys and reused; each call raises the reload counter by
        // one, so 3 becomes 4.
        var onRetry = composer.rememberedValue()
        if (onRetry === Composer.Empty) {
            onRetry = { setReloadCount(reload, reloadCount(reload) + 1) }
            composer.updateRememberedValue(onRetry)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-318711189)
        // Each navigation callback is rebuilt when nav is a different instance, so it always
        // targets the current controller.
        val navChanged = composer.changedInstance(nav)
        var onOpenS03 = composer.rememberedValue()
        if (navChanged || onOpenS03 === Composer.Empty) {
            // s03 is pushed with plain navigate, while s06 and s15 below go through navigateTab.
            onOpenS03 = { nav.navigate("s03") }
            composer.updateRememberedValue(onOpenS03)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-318710034)
        val navChanged1 = composer.changedInstance(nav)
        var onOpenS06 = composer.rememberedValue()
        if (navChanged1 || onOpenS06 === Composer.Empty) {
            onOpenS06 = { navigateTab(nav, "s06") }
            composer.updateRememberedValue(onOpenS06)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-318708722)
        val navChanged2 = composer.changedInstance(nav)
        var onOpenS15 = composer.rememberedValue()
        if (navChanged2 || onOpenS15 === Composer.Empty) {
            onOpenS15 = { navigateTab(nav, "s15") }
            composer.updateRememberedValue(onOpenS15)
        }
        composer.endReplaceGroup()
        // A true result from StateView closes the group without building the list.
        if (CommonKt.StateView(
                st,
                onRetry as () -> Unit,
                onOpenS03 as () -> Unit,
                onOpenS06 as () -> Unit,
                onOpenS15 as () -> Unit,
                composer,
                48,
                0,
            )
        ) {
            composer.endReplaceGroup()
        } else {
            // State is read again and cast; any non-Data state, or a Data page without results,
            // yields an empty list.
            val current = reportsState(state)
            val data = current as? LoadState.Data<Page<ReportItem>>
            val items: List<ReportItem> = data?.value?.results ?: emptyList()
            val sel = selectedTab(tab)
            // Tab names are matched exactly; any other name, including an unknown one, falls
            // through to the own-reports filter.
            val visible: List<ReportItem> = if (sel == "To review") {
                val toReview = ArrayList<ReportItem>()
                for (item in items) {
                    // To review keeps unreviewed items whose submitter differs from meId; with
                    // meId null, an item passes this check whenever its submitted_by is not null.
                    if (!item.is_reviewed && item.submitted_by != meId) {
                        toReview.add(item)
                    }
                }
                toReview
            } else if (sel == "Escalated") {
                val escalated = ArrayList<ReportItem>()
                for (item in items) {
                    // Escalated ignores both review state and who submitted the item.
                    if (item.is_escalated) {
                        escalated.add(item)
                    }
                }
                escalated
            } else {
                val own = ArrayList<ReportItem>()
                for (item in items) {
                    // With meId null all items are kept; otherwise only matching submitters count,
                    // so meId 7 keeps items by 7 and drops those by 3.
                    if (meId == null || item.submitted_by == meId) {
                        own.add(item)
                    }
                }
                own
            }
            val listModifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            val spacing: Arrangement.Vertical = Arrangement.spacedBy(10.dp)
            composer.startReplaceGroup(-318684088)
            // Instances are compared by identity, and visible is a new list on every pass through
            // this branch.
            val listChanged = composer.changedInstance(visible) or composer.changedInstance(nav)
            var listContent = composer.rememberedValue()
            if (listChanged || listContent === Composer.Empty) {
                // recipient and tab are passed by state, not by value, so the header reads their
                // latest values.
                listContent = { scope: LazyListScope -> reportsList(visible, recipient, tab, nav, scope) }
                composer.updateRememberedValue(listContent)
            }
            composer.endReplaceGroup()
            LazyDslKt.LazyColumn(
                listModifier,
                null,
                null,
                false,
                spacing,
                null,
                null,
                false,
                listContent as (LazyListScope) -> Unit,
                composer,
                24582,
                238,
            )
            composer.endReplaceGroup()
        }
        // Markers close in reverse order of opening, and endNode closes the column node begun by
        // startReusableNode.
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Items go in this order: a header with recipient and tab, then either the lambda-43 item or
     * one card holding every report, then the lambda-44 item.
     */
    private fun reportsList(
        list: List<ReportItem>,
        recipient: MutableState<Map<String, Any>?>,
        tab: MutableState<String>,
        nav: NavHostController,
        scope: LazyListScope,
    ) {
        scope.item(
            null,
            null,
            composableLambdaInstance(-400013325, true, ReportsHeader(recipient, tab)),
        )
        // The two conditions are complementary, so exactly one of these two items is added.
        if (list.isEmpty()) {
            scope.item(
                null,
                null,
                `ComposableSingletons$ScreensMemberKt`.`lambda-43`,
            )
        }
        if (list.isNotEmpty()) {
            // All reports go into a single lazy item, so the card composes the whole list together
            // rather than one item per report.
            scope.item(
                null,
                null,
                composableLambdaInstance(-1947979679, true, ReportListCard(list, nav)),
            )
        }
        // Appended last whether or not the list is empty.
        scope.item(
            null,
            null,
            `ComposableSingletons$ScreensMemberKt`.`lambda-44`,
        )
    }
}
