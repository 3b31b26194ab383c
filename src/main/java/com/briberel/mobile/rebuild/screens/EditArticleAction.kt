package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.data.Article

internal class EditArticleAction(
    private val nav: NavHostController,
    private val article: Article,
) : () -> Unit {

    override fun invoke() {
            // The edit screen reads the article id from the saved state of the current entry
            nav.currentBackStackEntry?.savedStateHandle?.set("edit_article_id", article.id)
            // The id is stored first because after navigate the current entry becomes the edit
            // destination.
            nav.navigate("s19")
        }
}
