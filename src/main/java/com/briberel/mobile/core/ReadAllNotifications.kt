/*
 * Passes straight to the API's read-all call and returns its result unchanged.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.readAllNotifications() = api.readAll()
