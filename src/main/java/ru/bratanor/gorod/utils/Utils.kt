package ru.bratanor.gorod.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Language code of the device locale ("ru", "en", ...), sent to the server with each request.
 */
fun getAppLanguage(): String = Locale.getDefault().language

/**
 * car_name is "<model> <number>": the number is the last word, the name is the rest.
 */
fun String.getCarName(): String = trim().substringBeforeLast(' ', "").trim()

fun String.getCarNumber(): String = trim().substringAfterLast(' ')

/**
 * Server date "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" -> "dd.MM.yyyy"; the time part is ignored.
 * A string that is not such a date is returned as it is.
 */
fun String.timeDayYearText(): String = try {
    SimpleDateFormat("dd.MM.yyyy", Locale.US)
        .format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)!!)
} catch (e: ParseException) {
    this
}

fun getDayMonthYearCalendar(calendar: Calendar): String =
    SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.time)

/**
 * Removes the session written by sign-in.
 */
fun SharedPreferences.killAuth() {
    edit().remove("auth_token").remove("user_id").remove("park_id").apply()
}

fun showLog(message: String) {
    Log.d("gorod", message)
}

/**
 * A dialog with one "ОК" button calling positive; negative is called when the dialog is
 * cancelled (back or a touch outside), which cancelable = false forbids.
 */
fun Context.showOkDialog(
    title: String? = null,
    message: String,
    positive: () -> Unit,
    negative: () -> Unit,
    cancelable: Boolean = true
) {
    val builder = AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("ОК") { _, _ -> positive() }
        .setOnCancelListener { negative() }
        .setCancelable(cancelable)
    if (title != null) builder.setTitle(title)
    builder.show()
}

/**
 * JPEG at quality 80, as a Base64 string without line breaks, ready for a JSON body.
 */
fun Bitmap.encodeAndUploadImage(): String {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 80, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}
