package com.briberel.mobile.rebuild.data
