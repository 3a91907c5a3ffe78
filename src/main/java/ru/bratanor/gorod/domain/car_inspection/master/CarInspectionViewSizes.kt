package ru.bratanor.gorod.domain.car_inspection.master

/**
 * Sizes in pixels from a schema view's last measure: the space its parent offers and the part the
 * scaled reference frame takes, centred in the parent's width.
 */
class CarInspectionViewSizes(
    var parentWidth: Int = 0,
    var parentHeight: Int = 0,
    var viewWidth: Int = 0,
    var viewHeight: Int = 0,
)
