/*
 * Handles the server reply for receiving a game account on the game details screen. A successful
 * reply tagged num 3 opens ReceiveGameAccountSuccessActivity with the returned username, password
 * and unid, plus the title, game name, type and list taken from activity.help.data. An
 * unsuccessful reply is routed by its state string to a popup, the certification screen or a toast
 * of msg. The observer only reads GameDetailsActivity2 (help, mContext, mActivity), and it passes
 * itself to UserNumErrConfirmListener so that listener can reach the activity.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.pop.ReceiveAccountTenMinutesPop
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.game.pop.UserNumgetPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.lxj.xpopup.XPopup

class AccountObserver(val activity: GameDetailsActivity2): LiveObserver<AccountBean>() {
    override fun onSuccess(data: BaseResult<AccountBean>?) {
        // A null result, or any num other than 3, is ignored. isOk is tested before state, so
        // state is only checked for unsuccessful replies.
        if (data != null) {
            if (data.num == 3) {
                if(data.isOk){
                    // If help or help.data is missing, a successful reply shows nothing.
                    if(activity.help!=null&&activity.help!!.data!=null) {
                        // Types 3 and 5 use the game title, type 4 uses the unkzinfo title
                        if (activity.help!!.data?.type != null && activity.help!!.data?.type == 3) {
                            // Type 3 requires gameinfo to be non-null, because it is dereferenced
                            // with !! for both title and gamename.
                            ReceiveGameAccountSuccessActivity.toActivity(
                                activity.mContext,
                                activity.help!!.data?.gameinfo!!.title,
                                activity.help!!.data?.gameinfo!!.gamename,
                                data.data?.username,
                                data.data?.password,
                                data.data?.unid,
                                activity.help!!.data?.type!!,
                                activity.help!!.data?.list
                            )
                        } else if (activity.help!!.data?.type != null && activity.help!!.data?.type == 5) {
                            ReceiveGameAccountSuccessActivity.toActivity(
                                activity.mContext,
                                activity.help!!.data?.gameinfo!!.title,
                                activity.help!!.data?.gameinfo!!.gamename,
                                data.data?.username,
                                data.data?.password,
                                data.data?.unid,
                                activity.help!!.data?.type!!,
                                activity.help!!.data?.list
                            )
                        } else if (activity.help!!.data?.type != null && activity.help!!.data?.type == 4) {
                            // Type 4 still takes gamename from gameinfo, so both unkzinfo and
                            // gameinfo must be present. A type other than 3, 4 or 5, for example
                            // 1, opens nothing.
                            ReceiveGameAccountSuccessActivity.toActivity(
                                activity.mContext,
                                activity.help!!.data?.unkzinfo!!.title,
                                activity.help!!.data?.gameinfo!!.gamename,
                                data.data?.username,
                                data.data?.password,
                                data.data?.unid,
                                activity.help!!.data?.type!!,
                                activity.help!!.data?.list
                            )
                        }

                    }

                }else if("ok1"==data.state){
                    // help must be non-null at this point. A null gamename is passed as an empty
                    // string.
                    XPopup.Builder(activity.mContext)
                        .asCustom(UserNumgetPop(activity.mContext, 2, activity.help!!.gamename ?: "", "", "",false,false,null
                        )).show()
                }else if("ok2"==data.state){
                    XPopup.Builder(activity.mContext).asCustom(ReceiveAccountTenMinutesPop(activity.mContext)).show()

                }else if("err1"==data.state){
                    // Confirming this popup goes through UserNumErrConfirmListener, which opens
                    // MainActivity.
                    XPopup.Builder(activity.mContext).asCustom( UserNumgetErrPop(
                        activity.mContext,
                        UserNumErrConfirmListener(this)
                    )).show()
                }else if("ok3"==data.state){
                    CertificationActivity.toActivity(activity.mActivity)
                }else{
                    // Any unmatched state, including a null one, shows msg as a toast.
                    ToastUtils.show(data.msg)
                }

            }

        }
    }
}
