package com.draravo.app.recipes

/** A problem found in a recipe draft. */
enum class DraftProblem { TITLE, INGREDIENTS, STEPS, QUANTITY }
