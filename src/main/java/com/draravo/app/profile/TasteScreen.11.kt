package com.draravo.app.profile
