/*
 * Lays out the media upload form inside a column: a header, a title field, a photo or video type
 * picker, a file chooser button, a caption field and an error line. Each input writes straight
 * into a MutableState holder that is passed in. The upload action reads these same holders when it
 * submits the form. The chooser launches the activity-result picker with a MIME pattern based on
 * the current type, and its label changes once a URI has been stored.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

internal class Scr128MediaUploadFormLambda(
    private val picker: ManagedActivityResultLauncher<String, Uri?>,
    private val title: MutableState<String>,
    private val type: MutableState<String>,
    private val fileUri: MutableState<Uri?>,
    private val caption: MutableState<String>,
    private val error: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Content() {
        FormHeader("Media", "Upload media", "Photos and videos are reviewed before they can be used.")
        B3Field("Title", scr128MediaUploadTitle(title), { scr128MediaUploadSetTitle(title, it) }, "Ward outreach photos")
        // The first item in each pair is the option's key. At launch time the chooser compares the
        // type state with "VIDEO", so these keys and that check must stay in sync.
        B3Picker(
            label = "Type",
            options = listOf("PHOTO" to "Photos", "VIDEO" to "Video"),
            value = scr128MediaUploadType(type),
            onValueChange = { scr128MediaUploadSetType(type, it) },
        )
        // The picker's MIME type follows the selected media type.
        Text("Files", style = MaterialTheme.typography.labelMedium, color = KpnColors.muted, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(6.dp))
        // The label only shows whether a URI is present. With a stored URI it reads "File selected
        // — choose another".
        val pickerLabel = if (scr128MediaUploadFileUri(fileUri) != null) "File selected — choose another" else "Choose photos or video"
        KpnSecondaryButton(
            text = pickerLabel,
            onClick = { picker.launch(if (scr128MediaUploadType(type) == "VIDEO") "video/*" else "image/*") },
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))
        B3Field("Caption", scr128MediaUploadCaption(caption), { scr128MediaUploadSetCaption(caption, it) }, "Describe what it shows", minLines = 3)
        // This shows the message the upload button writes, whether that comes from its own checks
        // or from a failed request.
        Staff2Error(scr128MediaUploadError(error))
    }
}
