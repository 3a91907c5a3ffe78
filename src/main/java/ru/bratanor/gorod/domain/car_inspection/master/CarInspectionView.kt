package ru.bratanor.gorod.domain.car_inspection.master

import androidx.fragment.app.Fragment
import ru.bratanor.gorod.R

/**
 * Steps of the inspection. tag is sent to the server and used as the step fragment's tag, text is
 * shown to the user.
 */
enum class CarInspectionView(val tag: String, val text: String) {
    AVAILABLE_CARS("available_cars", "Выбор автомобиля"),
    INFO("info", "Инструкция"),
    FRONT("front", "Вид спереди"),
    LEFT("left", "Вид слева"),
    BACK("back", "Вид сзади"),
    RIGHT("right", "Вид справа"),
    TOP("top", "Вид сверху"),
    EQUIPMENT("equipment", "Комплектация"),
    BUSINESS_TASKS("bussiness_tasks", "Бизнес-задачи"),
    GENERAL_RESULTS("general_results", "Общие результаты"),
    FINISH_SIGN("finish_sign", "Подпись")
}

/**
 * Pushes a step into the host's container the way the given steps do: the view joins
 * currentViewStack together with the back stack entry.
 */
fun CarInspectionFragment.pushStep(view: CarInspectionView, fragment: Fragment) {
    viewModel.currentViewStack.add(view)
    childFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right)
        .replace(binding.container.id, fragment, view.tag)
        .addToBackStack(null)
        .commit()
}

/**
 * Prev: drops the current step from currentViewStack and the back stack.
 */
fun CarInspectionFragment.popStep() {
    viewModel.currentViewStack.removeLast()
    childFragmentManager.popBackStack()
}
