/*
 * Builds the body of an announcement-creation screen from state holders the caller owns, and
 * copies an HTTP response body into a content URI. The screen lambda reads those states while
 * composing, so changes made to them elsewhere recompose it. The copy helper does not depend on
 * the screen.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.ui.LoadingView
import com.briberel.mobile.rebuild.ui.SessionExpiredView
import okhttp3.ResponseBody

/**
 * Returns a lambda instead of drawing directly, so a scaffold can pass in its padding; every
 * branch applies that padding first.
 */
fun scr82AnnouncementCreateContent(
    userLoaded: MutableState<Boolean>, user: State<UserDto?>, nav: NavHostController,
    audience: MutableState<String>, zones: MutableState<List<Zone>>, selectedZone: MutableState<Zone?>,
    priority: MutableState<Pair<String, String>>, title: MutableState<String>, content: MutableState<String>,
    message: MutableState<String>, messageIsError: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = { padding ->
    when {
        // The loading check comes first, so a null user before loading finishes shows the spinner,
        // not the expired-session view.
        !userLoaded.value -> Box(Modifier.padding(padding).fillMaxWidth()) { LoadingView() }
        user.value == null -> Box(Modifier.padding(padding).fillMaxWidth()) { SessionExpiredView({ nav.navigate("s03") }) }
        else -> {
            LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                item {
                    ComposableHeader(title = "New Announcement", subtitle = "Create an announcement for your zone or the whole DIV")
                }
                item { AudienceSection(audience) }
                // The zone picker is added only while audience equals exactly "Zone"; any other
                // value, including different casing, hides it, while selectedZone keeps its value.
                if (audience.value == "Zone") item { ZoneSection(zones, selectedZone) }
                item { PrioritySection(priority) }
                item { TitleSection(title) }
                item { ContentSection(content) }
                item { MessageSection(message, messageIsError) }
            }
        }
    }
}

/**
 * Returns the byte count from copyTo. If openOutputStream returns null, error throws
 * IllegalStateException, and body.use still closes the response.
 */
private fun copyBodyToUri(body: ResponseBody, context: Context, uri: Uri): Long = body.use { responseBody ->
    context.contentResolver.openOutputStream(uri)?.use { output ->
        responseBody.byteStream().use { input -> input.copyTo(output) }
    } ?: error("Unable to write the selected document.")
}
