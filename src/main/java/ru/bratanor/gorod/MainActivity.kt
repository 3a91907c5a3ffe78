package ru.bratanor.gorod

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events are reported by the screens, so analytics is activated before any of them starts.
        YandexMetrica.activate(
            applicationContext,
            YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build()
        )
        setContentView(R.layout.activity_main)
    }
}
