/*
 * Lays out the ID tag's two action buttons in a row, choosing them by whether cachedFile is null.
 * With a cached file, View navigates to the "s213" route and Share hands that file to sharePdf.
 * Without one, both buttons call fetchPdf with the same shared state holders and differ only in
 * the callback they pass. Every button is disabled while busy is true.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import java.io.File

import kotlinx.coroutines.CoroutineScope

/** ID tag action row: View + Share when a copy is cached on this device, otherwise
 *  Download + Share (both fetch the PDF first). */
internal class Scr204ActionButtons(
    private val cachedFile: File?,
    private val nav: NavHostController,
    private val context: Context,
    private val user: State<UserDto?>,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val busy: MutableState<Boolean>,
    private val notice: MutableState<String?>,
    private val savedFile: MutableState<File?>,
    private val error: MutableState<String?>,
    private val cachedAtMillis: MutableState<Long?>,
) {
    @Composable
    fun RowScope.Content() {
        // cachedFile is a constructor value, so the branch changes only when a new instance is
        // composed with a different file.
        if (cachedFile != null) {
            // Each button has weight 1f, so the two split the row's width, half each.
            KpnButton(
                text = "View",
                onClick = remember(nav) { { nav.navigate("s213") } },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
            KpnSecondaryButton(
                text = "Share",
                onClick = remember(context, cachedFile) { { sharePdf(context, cachedFile) } },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
        } else {
            // The remembered lambda is keyed only on user, scope, client and context. busy, error,
            // savedFile, cachedAtMillis and notice are captured as the holders present when it was
            // first built.
            KpnSecondaryButton(
                text = "Download",
                // Download: save the ID tag to the device only — DON'T open a share sheet.
                onClick =
                    remember(user, scope, client, context) {
                        {
                            // This callback only writes the saved-on-device message to notice and
                            // never calls sharePdf.
                            fetchPdf(savedFile, scope, user, busy, error, client, context, cachedAtMillis) {
                                notice.value = "ID tag saved on this device."
                            }
                        }
                    },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
            // This runs the same fetch as Download, but its callback passes the file it receives
            // to sharePdf.
            KpnButton(
                text = "Share",
                onClick =
                    remember(user, scope, client, context) {
                        { fetchPdf(savedFile, scope, user, busy, error, client, context, cachedAtMillis) { f -> sharePdf(context, f) } }
                    },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
        }
    }
}
