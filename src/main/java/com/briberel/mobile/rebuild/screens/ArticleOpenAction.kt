package com.briberel.mobile.rebuild.screens

import androidx.navigation.NavHostController

import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.nav.R

/** Click action of a Home article row: opens the article by its slug. */
class ArticleOpenAction(
    private val nav: NavHostController,
    private val article: Article,
) : () -> Unit {

    /**
     * Each call pushes a new back-stack entry, so repeated taps stack.
     */
    override fun invoke() {
        nav.navigate(R.s08(article.slug))
    }
}
