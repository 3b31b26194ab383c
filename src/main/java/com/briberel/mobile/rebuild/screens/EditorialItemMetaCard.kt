/*
 * Wraps the editorial item metadata rows in a KpnCard so they show as a single card inside a lazy
 * list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.ui.KpnCard

/** Metadata block in a KpnCard. */
@Composable
internal fun LazyItemScope.EditorialItemMetaCard(d: EditorialItemDetail) {
    KpnCard { EditorialItemMeta(d) }
}
