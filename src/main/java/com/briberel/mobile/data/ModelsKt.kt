package com.briberel.mobile.data
