/*
 * Builds the full-width upload button for a media upload form and handles its click. A click
 * checks that a file URI is stored and the title is not blank, and writes an inline error if
 * either check fails. Otherwise it sets busy, clears the error and launches the upload call in the
 * given coroutine scope. Success pops the navigation back stack, and failure clears busy and
 * stores an error message. The MutableState holders are the ones the form edits, and busy disables
 * the button while a request runs.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Scr128MediaUploadActionLambda(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val context: Context,
    private val nav: NavHostController,
    private val fileUri: MutableState<Uri?>,
    private val error: MutableState<String?>,
    private val title: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val caption: MutableState<String>,
    private val type: MutableState<String>,
) {
    @Composable
    fun RowScope.Content() {
        // The cached lambda is keyed only on the four collaborators, which is enough because it
        // reads the state holders when clicked, not when it is built.
        val onClick: () -> Unit = remember(scope, client, context, nav) {
            {
                val uri = scr128MediaUploadFileUri(fileUri)
                // The file is checked before the title, so when both are missing only the file
                // message is shown.
                if (uri == null) {
                    scr128MediaUploadSetError(error, "Choose photos or video first.")
                } else if (scr128MediaUploadTitle(title).isBlank()) {
                    scr128MediaUploadSetError(error, "Give the upload a title.")
                } else {
                    // Busy is set before the coroutine starts, so the button turns disabled at
                    // once and a second tap cannot start another upload.
                    scr128MediaUploadSetBusy(busy, true)
                    scr128MediaUploadSetError(error, null)
                    scope.launch {
                        when (val result = client.safe(scr128MediaUploadResult(context, uri, client, title, caption, type))) {
                            is Result.Ok -> nav.popBackStack()
                            is Result.Err -> {
                                // On failure busy is reset so the user can retry. Example: a field
                                // map of title to "Too long" shows "Too long", and an empty map
                                // falls back to the general message.
                                scr128MediaUploadSetBusy(busy, false)
                                // Prefer the first field-level message over the general one.
                                scr128MediaUploadSetError(error, result.fields.values.firstOrNull() ?: result.message)
                            }
                        }
                    }
                }
            }
        }
        // When busy is false the button is enabled, and setting busy is the only thing that
        // disables it.
        KpnButton(
            text = "Upload for review",
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !scr128MediaUploadBusy(busy),
        )
    }
}
