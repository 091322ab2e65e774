package com.draravo.app.fridge

/** How an item leaves the fridge. */
enum class LeaveChoice { EATEN, THROWN, REMOVED }
