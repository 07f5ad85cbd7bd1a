// Stand-in for the PermissionGen library, which no registry serves: only the member that
// MainActivity calls. Nothing in the app asks for a permission yet, so there is no one to call
// back; it logs which permissions of the request were granted and which denied.
package kr.co.namee.permissiongen

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log

object PermissionGen {

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val (granted, denied) = permissions.indices.partition { grantResults[it] == PackageManager.PERMISSION_GRANTED }
        Log.i("PermissionGen", "${activity.javaClass.simpleName} request $requestCode granted ${granted.map { permissions[it] }} denied ${denied.map { permissions[it] }}")
    }
}
