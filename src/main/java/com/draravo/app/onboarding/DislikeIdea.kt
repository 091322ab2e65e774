package com.draravo.app.onboarding

/**
 * Une idée de suggestion rapide du champ « Aliments jamais » : [label] est ce
 * qui s'affiche dans la pastille, [query] est la recherche qui retrouve
 * l'ingrédient dans le référentiel.
 */
data class DislikeIdea(val label: String, val query: String)
