package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.MealPlace
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.PreviewResult
import com.draravo.app.onboarding.addPreviewMeal
import com.draravo.app.ui.SilentMessages
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

// Adds a meal to the preview board on the day (night or lunch) the visitor
// chose.
internal suspend fun addMealToPreview(
    board: WeekBoardRead,
    client: HttpClient,
    baseUrl: String,
    answers: JsonObject,
    day: LocalDate,
    lunch: Boolean,
    strings: Strings,
    snackbar: SilentMessages,
    firstBoard: MutableState<WeekBoardRead?>,
    addingDay: MutableState<LocalDate?>,
    previewBoard: MutableState<WeekBoardRead?>,
) {
    // Act on the latest board, not the one the sheet was opened on.
    val read = firstBoard.value ?: board
    // The day and the lunch flag together pick the slot the meal goes into.
    val result = addPreviewMeal(client, baseUrl, answers, read, MealPlace(day, lunch), strings)
    // Cleared on success and failure alike, so the day never stays stuck as busy.
    addingDay.value = null
    when (result) {
        is PreviewResult.Done -> {
            // Storing the result in firstBoard means the next add starts from this board.
            firstBoard.value = result.board
            previewBoard.value = result.board
        }
        is PreviewResult.Failed -> snackbar.showSnackbar(result.message)
    }
}
