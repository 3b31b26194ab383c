/*
 * List item that wraps ManageRowCardBody in a KpnCard. It passes through the catalog and four
 * pieces of state: counts, category filter, message and selected kind.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.ResourceCatalog

internal class ManageRowCardContent(
    private val catalog: ResourceCatalog,
    private val counts: MutableState<Map<String, Int>>,
    private val categoryFilter: MutableState<String?>,
    private val message: MutableState<String?>,
    private val selectedKind: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The states are passed as MutableState holders, so the body can read and write them
        // directly.
        KpnCard { ManageRowCardBody(catalog, counts, categoryFilter, message, selectedKind) }
    }
}
