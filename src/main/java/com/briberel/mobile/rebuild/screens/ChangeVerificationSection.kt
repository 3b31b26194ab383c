/*
 * Lays out the verification-change area as a title, a wrapping row of actions, and then the
 * current error and success notice. The caller owns the busy, notice, reloadKey and error states
 * and hands them all to ChangeVerificationActions. This section reads error and notice back, so
 * whatever the actions write to them appears below the row on recomposition.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.StoryDeskArticle
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChangeVerificationSection(
    article: StoryDeskArticle?,
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    busy: MutableState<Boolean>,
    notice: MutableState<String?>,
    reloadKey: MutableState<Int>,
    error: MutableState<String?>,
) {
    SectionTitle("Change verification")
    Spacer(Modifier.height(8.dp))
    // FlowRow moves actions onto further lines when they exceed the width and keeps 8dp between
    // them, which is why the ExperimentalLayoutApi opt-in is needed.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ChangeVerificationActions(
            article = article,
            scope = scope,
            client = client,
            id = id,
            busy = busy,
            notice = notice,
            reloadKey = reloadKey,
            error = error
        )
    }
    Staff2Error(error.value)
    notice.value?.let {
        Text(it, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
    }
}
