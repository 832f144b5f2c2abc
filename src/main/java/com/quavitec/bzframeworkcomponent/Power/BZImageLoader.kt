package com.quavitec.bzframeworkcomponent.Power

/**
 * Kind of image source passed to bzLoad, where DRAWABLE is the default.
 */
enum class BZImageLoader {
    HTTP,       //Web 图片
    DRAWABLE,   //本地图片
    STORAGE;    //SD卡图片

    companion object
}
