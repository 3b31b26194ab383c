/*
 * Shows the item's source_url as a single Staff2Meta row labelled Source URL in the calling
 * column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.EditorialItemDetail

/** Source URL row. */
@Composable
internal fun ColumnScope.SourceUrlMeta(d: EditorialItemDetail) {
    Staff2Meta("Source URL", d.source_url)
}
