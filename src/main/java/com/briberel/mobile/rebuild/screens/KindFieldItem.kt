/*
 * Shows the kind state under the label "Type" and writes every edit straight back into the
 * caller's state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.KindFieldItem(kind: MutableState<String>) {
    Staff2Field("Type", kind.value, { kind.value = it })
}
