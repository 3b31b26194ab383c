/*
 * Renders a titled card that lists every editorial item state from the data, in list order. Each
 * state becomes one Staff2Meta row of its label and its value as text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/**
 * Editorial items by state — a KpnCard with one Staff2Meta row per
 * editorial_item_states label.
 */
class EditorialItemsSection(private val data: IctIntelligence) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionTitle("Editorial items by state")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // An empty state list gives an empty card. Duplicate labels each get their own row,
            // and a value of 5 is shown as "5".
            data.editorial_item_states.forEach { Staff2Meta(label = it.label, value = "${it.value}") }
        }
    }
}
