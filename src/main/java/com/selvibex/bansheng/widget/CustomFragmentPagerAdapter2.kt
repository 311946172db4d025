/*
 * Works like CustomFragmentPagerAdapter, but each page's id comes from its title instead of its
 * position.
 */
package com.selvibex.bansheng.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter2(
    var titles: Array<String>?,
    var mFragments: Array<Fragment>?,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }

    override fun getItemId(position: Int): Long {
        // When titles and fragments are reordered together, a page keeps its id. When titles is
        // null, every id is 0.
        return titles?.get(position)?.hashCode()?.toLong() ?: 0
    }
}
