/*
 * Draws the header item of an article list: a title, a muted subtitle and a horizontal row of
 * filter chips. A chip shows as selected when its label equals the shared filter state, and
 * tapping a chip writes its label into that state, so anything reading filter sees the new choice.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors

internal class ArticleFilterItem(
    private val filter: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
            Spacer(Modifier.height(8.dp))
            MbTitle("My articles")
            Spacer(Modifier.height(4.dp))
            Text("Draft, review and published stories.", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(10.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The labels are also the stored filter values, so filter must hold one of these
                // exact strings, such as "Draft", for a chip to be selected; any other value
                // leaves all four unselected.
                val filters = listOf("All", "Draft", "Pending", "Published")
                items(filters) { item ->
                    val selected = filter.value == item
                    FilterChip(
                        selected = selected,
                        onClick = { filter.value = item },
                        label = { Text(item) },
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
        }
}
