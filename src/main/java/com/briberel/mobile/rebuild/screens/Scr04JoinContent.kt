/*
 * Step two of a three-step join form: a progress bar, three linked pickers for zone, LGA and ward,
 * a profile-photo selector and an error line. The caller owns every selection and option list
 * through the passed MutableState objects. This code only reads those lists and writes the chosen
 * Zone, Lga or Ward back. Each picker is enabled only once the level above it has a value, so
 * choices go zone, then LGA, then ward. Tapping the photo row starts the caller's launcher, and
 * the row redraws from photoState.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.IcoTile
import com.briberel.mobile.rebuild.ui.PickerField
import com.briberel.mobile.rebuild.ui.SerifTitle
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Ward
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Emits its elements straight into the caller's layout with no container of its own, so the Spacer
 * heights assume the caller stacks children vertically.
 */
@Composable
internal fun Scr04JoinContent(
    picker: ManagedActivityResultLauncher<String, Uri?>,
    zoneState: MutableState<Zone?>,
    zonesState: MutableState<List<Zone>>,
    lgaState: MutableState<Lga?>,
    lgasState: MutableState<List<Lga>>,
    wardState: MutableState<Ward?>,
    wardsState: MutableState<List<Ward>>,
    photoState: MutableState<Uri?>,
    errorState: MutableState<String>,
) {
    StaffEyebrow("Join the Network · Step 2 of 3")
    Spacer(Modifier.height(12.dp))
    // Step progress: two of three segments filled
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each segment has weight 1f, so the three share the width left after the two 6dp gaps; on
        // a 312dp row each segment is (312 - 12) / 3 = 100dp.
        Box(Modifier.weight(1f).height(4.dp).clip(RoundedCornerShape(2.dp)).background(KpnColors.green))
        Box(Modifier.weight(1f).height(4.dp).clip(RoundedCornerShape(2.dp)).background(KpnColors.green))
        Box(Modifier.weight(1f).height(4.dp).clip(RoundedCornerShape(2.dp)).background(KpnColors.line2))
    }
    Spacer(Modifier.height(18.dp))
    SerifTitle("Location assignment")
    Spacer(Modifier.height(6.dp))
    StaffSub("Your zone, LGA and ward decide which leaders review your application.")
    Spacer(Modifier.height(24.dp))
    // The names shown and the lookup in the callback come from the same list, so index i sets the
    // Zone whose name was shown at position i; the zone picker is always enabled.
    PickerField(
        "Zone",
        zoneState.value?.name ?: "Select zone",
        true,
        zonesState.value.map { it.name },
    ) { i -> zoneState.value = zonesState.value[i] }
    // Enabled only when a zone is set; until an LGA is chosen the field shows "Select zone first".
    PickerField(
        "LGA",
        lgaState.value?.name ?: "Select zone first",
        zoneState.value != null,
        lgasState.value.map { it.name },
    ) { i -> lgaState.value = lgasState.value[i] }
    // Enabled only when an LGA is set; the options come from wardsState as given by the caller.
    PickerField(
        "Ward",
        wardState.value?.name ?: "Select LGA first",
        lgaState.value != null,
        wardsState.value.map { it.name },
    ) { i -> wardState.value = wardsState.value[i] }
    Text(
        "Profile photo",
        style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui),
        color = KpnColors.muted,
    )
    Spacer(Modifier.height(6.dp))
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(KpnColors.surface)
            .border(BorderStroke(1.5.dp, KpnColors.line2), RoundedCornerShape(20.dp))
            .clickable { picker.launch("image/*") }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // AsyncImage returns Unit, so let yields a non-null value and the IcoTile fallback after
        // the Elvis runs only when photoState holds no Uri.
        photoState.value?.let { uri ->
            AsyncImage(
                model = uri,
                contentDescription = "Your selected profile photo",
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(BorderStroke(1.5.dp, KpnColors.green), RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
            )
        } ?: IcoTile(Icons.Filled.CameraAlt, false)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This title and the hint below both switch on the same photoState null check, so they
            // always agree with the thumbnail shown.
            Text(
                if (photoState.value != null) "Photo selected" else "Upload a clear photo of yourself",
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.ui),
                color = KpnColors.ink,
            )
            Text(
                if (photoState.value != null) "This is the photo that will be submitted. Tap to change it." else "JPG or PNG, maximum 400 KiB.",
                style = TextStyle(fontSize = 13.sp, lineHeight = 19.sp, fontFamily = KpnType.ui),
                color = KpnColors.muted,
            )
        }
    }
    Spacer(Modifier.height(16.dp))
    // Reads errorState on every recomposition, so a message the caller sets shows up below the
    // photo row.
    Staff2Error(errorState.value)
}
