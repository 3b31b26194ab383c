/*
 * Draws the manage screen body in one of two modes, chosen by selectedKindState. With no kind
 * selected it shows the resource catalog as buttons with loaded counts. With a kind selected it
 * shows that kind's spec card and its item list. The catalog path passes non-data load states to
 * StateView; picking a resource writes the kind and resets the filter and message, which switches
 * the mode on the next recomposition. The list path renders listStateState, adds category filter
 * chips only for the opportunities kind, and stores a tapped item in actionItemState. The class
 * only reads and writes the MutableState holders passed in and loads nothing itself.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.ResourceCatalog
import com.briberel.mobile.data.ResourceSpec
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

internal class Scr99ManageListContent(
    private val nav: NavHostController,
    private val selectedSpec: ResourceSpec?,
    private val selectedKindState: MutableState<String?>,
    private val catalogState: MutableState<LoadState<ResourceCatalog>>,
    private val reloadKeyState: MutableState<Int>,
    private val countsState: MutableState<Map<String, Int>>,
    private val categoryFilterState: MutableState<String?>,
    private val messageState: MutableState<String?>,
    private val listStateState: MutableState<LoadState<List<ManageListItem>>>,
    private val listReloadState: MutableState<Int>,
    private val actionItemState: MutableState<ManageListItem?>,
) {
    @Composable
    operator fun invoke(p: PaddingValues) {
        // The caller's padding is applied to the outer Column, so both modes share the same
        // insets.
        Column(
            modifier = Modifier.padding(p),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null kind means no resource has been chosen yet, so the catalog is shown. Any
            // non-null value shows that kind's list.
            if (selectedKindState.value == null) {
                val state = catalogState.value
                // Remembered without keys, so the lambda is created once. It reads reloadKeyState
                // at call time, so each tap still adds one, for example 2 becomes 3.
                val onReload = remember { { reloadKeyState.value = reloadKeyState.value + 1 } }
                // These three handlers are keyed on nav, so they are rebuilt only if a different
                // controller instance is passed in.
                val changed = remember(nav) { { nav.navigate("s03") } }
                val changed2 = remember(nav) { { navigateTab(nav, "s06") } }
                val changed3 = remember(nav) { { navigateTab(nav, "s15") } }
                // Only the data state falls through to the catalog list.
                if (!StateView(state, onReload, changed, changed2, changed3)) {
                    // The cast holds because StateView returned false. It re-reads catalogState
                    // instead of using the local state captured above.
                    val resourcesCatalog = (catalogState.value as LoadState.Data<ResourceCatalog>).value
                    LazyColumn(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        item {
                            Text("Manage workspace")
                            Spacer(Modifier.height(8.dp))
                        }
                        // With an empty resource list, only the header item is emitted and no
                        // Resources card is drawn.
                        if (resourcesCatalog.resources.isNotEmpty()) {
                            item {
                                // Counts are read inside the item, so a change to countsState
                                // recomposes this card.
                                val countsByKind = countsState.value
                                KpnCard {
                                    Text("Resources")
                                    Spacer(Modifier.height(8.dp))
                                    for (spec in resourcesCatalog.resources) {
                                        // Selecting a kind also clears the category filter and the
                                        // message. Without that, a filter chosen under one kind
                                        // would still be applied when another kind is opened.
                                        OutlinedButton(
                                            onClick = {
                                                selectedKindState.value = spec.kind
                                                categoryFilterState.value = null
                                                messageState.value = null
                                            },
                                            colors =
                                                ButtonDefaults
                                                    .outlinedButtonColors(
                                                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                                                    ).copy(),
                                        ) {
                                            Row(
                                                modifier = Modifier.fillMaxWidth(),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                Column(Modifier.weight(1.0f)) {
                                                    Text(spec.title)
                                                    if (spec.description.isNotBlank()) {
                                                        Text(spec.description)
                                                    }
                                                }
                                                // A kind with no entry in the counts map gets no
                                                // chip. An entry of 0 still shows a chip reading "0
                                                // loaded".
                                                val count = countsByKind[spec.kind]
                                                if (count != null) {
                                                    Spacer(Modifier.width(8.dp))
                                                    WfmAssistChip(
                                                        text = "" + count + " loaded",
                                                        onClick = null,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The non-null assertion relies on this branch running only after the null check
                // above failed.
                val kind = selectedKindState.value!!
                // Only the exact kind string "opportunities" turns on category chips, category
                // filtering and per-row category labels.
                val opportunities = kind == "opportunities"
                LazyColumn(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    item {
                        // When selectedSpec is null this item is still emitted but draws nothing,
                        // so the list starts directly with the load state.
                        if (selectedSpec != null) {
                            KpnCard {
                                Text(selectedSpec.title)
                                if (selectedSpec.description.isNotBlank()) {
                                    Text(selectedSpec.description)
                                }
                                Text("Source: " + selectedSpec.endpoint)
                                if (selectedSpec.can_edit) {
                                    Text(
                                        "This list is loaded from the backend and can open the backend detail route for edit-ready resources.",
                                    )
                                } else {
                                    Text(
                                        "This list is loaded from the backend but needs additional content data before deep detail editing can be enabled.",
                                    )
                                }
                            }
                        }
                    }
                    // Each load state adds its own lazy item. Only Data goes on to build filters
                    // and rows.
                    when (val s = listStateState.value) {
                        is LoadState.Loading -> item { CircularProgressIndicator() }
                        LoadState.Empty -> item { Text("No items yet.") }
                        is LoadState.Failed -> item {
                            KpnCard {
                                Text("" + s.message)
                                // Retry only increments listReloadState, for example 0 to 1. The
                                // failure card stays until listStateState changes.
                                TextButton(onClick = { listReloadState.value = listReloadState.value + 1 }) {
                                    Text("Retry")
                                }
                            }
                        }
                        is LoadState.Data -> {
                            // Declared var so the category filter below can replace it with a
                            // narrower list.
                            var items = s.value
                            if (opportunities) {
                                // Label falls back to the raw category; entries without a category are skipped.
                                val categories =
                                    items
                                        .map { Pair(it.category_label?.takeIf { x -> x.isNotBlank() } ?: it.category ?: "", it.category ?: "") }
                                        .filter { it.second.isNotBlank() }
                                        .distinctBy { it.second }
                                // If no item has a non-blank category, the whole chip row is left
                                // out, including "All".
                                if (categories.isNotEmpty()) {
                                    item {
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        ) {
                                            // "All" is shown as selected whenever no filter is
                                            // set, and tapping it clears the filter.
                                            WfmAssistChip(
                                                text = "All",
                                                onClick = {
                                                    categoryFilterState.value = null
                                                },
                                                enabled = true,
                                                selected = categoryFilterState.value == null,
                                            )
                                            for ((label, value) in categories) {
                                                // Selection compares the raw category value, not the
                                                // displayed label, so two categories with the same
                                                // label stay separate chips.
                                                WfmAssistChip(
                                                    text = label,
                                                    onClick = {
                                                        categoryFilterState.value = value
                                                    },
                                                    enabled = true,
                                                    selected = categoryFilterState.value == value,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            // The filter is applied only for opportunities. It is matched against
                            // each item's raw category, so a value absent from the current data
                            // leaves an empty list.
                            if (opportunities &&
                                categoryFilterState.value != null
                            ) {
                                items = items.filter { it.category == categoryFilterState.value }
                            }
                            // Reached with Data holding no items or with a filter that removed all
                            // of them. The Empty load state instead shows "No items yet."
                            if (items.isEmpty()) {
                                item { Text("No items to show.") }
                            } else {
                                // All rows are placed in one lazy item inside a single card, so
                                // the whole list composes together rather than row by row.
                                item {
                                    KpnCard {
                                        for (listItem in items) {
                                            // Tapping a row only records it in actionItemState.
                                            // Scr99ActionButton clears that state again before it
                                            // navigates.
                                            OutlinedButton(
                                                onClick = { actionItemState.value = listItem },
                                                modifier = Modifier.fillMaxWidth(),
                                            ) {
                                                Column(Modifier.fillMaxWidth()) {
                                                    Text(listItem.title)
                                                    if (opportunities) {
                                                        // Unlike the chip labels, this falls back to
                                                        // category only when category_label is null. A blank
                                                        // label with category "sales" therefore shows no
                                                        // label.
                                                        val label = listItem.category_label ?: listItem.category
                                                        if (!label.isNullOrBlank()) {
                                                            Text(label)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
