/*
 * Wraps a JSON object whose `body` is visible only within this module.
 */
package com.draravo.app.onboarding

import kotlinx.serialization.json.JsonObject

class PreviewAnswers(internal val body: JsonObject)
