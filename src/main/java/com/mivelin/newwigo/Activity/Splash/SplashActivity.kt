/*
 * Hosts the splash screen: onCreate builds the view and model, shows the view, then hands both to
 * a presenter and starts it, and onDestroy pauses it. Permission results with request code 1905
 * reach the presenter through PermissionResultListener; other codes are ignored.
 */
package com.mivelin.newwigo.Activity.Splash

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    /**
     * The presenter must implement this, because results are delivered by casting it.
     */
    interface PermissionResultListener {
        fun onPermissionResult(grantResult: IntArray)
    }

    lateinit var view: SplashView
    lateinit var model: SplashModel
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = SplashView(this)
        model = SplashModel(this)
        setContentView(view)
        presenter = SplashPresenter(view,model)
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode)
        {
            // Request code used by SplashModel.requestPermissions
            1905 ->
                (presenter as PermissionResultListener).onPermissionResult(grantResults)
        }
    }
}
