/*
 * Calls api.telegramLink with no arguments and returns its result.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.telegramLinkRequest() = api.telegramLink()
