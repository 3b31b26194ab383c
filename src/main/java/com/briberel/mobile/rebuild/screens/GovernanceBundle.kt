/*
 * Holds a Page of promise items and a Page of project items as one value.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.ProjectItem
import com.briberel.mobile.rebuild.data.PromiseItem

data class GovernanceBundle(val promises: Page<PromiseItem>, val projects: Page<ProjectItem>)
