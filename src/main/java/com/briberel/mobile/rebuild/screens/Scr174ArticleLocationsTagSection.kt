/*
 * Lays out the manual tagging section: an LGA chooser, any error or notice message, and a save
 * button. All screen state arrives from the caller as shared MutableState, so this section
 * recomposes with it and its writes reach the rest of the screen. Saving needs a selected article
 * and LGA. It sets busy, then launches the save on the given scope, passing along the notice,
 * busy, reload key and error states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class Scr174ArticleLocationsTagSection(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val lgaOptions: MutableState<List<IntelLgaRow>?>,
    private val selectedLga: MutableState<Int?>,
    private val error: MutableState<String?>,
    private val notice: MutableState<String?>,
    private val selectedArticle: MutableState<Int?>,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionTitle("Tag an article manually")
        Spacer(Modifier.height(8.dp))
        Text("LGA", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Scr174ArticleLocationsLgaOptions(
                lgaOptions = lgaOptions,
                selectedLga = selectedLga,
            )
        }
        Staff2Error(message = error.value)
        // The notice line shows only while a notice message is set.
        notice.value?.let { message ->
            Text(message, color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(8.dp))
        StaffPrimaryButton(
            "Save location",
            onClick = remember(scope, client) { { saveLocation() } },
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedArticle.value != null && selectedLga.value != null && !busy.value,
        )
    }

    private fun saveLocation() {
        // These early returns repeat the enabled check, so a click with either selection cleared
        // does nothing.
        val article = selectedArticle.value ?: return
        val lga = selectedLga.value ?: return
        // Busy is set before the launch, so the button disables at once; the launched save
        // receives busy to update.
        busy.value = true
        scope.launch {
            scr174ArticleLocationsSave(
                client = client,
                articleId = article,
                lgaId = lga,
                notice = notice,
                busy = busy,
                reloadKey = reloadKey,
                error = error,
            )
        }
    }
}
