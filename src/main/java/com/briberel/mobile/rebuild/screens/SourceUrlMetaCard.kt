/*
 * Places the Source URL row in its own KpnCard, apart from the main metadata card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.ui.KpnCard

/** Source URL row in a KpnCard. */
@Composable
internal fun LazyItemScope.SourceUrlMetaCard(d: EditorialItemDetail) {
    KpnCard { SourceUrlMeta(d) }
}
