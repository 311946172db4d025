package com.selvibex.bansheng.ui.splash

/**
 * Splash presenter with no behavior beyond BasePresent; SplashActivity creates and attaches it.
 */
class SplashPresent : SplashContract.Present() {

}
