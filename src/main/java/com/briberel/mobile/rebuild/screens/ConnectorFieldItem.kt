/*
 * Shows a "Connector" field in a lazy list item and writes each edit straight back into the
 * caller's connector state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.ConnectorFieldItem(connector: MutableState<String>) {
    Staff2Field("Connector", connector.value, { connector.value = it })
}
