/*
 * Runs SplashActivity's start flow unchanged under its own activity class.
 */
package com.ralvovio.demo.tv.ui

import android.annotation.SuppressLint

@SuppressLint("CustomSplashScreen")
class TVSplashActivity : SplashActivity()
