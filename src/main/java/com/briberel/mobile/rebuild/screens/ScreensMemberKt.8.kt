/*
 * Reads and writes of Compose state holders are wrapped in functions grouped by a screen-number
 * prefix. Each setter assigns the given value to `MutableState.value`, so composables that read
 * that state are recomposed with it. Setters under one prefix share a name and differ only in the
 * state's type argument, so Kotlin picks the overload from the argument types at compile time. The
 * two accessors just return `State.value`, which is null when no user is held.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ResourceField
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.ui.LoadState

// Small state accessor and setter helpers for the member screens.
private fun scr81AnnouncementsUser(state: State<UserDto?>): UserDto? = state.value

/**
 * Unlike the private accessor above it, this one is internal, so other files in the same module
 * can call it; it returns null while the state holds no user.
 */
internal fun scr82AnnouncementCreateUser(state: State<UserDto?>): UserDto? = state.value

/**
 * A call with a `String` state and value resolves to this overload, and one with a page load state
 * resolves to the next, though both share a name.
 */
private fun scr75MyArticlesSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr75MyArticlesSetter(state: MutableState<LoadState<Page<Article>>>, value: LoadState<Page<Article>>) {
    state.value = value;
}

private fun scr76ArticleReviewSetter(state: MutableState<LoadState<Page<Article>>>, value: LoadState<Page<Article>>) {
    state.value = value;
}

/**
 * Passing null stores null, so the state then holds no article.
 */
private fun scr76ArticleReviewSetter(state: MutableState<Article?>, value: Article?) {
    state.value = value;
}

private fun scr76ArticleReviewSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr77MyMediaSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr77MyMediaSetter(state: MutableState<LoadState<Page<MediaItem>>>, value: LoadState<Page<MediaItem>>) {
    state.value = value;
}

private fun scr78MediaReviewSetter(state: MutableState<LoadState<Page<MediaItem>>>, value: LoadState<Page<MediaItem>>) {
    state.value = value;
}

private fun scr78MediaReviewSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

/**
 * The list is stored as given, replacing the previous list rather than appending to it.
 */
private fun scr71MobilizationSetter(state: MutableState<List<ResourceField>>, value: List<ResourceField>) {
    state.value = value;
}

/**
 * The whole map is replaced in one assignment; keys already in the state are not merged with the
 * new ones.
 */
private fun scr71MobilizationSetter(state: MutableState<Map<String, String>>, value: Map<String, String>) {
    state.value = value;
}

private fun scr71MobilizationSetter(state: MutableState<LoadState<Page<Member>>>, value: LoadState<Page<Member>>) {
    state.value = value;
}

private fun scr71MobilizationSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr72ReportsSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

/**
 * The state takes the map as given; its values are typed `Any`, so readers must cast them.
 */
private fun scr72ReportsSetter(state: MutableState<Map<String, Any>>, value: Map<String, Any>) {
    state.value = value;
}

private fun scr72ReportsSetter(state: MutableState<LoadState<Page<ReportItem>>>, value: LoadState<Page<ReportItem>>) {
    state.value = value;
}

private fun scr73ReportCreateSetter(state: MutableState<Map<String, Any>>, value: Map<String, Any>) {
    state.value = value;
}

private fun scr73ReportCreateSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

/**
 * Unlike the other load-state setters, this one holds a single `ReportItem` rather than a `Page`
 * of them.
 */
private fun scr74ReportDetailSetter(state: MutableState<LoadState<ReportItem>>, value: LoadState<ReportItem>) {
    state.value = value;
}

private fun scr74ReportDetailSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr79CommunityReportsReviewSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr79CommunityReportsReviewSetter(state: MutableState<LoadState<Page<CommunityReport>>>, value: LoadState<Page<CommunityReport>>) {
    state.value = value;
}

/**
 * A null value leaves the state holding no community report.
 */
private fun scr79CommunityReportsReviewSetter(state: MutableState<CommunityReport?>, value: CommunityReport?) {
    state.value = value;
}

private fun scr80TrustedReportersSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr80TrustedReportersSetter(state: MutableState<LoadState<Page<UserDto>>>, value: LoadState<Page<UserDto>>) {
    state.value = value;
}

private fun scr80TrustedReportersSetter(state: MutableState<UserDto?>, value: UserDto?) {
    state.value = value;
}

private fun scr81AnnouncementsSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

/**
 * The set replaces the old one outright, so adding or removing one `Int` means passing a new set.
 */
private fun scr81AnnouncementsSetter(state: MutableState<Set<Int>>, value: Set<Int>) {
    state.value = value;
}

/**
 * `AnnouncementDto` is written out in full because it is not among the imports.
 */
private fun scr81AnnouncementsSetter(state: MutableState<LoadState<Page<com.briberel.mobile.data.AnnouncementDto>>>, value: LoadState<Page<com.briberel.mobile.data.AnnouncementDto>>) {
    state.value = value;
}

private fun scr82AnnouncementCreateSetter(state: MutableState<String>, value: String) {
    state.value = value;
}

private fun scr82AnnouncementCreateSetter(state: MutableState<List<Zone>>, value: List<Zone>) {
    state.value = value;
}

/**
 * A null zone is stored as-is.
 */
private fun scr82AnnouncementCreateSetter(state: MutableState<Zone?>, value: Zone?) {
    state.value = value;
}

/**
 * Either a pair of two strings or null may be stored; null leaves no pair held.
 */
private fun scr82AnnouncementCreateSetter(state: MutableState<Pair<String, String>?>, value: Pair<String, String>?) {
    state.value = value;
}
