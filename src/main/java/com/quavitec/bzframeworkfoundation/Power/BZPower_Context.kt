/*
 * Reads this app's own version name from its package info.
 */
package com.quavitec.bzframeworkfoundation.Power

import android.content.Context
import android.content.pm.PackageInfo

// 获取当前本应用的版本名
fun Context.getVersionName(): String {
    var versionName = ""
    var pinfo: PackageInfo? = null

    // Any lookup failure leaves pinfo null, so the function returns "" instead of throwing.
    try {
        pinfo = packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
    }

    if (pinfo != null) {
        versionName = pinfo.versionName.toString()
    }

    return versionName
}
