package ru.bratanor.gorod.domain.car_inspection.master

/**
 * value is sent to the server, text is shown to the user.
 */
enum class InspectionType(val value: String, val text: String) {
    SUPPLY("supply", "Выдача"),
    RETURN("return", "Возврат"),
    ROUTINE("routine", "Плановый осмотр")
}
