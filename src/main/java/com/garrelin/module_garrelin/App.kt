package com.garrelin.module_garrelin

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Sets utilcode up as the process starts, so a screen may save through it from any thread. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
