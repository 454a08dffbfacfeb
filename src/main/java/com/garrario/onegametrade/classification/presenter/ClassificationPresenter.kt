/*
 * Presenter with no members of its own; it only passes the Activity, which may be null, to
 * BasePresenter.
 */
package com.garrario.onegametrade.classification.presenter

import android.app.Activity

import com.garrario.onegametrade.lifecycle.BasePresenter

class ClassificationPresenter(mContext: Activity?) : BasePresenter<Any>(mContext) {
}
