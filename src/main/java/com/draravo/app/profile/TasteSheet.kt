package com.draravo.app.profile

/** Les fiches de saisie de l'écran des goûts. */
internal enum class TasteSheet { LIKED, DISLIKED, CUISINES, ALLERGIES, DIET }
