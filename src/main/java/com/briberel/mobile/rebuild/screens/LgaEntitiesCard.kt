/*
 * Adds one row for each geographic entity of an LGA detail inside the caller's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IntelLgaDetail

class LgaEntitiesCard(private val detail: IntelLgaDetail) {
    @Composable
    fun ColumnScope.Content() {
    // A blank kind_label falls back to kind.
    detail.entities.forEach { ref ->
      Staff2Meta(ref.kind_label.ifBlank { ref.kind }, ref.name)
    }
  }
}
