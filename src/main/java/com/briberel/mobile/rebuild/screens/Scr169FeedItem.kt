package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Screen 169: the feed to configure.
fun scr169FeedItem(feed: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    Staff2Field(
        label = "Feed",
        value = feed.value,
        onValueChange = { feed.value = it }
    )
}
