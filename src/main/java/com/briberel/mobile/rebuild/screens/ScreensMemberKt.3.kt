/*
 * Provides Compose state read and write helpers for an edit-profile screen and a change-password
 * screen, plus the change-password screen and its masked password field. Each helper does nothing
 * but read or assign a MutableState value, so callers share one state object instead of copies.
 * The photo-pick callback reads the loaded profile, raises a saving flag and then launches the
 * upload on a coroutine scope. Scr59ChangePassword creates every state holder once and passes the
 * same objects to the field items, the message item and the bottom-bar button, so what one of them
 * writes the others see on the next recomposition.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ProfileDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// State-reading helpers for the edit-profile screen and the change-password screen,
// with the change-password composable and its password field.
object ScreensMemberKt {

    /**
     * Reading value through these helpers inside composition still subscribes the caller, so a
     * later write through the matching setter, such as the one below, triggers recomposition.
     */
    fun Scr58EditProfile_lambda_161(state: MutableState<Int>): Int = state.value
    
    fun Scr58EditProfile_lambda_162(state: MutableState<Int>, value: Int) { state.value = value }
    
    fun Scr58EditProfile_lambda_164(state: MutableState<ProfileDto?>): ProfileDto? = state.value
    
    fun Scr58EditProfile_lambda_167(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_170(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_173(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_176(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_179(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_182(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_185(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_188(state: MutableState<Boolean>): Boolean = state.value
    
    fun Scr58EditProfile_lambda_189(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    
    fun Scr58EditProfile_lambda_191(state: MutableState<String>): String = state.value
    
    fun Scr58EditProfile_lambda_194(state: MutableState<Boolean>): Boolean = state.value
    
    fun Scr58EditProfile_lambda_195(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    
    /**
     * Runs when the photo picker returns; uri is null when the user cancels the picker.
     */
    private fun Scr58EditProfile_lambda_198_lambda_197(
        scope: CoroutineScope,
        currentProfile: MutableState<ProfileDto?>,
        savingPhoto: MutableState<Boolean>,
        client: ApiClient,
        context: Context,
        gender: MutableState<String>,
        maritalStatus: MutableState<String>,
        id_proof_type: MutableState<String>,
        country: MutableState<String>,
        road: MutableState<String>,
        city: MutableState<String>,
        zip: MutableState<String>,
        uri: Uri?,
    ) {
        val p = Scr58EditProfile_lambda_164(currentProfile)
        // Both checks must pass: a cancelled pick or a profile that has not loaded yet leaves
        // everything untouched and starts no coroutine.
        if (uri != null && p != null) {
            // The flag is set synchronously before launch, so the UI can show the saving state in
            // the same frame instead of after the coroutine is first scheduled.
            Scr58EditProfile_lambda_189(savingPhoto, true)
            scope.launch {
                // The upload receives the form field states rather than their current strings.
                Scr58EditProfilePhotoPicker111(client, context, uri, gender, maritalStatus, id_proof_type, country, savingPhoto, road, city, zip)
            }
        }
    }

    // ---- Change Password ------------------------------------------------

    fun Scr59ChangePassword_lambda_203(state: MutableState<String>): String = state.value
    fun Scr59ChangePassword_lambda_206(state: MutableState<String>): String = state.value
    fun Scr59ChangePassword_lambda_209(state: MutableState<String>): String = state.value
    
    private fun Scr59ChangePassword_lambda_212(state: MutableState<Map<String, String>>): Map<String, String> = state.value
    
    /**
     * Error display is keyed by field: if errors holds field "x" mapped to "Too short", a field
     * built with field "x" gets the error outline and shows that text under it, while fields with
     * other keys stay normal.
     */
    @Composable
    fun Scr59ChangePassword_passwordField(
        errors: MutableState<Map<String, String>>,
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        field: String,
    ) {
        Column(Modifier.fillMaxWidth()) {
            Text(label, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold, color = KpnColors.muted)
            Spacer(Modifier.height(6.dp))
            // PasswordVisualTransformation only masks what is drawn; value and onValueChange still
            // carry the plain text.
            OutlinedTextField(
                value = value, onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                isError = errors.value.containsKey(field),
            )
            // The message row and its spacer appear only when the key exists, so the field's
            // height changes as errors are added or cleared.
            errors.value[field]?.let { msg ->
                Spacer(Modifier.height(4.dp))
                Text(msg, style = MaterialTheme.typography.bodySmall, color = KpnColors.red)
            }
        }
    }
    fun Scr59ChangePassword_lambda_215(state: MutableState<Boolean>): Boolean = state.value
    fun Scr59ChangePassword_lambda_216(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun Scr59ChangePassword_lambda_218(state: MutableState<String>): String = state.value
    fun Scr59ChangePassword_lambda_221(state: MutableState<Boolean>): Boolean = state.value
    fun Scr59ChangePassword_lambda_222(state: MutableState<Boolean>, value: Boolean) { state.value = value }
}

/**
 * Starts with empty passwords, no errors, not loading, no API error and no success flag.
 */
@Composable
fun Scr59ChangePassword(client: ApiClient, nav: NavHostController) {
    // The scope is tied to this composition, so coroutines launched from the button are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // remember keeps these values across recompositions but not across configuration changes,
    // because rememberSaveable is not used.
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val errors = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val loading = remember { mutableStateOf(false) }
    val apiError = remember { mutableStateOf("") }
    val success = remember { mutableStateOf(false) }
    // Keyed on nav so the back lambda is rebuilt only if the controller changes; the trailing Unit
    // discards the Boolean from popBackStack to fit a () -> Unit slot.
    val goBack = remember(nav) { { nav.popBackStack(); Unit } }
    KpnScreen(
        title = "Change password",
        onBack = goBack,
        content = { padding ->
            androidx.compose.foundation.lazy.LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp)) {
                // Each field item gets the same errors holder, so an error set by the button shows
                // up under the matching field.
                Scr59CurrentPasswordField(currentPassword, errors)
                Scr59NewPasswordField(newPassword, errors)
                Scr59ConfirmPasswordField(confirmPassword, errors)
                Scr59MessageItem(apiError, success)
            }
        },
        bottomBar = {
            Scr59ChangePasswordButton(scope, client, nav, loading, errors, newPassword, apiError, success, confirmPassword, currentPassword)
        },
    )
}
