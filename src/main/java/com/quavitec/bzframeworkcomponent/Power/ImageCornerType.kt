package com.quavitec.bzframeworkcomponent.Power

/**
 * Which corners a rounded image load rounds; NONE leaves the image square.
 */
enum class ImageCornerType {
    NONE,
    ALL
}
