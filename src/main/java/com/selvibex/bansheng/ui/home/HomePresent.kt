/*
 * Concrete home presenter that adds nothing to the contract's abstract presenter.
 */
package com.selvibex.bansheng.ui.home

class HomePresent : HomeContract.Present() {
}
