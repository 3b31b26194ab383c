package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Article

// Item content for the newsroom article list.
private class ArticleItemContent(val items: List<Article>, val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val article = items[index]
        // The route is built from the slug, e.g. slug "tax-plan" opens the story "s08/tax-plan".
        ArticleRow(article) { nav.navigate(com.briberel.mobile.rebuild.nav.R.s08(article.slug)) }
    }
}
