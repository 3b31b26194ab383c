package com.briberel.mobile.rebuild.data

/** The article an article-location row points at; the same shape as [ArchiveArticleRef]. */
typealias ArticleRefRow = ArchiveArticleRef
