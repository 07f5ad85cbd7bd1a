/*
 * Lists the activities shown in the launcher through the PackageManager and wraps each one's icon,
 * label and package name in an AppInfo.
 */
package com.game.gamehub.utlis

import android.content.Context
import android.content.Intent
import com.game.gamehub.bean.AppInfo

object APPInfoUtil {

    fun getAllAppInfos(context: Context): List<AppInfo> {
        val list = ArrayList<AppInfo>()
        val pm = context.packageManager
        val mainIntent = Intent()
        mainIntent.action = Intent.ACTION_MAIN
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfos = pm.queryIntentActivities(mainIntent, 0)
        // There is one entry per launcher activity, so a package with two such activities appears
        // twice, and with none the list is empty.
        for (resolveInfo in resolveInfos) {
            val packageName = resolveInfo.activityInfo.packageName
            val drawable = resolveInfo.loadIcon(pm)
            val name = resolveInfo.loadLabel(pm).toString()
            list.add(AppInfo(drawable, name, packageName))
        }
        return list
    }
}
