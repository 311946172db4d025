/*
 * Presenter for the invite-code detail screen; it adds nothing to its base class.
 */
package com.selvibex.bansheng.ui.mine.invitationdetail

class InvitationDetailPresent :InvitationDetailContract.Present(){
}
