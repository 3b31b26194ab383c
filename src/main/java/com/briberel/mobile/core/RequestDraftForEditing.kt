/*
 * Loads one article by id through api.myArticle, passing the id as given.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article

internal suspend fun AppViewModel.requestDraftForEditing(id: Int): Article =
    api.myArticle(id)
