/*
 * Draws the story archive's filter block inside one lazy-list item, binding every input to a
 * MutableState passed in by the caller, so each edit is written into that state as it happens.
 * Text fields store raw strings, the year chips store the chosen label, the corrections chip
 * stores a flag, and the Search button changes only the reload counter. No query is built or run
 * here; the filters sit in the shared state until something reading it reacts.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton

//  Filter block of the story archive: title "Story Archive", sub-line, search,
//  category and topic inputs, a digits-only local government input, a
//  from/to date row, year quick chips (All years, 2026, 2025), a corrections
//  chip, and a full-width "Search" button that bumps the reload counter.
internal class StoryArchiveFiltersItem internal constructor(
    private val query: MutableState<String>,
    private val category: MutableState<String>,
    private val topic: MutableState<String>,
    private val lgaText: MutableState<String>,
    private val dateFrom: MutableState<String>,
    private val dateTo: MutableState<String>,
    private val yearChip: MutableState<String>,
    private val correctionsOnly: MutableState<Boolean>,
    private val reload: MutableState<Int>,
) {
    /**
     * Builds the block top to bottom in one pass: title, sub-line, four text fields, the date row,
     * the chip row and the Search button, with fixed spacers between them.
     */
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
                MbTitle("Story Archive", 30)
                Spacer(Modifier.height(4.dp))
                Text(
                    "Search every published story by year, topic and place.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = KpnColors.muted,
                )
                Spacer(Modifier.height(12.dp))
                // Free-text fields copy input unchanged, so surrounding spaces or an empty value
                // reach the shared state exactly as typed.
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Search  (title, body, government entity)") },
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = category.value,
                    onValueChange = { category.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Category") },
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = topic.value,
                    onValueChange = { topic.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Topic") },
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                // Non-digits are dropped before storing, so typing or pasting "12a-3" stores
                // "123", and a paste with no digits at all leaves the field empty.
                OutlinedTextField(
                    value = lgaText.value,
                    onValueChange = { v -> lgaText.value = v.filter { it.isDigit() } },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Local Government Area") },
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                // Both date fields take equal weight and share the row's width; their text is
                // stored as typed, with the label only hinting at the YYYY-MM-DD format and no
                // check made here.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    OutlinedTextField(
                        value = dateFrom.value,
                        onValueChange = { dateFrom.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text("From  (YYYY-MM-DD)") },
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = dateTo.value,
                        onValueChange = { dateTo.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text("To  (YYYY-MM-DD)") },
                        singleLine = true,
                    )
                }
                Spacer(Modifier.height(8.dp))
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Selection is plain string equality, so tapping one chip deselects the
                    // others, tapping the selected chip again keeps it selected, and a yearChip
                    // value matching none of the three labels shows no chip selected.
                    items(listOf("All years", "2026", "2025")) { label ->
                        Mb2Chip(label = label, selected = yearChip.value == label, onClick = {
                            yearChip.value = label
                        })
                    }
                    // Corrections is independent of the year chips and flips on each tap, so it
                    // can be on alongside any year.
                    item {
                        Mb2Chip(
                            label = "Corrections only",
                            selected = correctionsOnly.value,
                            onClick = { correctionsOnly.value = !correctionsOnly.value },
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                // Each tap adds one to the counter, say 4 to 5, so every press yields a new value
                // even when no filter changed since the last search.
                KpnButton(
                    "Search",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { reload.value = reload.value + 1 },
                )
    }
}
