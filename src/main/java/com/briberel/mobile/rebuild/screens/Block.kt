package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable

/** One composable block of a screen (its fields or its action bar), built from the screen's state. */
abstract class Block {
    @Composable abstract operator fun invoke()
}
