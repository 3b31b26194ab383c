/*
 * Builds a RegistrationRequest from the values stored in JoinDraft plus the chosen role and
 * general-member flag, submits it through registerUser, then either shows the failure message or
 * navigates away on success.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.RegistrationRequest

internal suspend fun submitRoleRegistration(roleId: Int?, client: ApiClient, nav: NavHostController, generalSelected: MutableState<Boolean>, context: Context, busy: MutableState<Boolean>, error: MutableState<String?>) {
                                // safe yields a Result whose Err case carries a message, which is
                                // handled below.
                                val result = client.safe {
                                    // Gender labels become codes: "Female" is sent as "F", "Male"
                                    // as "M", and any other value, including a blank one, is sent
                                    // unchanged; JoinDraft.photo decides plain versus multipart
                                    // upload.
                                    registerUser(JoinDraft.photo, client, RegistrationRequest(username = JoinDraft.username, email = JoinDraft.email, password = JoinDraft.password, password_confirm = JoinDraft.passwordConfirm, first_name = JoinDraft.firstName, last_name = JoinDraft.lastName, phone = JoinDraft.phone, gender = JoinDraft.gender.let { if (it == "Female") "F" else if (it == "Male") "M" else it }, zone = JoinDraft.zone, lga = JoinDraft.lga, ward = JoinDraft.ward, role_definition = roleId, general_member = generalSelected.value), context)
                                }
                                // busy is cleared before branching, so the flag is reset on both
                                // success and failure.
                                busy.value = false
                                when (result) {
                                    is Result.Err -> error.value = result.message
                                    is Result.Ok -> navigateClearingTo(nav, "s142")
                                }
                            }
