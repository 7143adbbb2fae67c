package com.miroza.android.tool

/**
 * Held by the settings screen for the in-app review it may launch; it carries no state the screen
 * reads.
 */
class LaunchState
