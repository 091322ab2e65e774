package com.draravo.app.home

/** A day is cooked, still to cook, or has nothing to cook. */
enum class StripState { COOKED, TO_COOK, NONE }
