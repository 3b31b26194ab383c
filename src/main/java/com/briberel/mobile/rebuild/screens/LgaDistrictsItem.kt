/*
 * Draws one LGA detail's districts as a lazy-list item: a "Districts" title, an 8 dp gap, then one
 * card with a body-medium text line for each district name, in list order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.IntelLgaDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class LgaDistrictsItem(private val detail: IntelLgaDetail) {
    @Composable
    fun LazyItemScope.Content() {
    SectionTitle("Districts")
    Spacer(Modifier.height(8.dp))
    KpnCard {
      // An empty districts list still draws the title and an empty card, and duplicate names each
      // get their own line.
      detail.districts.forEach { ref ->
        Text(ref.name, style = MaterialTheme.typography.bodyMedium)
      }
    }
  }
}
