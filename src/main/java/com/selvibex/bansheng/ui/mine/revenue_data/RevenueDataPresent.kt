/*
 * Presenter that adds nothing to the contract's abstract presenter.
 */
package com.selvibex.bansheng.ui.mine.revenue_data

class RevenueDataPresent :RevenueDataContract.Present()
