/*
 * Lays out four label/value rows for an editorial item, always in the same order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.EditorialItemDetail

/** Metadata rows (kind / source / version / reviewed-by). */
@Composable
internal fun ColumnScope.EditorialItemMeta(d: EditorialItemDetail) {
    // When kind_label is blank the raw kind is shown instead; a null source or reviewer shows an
    // empty value.
    Staff2Meta("Type", d.kind_label.ifBlank { d.kind })
    Staff2Meta("Source", d.source?.name ?: "")
    Staff2Meta("Version", d.version.toString())
    Staff2Meta("Reviewed by", d.reviewed_by?.name ?: "")
}
