/*
 * Gives BaseFragment the fragment_blank layout id and leaves its widget-setup hook empty.
 */
package com.torvavel.call.show.fragment

import com.torvavel.call.show.R
import com.torvavel.call.show.base.BaseFragment

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_blank

    override fun initKotlinWidget() {

    }

}
