/*
 * Renders the submit button of the field report form and turns the form's shared state into a
 * multipart upload. On tap, it checks headline, observation and LGA, then the category against the
 * loaded options. Only after those checks pass does it set busy, clear the error and launch the
 * request on the given scope. Text fields become plain-text parts, and an optional photo becomes
 * an extra part. Success pops the back stack, while failure re-enables the button and shows an
 * error. All state lives in MutableState holders passed in by the caller, so the form fields and
 * this button share the same values.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.briberel.mobile.core.Result
import com.briberel.mobile.core.uploadPart
import com.briberel.mobile.rebuild.core.RebuildServices
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** ActionBar submit button of the field report form. */
internal class Scr138FieldReportFormContent(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val client: com.briberel.mobile.core.ApiClient,
    private val context: android.content.Context,
    private val nav: androidx.navigation.NavHostController,
    private val lgaId: androidx.compose.runtime.MutableState<String>,
    private val categoryId: androidx.compose.runtime.MutableState<String>,
    private val headline: androidx.compose.runtime.MutableState<String>,
    private val seen: androidx.compose.runtime.MutableState<String>,
    private val error: androidx.compose.runtime.MutableState<String?>,
    private val categoryOptions: androidx.compose.runtime.MutableState<List<Pair<Int, String>>>,
    private val busy: androidx.compose.runtime.MutableState<Boolean>,
    private val where: androidx.compose.runtime.MutableState<String>,
    private val occurredAt: androidx.compose.runtime.MutableState<String>,
    private val photoUri: androidx.compose.runtime.MutableState<android.net.Uri?>,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        ActionBar {
            // Remembered only on scope, client, context and nav; the lambda reads every
            // MutableState through .value when tapped, so it sees the current field values without
            // being rebuilt.
            val submit: () -> Unit = androidx.compose.runtime.remember(scope, client, context, nav) {
                {
                    // toIntOrNull gives null for blank or non-numeric text, for example "12a",
                    // which sends the flow to the first error branch.
                    val lga = lgaId.value.toIntOrNull()
                    val cat = categoryId.value.toIntOrNull()
                    when {
                        headline.value.isBlank() || seen.value.isBlank() || lga == null -> {
                            error.value = "Add a headline, the LGA and what you saw."
                        }
                        categoryOptions.value.isNotEmpty() && cat == null -> {
                            error.value = "Choose a category."
                        }
                        // Branch order matters: with an empty options list, submit is refused
                        // whatever the category holds, so the else branch runs only with loaded
                        // options and non-null lga and cat.
                        categoryOptions.value.isEmpty() -> {
                            error.value = "Categories could not be loaded from the server. Try again later."
                        }
                        else -> {
                            // busy disables the button below, so a second tap cannot start a
                            // duplicate upload while this one runs.
                            busy.value = true; error.value = null
                            scope.launch {
                                val r = client.safe {
                                    val txt = "text/plain".toMediaType()
                                    val body = buildMap {
                                        put("headline", (headline.value.trim()).toRequestBody(txt))
                                        put(
                                            "report_text",
                                            (
                                                if (where.value.isBlank()) {
                                                    // With where "Market" and seen "fire", the text
                                                    // becomes "Market — fire"; a blank where sends the
                                                    // observation alone.
                                                    seen.value.trim()
                                                } else {
                                                    "${where.value.trim()} \u2014 ${seen.value.trim()}"
                                                }
                                            ).toRequestBody(txt),
                                        )
                                        put("lga", lga.toString().toRequestBody(txt))
                                        put("category", cat.toString().toRequestBody(txt))
                                        // A blank time is left out of the map entirely rather than
                                        // sent as an empty part.
                                        if (occurredAt.value.isNotBlank()) put("occurred_at", occurredAt.value.trim().toRequestBody(txt))
                                    }.toMutableMap()
                                    // With no photo selected, null is passed as the photo part.
                                    val photoPart = photoUri.value?.let { uploadPart(context, it, "photo") }
                                    RebuildServices.api.createFieldReportMultipart(body, photoPart)
                                }
                                // On Ok, busy is left true because the screen is leaving the back
                                // stack.
                                when (r) {
                                    is Result.Ok -> nav.popBackStack()
                                    is Result.Err -> {
                                        // Re-enables the button so the user can correct the input
                                        // and resend.
                                        busy.value = false
                                        // Show the first backend field error before the generic message.
                                        error.value = r.fields.values.firstOrNull() ?: r.message
                                    }
                                }
                            }
                        }
                    }
                }
            }
            com.briberel.mobile.rebuild.ui.KpnButton("Send to newsroom", submit, Modifier.fillMaxWidth(), enabled = !busy.value)
        }
    }
}
