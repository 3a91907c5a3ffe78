// Stands in for the app's sign-in, which this part lacks: stores the stub server's user as the session.
package ru.bratanor.gorod.stubs

import android.content.Context

object StubSignIn {
    @JvmStatic
    fun signIn(context: Context) {
        val user = StubBackend.shared().user
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
            .putString("auth_token", user.authToken)
            .putString("user_id", user.userId)
            .putString("park_id", user.parkId)
            .commit()
    }
}
