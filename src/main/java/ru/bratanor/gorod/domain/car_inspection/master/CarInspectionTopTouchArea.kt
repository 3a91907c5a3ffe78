/*
 * Lists the parts a touch on the top, front or back schema can hit. Each part carries its Russian
 * display name, which getTouchText returns for TouchArea.
 */
package ru.bratanor.gorod.domain.car_inspection.master

//вид сверху, также спереди и сзади
enum class CarInspectionTopTouchArea(val text: String) : TouchArea {
    ROOF("Крыша"),
    BACK_WINDOW("Заднее стекло"),
    WINDSHIELD("Лобовое стекло"),
    BACK_BUMPER("Задний бампер"),
    TRUNK("Багажник"),
    FRONT_BUMPER("Передний бампер"),
    FRONT_BONNET("Капот"),
    FRONT_RADIATOR("Решётка радиатора");

    override fun getTouchText() = text
}
