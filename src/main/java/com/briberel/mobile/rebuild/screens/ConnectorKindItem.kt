/*
 * Lazy-list item showing a "Connector kind" text field whose edits write straight into the
 * caller-owned state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ConnectorKindItem(
    private val connectorKind: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Staff2Field("Connector kind", connectorKind.value, { connectorKind.value = it })
    }
}
