/*
 * Runs a runtime-permission request as its own activity and reports the outcome through a static
 * callback. A caller uses request to set the permission list, the callback and the tip flag, then
 * starts the activity. onCreate finds the permissions that are still denied and shows a tip dialog
 * explaining them. The dialog then either asks the system through PermissionHelper or sends the
 * user to the app's settings screen, and returning from settings checks again. The companion
 * fields carry this state across startActivity and are shared by all instances, and each finish()
 * is preceded by a call to over.
 */
package com.garrario.onegametrade.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.permission.PermissionHelper
import com.garrario.onegametrade.utils.permission.PermissionInterface
import com.garrario.onegametrade.utils.permission.PermissionUtil
import com.garrario.onegametrade.view.dlg.CustomDialog
import com.tencent.mmkv.MMKV
import java.util.Arrays

class PermissionActivity : FragmentActivity() {
    private var permissionHelper: PermissionHelper? = null
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Relies on requestPermission having created the helper; the helper turns the grant
        // results into the success or fail callbacks.
        permissionHelper!!.requestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPermission()
    }

    private fun checkPermission() {
        val deniedPermissions: Array<String>? =
            PermissionUtil.getDeniedPermissions(this, permissions)
        if (deniedPermissions != null && deniedPermissions.size > 0) {
            var isShowPermissionUi: List<String?>? = null
            // Reads a JSON list of permission names stored under "permission"; if parsing gives
            // null, an empty list is used.
            val permission = MMKV.defaultMMKV()!!.decodeString("permission")
            val type = object : TypeToken<List<String?>?>() {}.type
            isShowPermissionUi = Gson().fromJson<List<String?>>(permission, type)
            if (isShowPermissionUi == null) {
                isShowPermissionUi = ArrayList()
            }
            // ll keeps the denied permissions that are not in the stored list. For example, denied
            // [READ_PHONE_STATE, READ_CALENDAR] with READ_CALENDAR stored gives
            // [READ_PHONE_STATE]. An empty ll puts the dialog into settings mode.
            val ll: MutableList<String> = ArrayList()
            for (i in deniedPermissions.indices) {
                if (!isShowPermissionUi.contains(deniedPermissions[i])) {
                    ll.add(deniedPermissions[i])
                }
            }
            Log.d("isShowPermissionUi", "需要请求:" + Gson().toJson(ll))
            showTipDialog(ll, deniedPermissions);
        } else {
            // When nothing is denied, success is reported without any prompt.
            callbackp?.over(true, finalIsToSett)
            finish()

        }
    }

    /**
     * The helper reads the companion permissions list when the request is made and always uses
     * request code 0, which onRequestPermissionsResult hands back to it.
     */
    private fun requestPermission() {
        permissionHelper = PermissionHelper(this, object :
            PermissionInterface {
            override fun getPermissions(): Array<String> {
                return PermissionActivity.permissions
            }

            override fun requestPermissionsSuccess() {
                callbackp?.over(true, finalIsToSett)
                finish()
            }

            override fun requestPermissionsFail() {
                callbackp?.over(false, finalIsToSett)

                finish()
            }

            override fun getPermissionsRequestCode(): Int {
                return 0
            }
        })

        permissionHelper?.requestPermissions()

    }

    private fun showTipDialog(pers: List<String?>?, allPers: Array<String>) {
        val dialog = CustomDialog(
            this, LayoutInflater.from(this).inflate(
                R.layout.yhjy_dlg_tip_permission,
                null
            ), -1, -2, Gravity.CENTER
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val perList = ArrayList<String>()
        var isAll = false
        // An empty list switches to settings mode: every denied permission is listed and the
        // confirm button gets the settings text.
        if (pers == null || pers.size == 0) {
            isAll = true
            perList.addAll(Arrays.asList(*allPers.clone()))
        } else perList.addAll(pers as MutableCollection<out String>)
        // Each permission reveals its explanation row. Both file permissions share one row, and so
        // do both calendar permissions; names not handled here reveal nothing.
        for (per in perList) {
            if (per == Manifest.permission.READ_EXTERNAL_STORAGE || per == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                dialog.findViewById<View>(R.id.lin_pers_file)
                    .setVisibility(View.VISIBLE)
            } else if (per == Manifest.permission.READ_PHONE_STATE) {
                dialog.findViewById<View>(R.id.lin_pers_phone)
                    .setVisibility(View.VISIBLE)
            } else if (per == Manifest.permission.READ_CALENDAR || per == Manifest.permission.WRITE_CALENDAR) {
                dialog.findViewById<View>(R.id.lin_pers_calendar)
                    .setVisibility(View.VISIBLE)
            }
        }
        val btnConfirm: TextView = dialog.findViewById(R.id.btn_confirm)
        if (isAll) {
            btnConfirm.setText(R.string.dlg_permission_tip_text9)
        }
        // Stored in the companion so the callbacks and the confirm button, which run later, know
        // which mode this dialog chose.
        finalIsToSett = isAll
        // With isShowTip false the dialog is never shown. The settings case reports failure
        // directly and finishes; the other case goes straight to requestPermission, whose
        // result finishes the activity.
        if (!isShowTip) {
            if (finalIsToSett) {
                callbackp?.over(false, finalIsToSett)
                finish()
            } else {
                requestPermission()
            }
            return
        }
        // Confirm either opens settings, whose return runs checkPermission again, or starts the
        // system request. The activity stays open until one of those paths finishes it.
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (finalIsToSett) {
                    startAppSettings()
                } else {
                    requestPermission()
                }
                dialog.dismiss()
            }
        })
        // Declining reports failure together with the current mode, so the caller can tell a
        // settings case from a plain refusal.
        dialog.findViewById<View>(R.id.btn_unconfirm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callbackp?.over(false, finalIsToSett)
                    dialog.dismiss()
                    finish()
                }
            })
        dialog.show()
    }

    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.parse("package:$packageName"))
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 matches startAppSettings. Checking again either finishes with success or shows the
        // dialog again for whatever is still denied.
        if (requestCode == 1000) {
            checkPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static callback so it is not held past this activity.
        callbackp = null
    }

    fun interface PermissionCallback {
        /**
         * @param obtain       true表示这些权限都被授权了，false为否
         * @param isSetting    是否需要前往系统设置开启权限
         */
        fun over(obtain: Boolean, isSetting: Boolean)
    }

    companion object {
        private var callbackp: PermissionCallback? = null
        private var finalIsToSett = false
        private var permissions = arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
        /**
         * Keeps the value set by the last four-parameter request; the other overloads do not reset
         * it.
         */
        private var isShowTip = true
        /**
         * Keeps the permission list from any earlier call, so it asks for the default five only if
         * no other list was set before.
         */
        fun request(context: Context, callback: PermissionCallback?) {
            callbackp = callback
            val it = Intent(context, PermissionActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }

        fun request(context: Context, pers: Array<String>, callback: PermissionCallback?) {
            permissions = pers
            callbackp = callback
            val it = Intent(context, PermissionActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }

        fun request(
            context: Context,
            pers: Array<String>,
            isShow: Boolean,
            callback: PermissionCallback?
        ) {
            permissions = pers
            callbackp = callback
            isShowTip = isShow
            val it = Intent(context, PermissionActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }
}
