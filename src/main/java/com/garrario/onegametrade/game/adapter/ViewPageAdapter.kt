/*
 * Supplies a ViewPager with prebuilt fragments and their tab titles by index. Both lists must line
 * up one to one.
 */
package com.garrario.onegametrade.game.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPageAdapter(
        fm: FragmentManager,
        private val fragmentList: List<Fragment>,
        private val titleLists: List<String>) : FragmentPagerAdapter(fm) {
    /**
     * The page count comes from the fragment list alone, so titleLists needs at least as many
     * entries.
     */
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleLists[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }


}
