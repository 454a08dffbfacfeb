/*
 * Fragment that gives BaseFragment its layout resource and a ClassificationPresenter built around
 * mActivity; BaseFragment decides when these hooks are called.
 */
package com.garrario.onegametrade.classification

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.classification.presenter.ClassificationPresenter

/**
 * 分类Fragment
 */
class ClassifitionFragment : BaseFragment<ClassificationPresenter>() {
    override fun initView() {
        TODO("Not yet implemented")
    }

    /**
     * Builds a new presenter on every call; nothing here keeps or reuses it.
     */
    override fun getPersenter(): ClassificationPresenter {
        return ClassificationPresenter(mActivity)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_classifition
    }
}
