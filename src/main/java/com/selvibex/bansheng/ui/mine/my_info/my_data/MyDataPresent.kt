/*
 * Presenter for the my-data screen. It adds nothing beyond the base presenter contract.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_data

class MyDataPresent : MyDataContract.Present() {

}
