package ru.bratanor.gorod.data.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase

private var opened: Pair<Application, SQLiteDatabase>? = null

/**
 * The app's one local database, opened on first use. Nothing reads it yet; the repository only
 * holds it.
 */
fun Application.getDatabase(): SQLiteDatabase =
    opened?.takeIf { it.first === this }?.second
        ?: openOrCreateDatabase("gorod.db", Context.MODE_PRIVATE, null).also { opened = this to it }
