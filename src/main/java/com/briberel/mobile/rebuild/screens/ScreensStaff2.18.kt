package com.briberel.mobile.rebuild.screens
