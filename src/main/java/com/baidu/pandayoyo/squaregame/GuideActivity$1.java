package com.baidu.pandayoyo.squaregame;

/**
 * Declares no fields or methods, so it carries no state or behavior.
 */
class GuideActivity$1 {
}
