package com.quavitec.bzframeworkcomponent.graphics.avatars;

/** 头像生产者 */
public class AvatarDrawableFactory {
}
