/*
 * Shows, inside a column, the source title and the fixed owner and result for converting a desk
 * unit to a draft.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.DeskUnitDetail

internal class DeskConvertDetailColumn(private val data: DeskUnitDetail) {
    @Composable
    operator fun ColumnScope.invoke() {
        Staff2Meta("From", data.title)
        Staff2Meta("Draft owner", "You")
        Staff2Meta("Result", "Draft in My articles")
    }
}
