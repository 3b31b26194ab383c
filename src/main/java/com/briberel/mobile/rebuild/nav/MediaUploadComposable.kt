/*
 * Builds a destination lambda that shows Scr128MediaUpload and ignores the back stack entry.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr128MediaUpload

/**
 * Client and nav are bound here and reused by every composition of the returned lambda.
 */
internal fun MediaUploadComposable(
    client: ApiClient,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Scr128MediaUpload(client = client, nav = nav)
}
