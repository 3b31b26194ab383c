package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.RadioButton
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.AppearanceChoice
import com.briberel.mobile.rebuild.ui.FormHeader
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.SpecListRow
import com.briberel.mobile.core.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Me, profile and settings (issue area: s15, s58–s61, s150, s204, s212–s214). */

/**
 * Uploads the picked profile photo with the profile's form fields (blank ones left out); the
 * saving flag is cleared whatever the outcome.
 */
internal suspend fun Scr58EditProfilePhotoPicker111(
    client: ApiClient, context: Context, uri: Uri,
    gender: MutableState<String>, maritalStatus: MutableState<String>, idProofType: MutableState<String>,
    country: MutableState<String>, savingPhoto: MutableState<Boolean>,
    road: MutableState<String>, city: MutableState<String>, zip: MutableState<String>,
) {
    val fields = mapOf(
        "gender" to gender, "marital_status" to maritalStatus, "id_proof_type" to idProofType,
        "country" to country, "road" to road, "city" to city, "zip" to zip,
    ).filterValues { it.value.isNotBlank() }.mapValues { (_, v) -> v.value.toRequestBody("text/plain".toMediaType()) as RequestBody }
    client.safe {
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        client.api.updateProfilePhoto(fields, MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(type.toMediaType())))
    }
    savingPhoto.value = false
}

/** Appearance (s150): picks System default, Light or Dark; MainActivity applies the saved choice. */
@Composable
fun Scr150Appearance(client: ApiClient, nav: NavHostController) {
    val store = (LocalContext.current.applicationContext as KpnApplication).appearance
    val choice by store.choice.collectAsStateWithLifecycle()
    KpnScreen(title = "Appearance", onBack = { nav.popBackStack() }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
            item { Spacer(Modifier.height(56.dp)); FormHeader("Settings", "Appearance", "Choose how KPN looks on this device.") }
            AppearanceChoice.entries.forEach { c ->
                item {
                    SpecListRow(androidx.compose.material.icons.Icons.Filled.Settings, c.label, if (c == AppearanceChoice.SYSTEM) "Follow the device setting" else c.label + " theme", { store.setChoice(c) }) {
                        RadioButton(selected = c == choice, onClick = { store.setChoice(c) })
                    }
                }
            }
        }
    }
}
