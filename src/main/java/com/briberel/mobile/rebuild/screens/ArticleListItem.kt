/*
 * Renders the list entry at index as an article row that navigates by its slug when clicked.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.nav.R

@Composable
fun LazyItemScope.ArticleListItem(index: Int, items: List<Any?>, nav: NavHostController) {
    // A non-Article entry throws ClassCastException here.
    val article = items[index] as Article
    ArticleRow(article, onClick = { nav.navigate(R.s08(article.slug)) })
}
