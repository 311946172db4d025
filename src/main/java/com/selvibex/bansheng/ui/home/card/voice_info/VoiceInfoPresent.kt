/*
 * Concrete presenter with no logic of its own; all behavior comes from BasePresent.
 */
package com.selvibex.bansheng.ui.home.card.voice_info

class VoiceInfoPresent : VoiceInfoContract.Present() {

}
