package ru.bratanor.gorod.data.remote.models

/**
 * A request body that can also describe itself in one line (the JSON itself is its toString()).
 */
interface StringBody {
    fun toStringBody(): String
}
