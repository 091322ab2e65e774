package com.draravo.app.profile

/** Which profile screen to open on. */
enum class ProfileEntry { HOUSEHOLD, TASTES, KITCHEN, BADGES, CALENDAR, SETTINGS }
