/*
 * Lays out the edit-profile screen as a lazy list with a fixed title, followed by one of three
 * bodies chosen by load state: an error item given the reload counter, a loading item, or the
 * photo, form fields and message. All state is passed in by the caller, which owns loading, saving
 * and the photo picker. This composable only reads those states and hands them to the item
 * composables.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.ProfileDto

@Composable
fun Scr58EditProfileContent(
    padding: PaddingValues,
    photoPicker: ManagedActivityResultLauncher<String, Uri?>,
    loadFailed: MutableState<String?>,
    reload: MutableState<Int>,
    profile: MutableState<ProfileDto?>,
    photoUrl: MutableState<String?>,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    busy: MutableState<Boolean>,
    email: MutableState<String>,
    phone: MutableState<String>,
    bio: MutableState<String>,
    message: MutableState<String?>,
    messageIsError: MutableState<Boolean>,
) {
    // The scaffold's padding is applied first, then 20 dp horizontal margins; items sit 14 dp
    // apart.
    LazyColumn(
        modifier = Modifier.padding(padding).padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            MbTitle("Edit profile")
            StaffSub("Update your personal information")
        }

        when {
            // A load error is checked first, so it shows even if an earlier profile is still held
            // in state.
            loadFailed.value != null -> item {
                ProfileErrorItem(loadFailed, reload)
            }

            // Profile not loaded yet
            profile.value == null -> item {
                ProfileLoadingItem()
            }

            else -> {
                item {
                    // Form rows appear only when a profile exists and no load error is set. Each
                    // row gets only its own state, while the photo item also receives the name and
                    // busy states.
                    PhotoItem(photoPicker, photoUrl, firstName, lastName, busy)
                }

                item {
                    FirstNameItem(firstName)
                }

                item {
                    LastNameItem(lastName)
                }

                item {
                    EmailItem(email)
                }

                item {
                    PhoneItem(phone)
                }

                item {
                    BioItem(bio)
                }

                item {
                    MessageItem(message, messageIsError)
                }
            }
        }
    }
}
