/*
 * Shows the map for one LGA detail, passing its name as the selected name.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IntelLgaDetail
import com.briberel.mobile.rebuild.map.KebbiMap

class LgaMapItem(private val detail: IntelLgaDetail) {
    @Composable
    fun LazyItemScope.Content() {
    // onSelect does nothing here, so a selection made on this map is ignored.
    KebbiMap(levels = emptyMap(), selectedName = detail.name, onSelect = {})
  }
}
