package ru.bratanor.gorod.domain.car_inspection.master

/** A part of the car a defect can be marked on. */
interface TouchArea {
    /** The part's name shown to the user and sent to the server. */
    fun getTouchText(): String
}
