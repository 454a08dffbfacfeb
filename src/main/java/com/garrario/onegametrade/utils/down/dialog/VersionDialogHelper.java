/*
 * Drives the in-app update flow for a FragmentActivity. showVersion compares the server version
 * code with the installed one and shows an update prompt. Accepting the prompt asks the server
 * named in download_url for download details, then shows a progress dialog and starts
 * DownloadUtil. An earlier download is reused, and a new one kept, only when its MD5 matches
 * apk_filemd5, and a matching file goes straight to the installer. The progress dialog and its
 * views are created once and reused by later calls.
 */
package com.garrario.onegametrade.utils.down.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.http.ApiService;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpHelp;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.core.DownloadListener;
import com.garrario.onegametrade.utils.down.core.DownloadUtil;
import com.garrario.onegametrade.utils.down.core.InputParameter;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionData;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;
import com.garrario.onegametrade.utils.sdcard.SdCardManager;
import com.garrario.onegametrade.view.dlg.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 功能：更新帮助类。
 */
public class VersionDialogHelper {

    private FragmentActivity mContext;

    /**
     * Created lazily on the first showDialog call and kept for the helper's lifetime.
     */
    CustomDialog downloadDialog;
    //sp 储存key名
    private String SP_VERSION = "SP_VERSION";
    private String TIME_VERSION = "TIME_VERSION";

    //一天存储时间
    private long versionLimitTime = 1000 * 60 * 60 * 24;

    // 下载弹窗 - 标题部分
    private TextView tvName;
    private TextView tvSize;
    // 下载弹窗 - 进度部分
    private ProgressBar mProgress;
    private TextView mTvProgress;
    private TextView mCancel;

    private Disposable disposable;

    /**
     * Optional; set only by the two-argument constructor and called when the user cancels the
     * download.
     */
    private OnVersionListener onVersionListener;

    public VersionDialogHelper(FragmentActivity context){
        mContext=context;
    }

    public VersionDialogHelper(FragmentActivity context, OnVersionListener listener){
        mContext=context;
        onVersionListener=listener;
    }

    /**
     * 提示更新
     * @param vo 版本信息
     */
    public void showVersion( VersionVo vo){
        showVersion(false,vo);
    }

    /**
     * 提示更新
     * @param showTip 是否提示已经是最新版本 true 手动检查更新
     * @param vo 版本信息
     */
    public void showVersion(boolean showTip, VersionVo vo){
        // A null version object means there is nothing to compare, so nothing is shown.
        if (vo==null)
            return;
        int verCode = vo.getVercode();
        int isForce = vo.getIsforce();
        // The prompt appears only when the server code is strictly greater: server 12 against
        // installed 11 shows it, while an equal 12 shows at most the toast.
        if (verCode > AppUtils.getAppInfo(mContext).getVersionCode()) {
            try {
                // Forced updates always pass false, so the prompt cannot be closed by back or an
                // outside touch. Optional updates are dismissable that way only on a manual check
                // (showTip true).
                if (isForce==1){
                    //强制更新
                    showVersionDialog(false,vo);
                }else {
                    showVersionDialog(showTip,vo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            if (showTip)
                ToastUtils.show("已是最新版本");
        }
    }

    /**
     * @param showCancel 弹窗是否可取消
     * @param vo 版本信息
     */
    private void showVersionDialog(boolean showCancel, VersionVo vo) {
        CustomDialog dialog = new CustomDialog(mContext, LayoutInflater.from(mContext)
                .inflate(R.layout.yhjy_layout_dialog_update_new, null),
                ScreenUtils.getScreenSize(mContext)[0],
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        TextView tvVersionName = dialog.findViewById(R.id.tv_version_name);
        TextView tvPackageSize = dialog.findViewById(R.id.tv_size);
        TextView tvUpdateMessage = dialog.findViewById(R.id.tv_update_message);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnUpdate = dialog.findViewById(R.id.btn_update);

        tvVersionName.setText("版本：" + vo.getVersion());
        tvPackageSize.setText("大小：" + vo.getPackage_size());

        btnCancel.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        // The cancel button hides on the same isforce value, so a non-forced automatic prompt
        // keeps its button while ignoring back and outside touches.
        btnCancel.setVisibility(vo.getIsforce()==1 ? View.GONE : View.VISIBLE);

        btnUpdate.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // 显示下载进度，直接安装
            showDownloadDialog(vo);
        });

        dialog.setCanceledOnTouchOutside(showCancel);
        dialog.setCancelable(showCancel);

        tvUpdateMessage.setText(vo.getUpdateContent());

        // The current time is saved under TIME_VERSION each time the prompt is shown.
        dialog.show();

        //缓存
        MMkvUtils.encode(TIME_VERSION,System.currentTimeMillis());
    }

    /**
     * 获取下载信息后显示下载弹窗
     */
    private void showDownloadDialog( VersionVo dataBean){
        if (TextUtils.isEmpty(dataBean.getDownload_url())){
            ToastUtils.show( "获取更新地址失败");
            return;
        }
        // The download URL is split at '?': for base?query, strings[0] plus "/" becomes the
        // request's base URL and "?query" is sent as the relative path. Any text after a second
        // '?' is dropped.
        String[] strings = dataBean.getDownload_url().split("\\?");
        // Without a '?' there is no query to send, so the flow stops with a toast.
        if (strings.length<2){
            ToastUtils.show( "获取更新地址失败");
            return;
        }

        HttpHelp.getInstance(strings[0] + "/").create(ApiService.class)
                .upApp("?" + strings[1])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<BaseResult<VersionData>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<VersionData> result) {
                        // Only a successful result carries the VersionData with the APK address
                        // and MD5 used by showDialog.
                        if (result.isOk()) {
                            VersionDialogHelper.this.showDialog(dataBean,result.getData());
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorListener(String e) {
                        ToastUtils.show(e);
                    }
                });
    }

    /**
     * 显示下载弹窗
     */
    private void showDialog( VersionVo dataBean, VersionData data){

        // The file name joins the app name, "_v", the version code and the force flag. Version
        // code 12 with isforce 1 gives the app name followed by "_v12_1", so each version and
        // force setting gets its own cached file.
        String apkName = (ResCompat.getString(R.string.app_name) + "_v" + dataBean.getVercode() + "_" + dataBean.getIsforce());

        File file = new File(SdCardManager.getInstance().getDownloadApkDir().getPath(), apkName);
        // An existing file is reused only if the server gave an MD5 and it matches, ignoring case.
        // With an empty MD5 the file is always downloaded again.
        if (file.exists() && !TextUtils.isEmpty(data.apk_filemd5) && data.apk_filemd5.equalsIgnoreCase(MD5Utils.encode(file))) {
            // 下载过的文件，直接进行安装
            AppUtils.install(mContext,file);
            return;
        }

        // 1. 新建立的下载进度弹窗,
        if (downloadDialog == null) {
            downloadDialog = new CustomDialog(mContext, LayoutInflater.from(mContext)
                    .inflate(R.layout.yhjy_layout_dialog_download_new, null),
                    ScreenUtils.getScreenSize(mContext)[0]- DpUtils.dip2px(mContext,70),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            downloadDialog.setCanceledOnTouchOutside(false);
            // A forced update also blocks the back key, leaving the cancel button as the only way
            // out.
            if (dataBean.getIsforce()==1) {
                downloadDialog.setCancelable(false);
            }

            tvName = downloadDialog.findViewById(R.id.tv_version_name);
             tvSize = downloadDialog.findViewById(R.id.tv_size);
            mProgress = (ProgressBar) downloadDialog.findViewById(R.id.progress);
            mTvProgress = (TextView) downloadDialog.findViewById(R.id.tv_progress);
            mCancel = (TextView) downloadDialog.findViewById(R.id.cancel);

            tvName.setText("版本：" + dataBean.getVersion());
            tvSize.setText("大小：" + dataBean.getPackage_size());

            // Cancelling the active call makes the worker report onFailed, which the listener
            // below only logs.
            mCancel.setOnClickListener(view -> {
                DownloadUtil.getInstance().cancel();
                downloadDialog.dismiss();
                if (onVersionListener!=null){
                    onVersionListener.onCancel();
                }
            });
        }
        downloadDialog.show();

        // Each show starts a new download; DownloadUtil queues it behind any download still
        // running.
        downloadApk(dataBean,data);

        if (disposable!=null){
            disposable.dispose();
        }
    }

    private void downloadApk(VersionVo dataBean,VersionData data){

        // Must build the same name as showDialog so the MD5 check there finds this download on a
        // later attempt.
        String apkName = (ResCompat.getString(R.string.app_name) + "_v" + dataBean.getVercode() + "_" + dataBean.getIsforce());

        String apkUrl = data.apk_httpurl;
        int pathStart = apkUrl.indexOf('/', apkUrl.indexOf("://") + 3);
        // A URL with no path after the host yields -1 here, and the download is not started.
        if (pathStart<0){
            ToastUtils.show( "获取更新地址失败");
            return;
        }
        DownloadUtil.getInstance().downloadFile(
                new InputParameter.Builder(apkUrl.substring(0, pathStart),apkUrl.substring(pathStart),SdCardManager.getInstance().getDownloadApkDir().getPath() + File.separator + apkName)
                        .setCallbackOnUiThread(true)
                        .build(),
                new DownloadListener() {

                    @Override
                    public void onFinish(File file) {
                        if (downloadDialog!=null && downloadDialog.isShowing())
                            downloadDialog.dismiss();

                        // A downloaded file whose MD5 differs from a non-empty apk_filemd5 is
                        // deleted instead of installed. An empty MD5 skips the check.
                        if (file.exists()) {
                            if (!TextUtils.isEmpty(data.apk_filemd5) && !data.apk_filemd5.equalsIgnoreCase(MD5Utils.encode(file))) {
                                file.delete();
                                ToastUtils.show("安装包校验失败");
                                return;
                            }
                            AppUtils.install(mContext,file);
                        }
                    }

                    @Override
                    public void onProgress(int progress, long downloadSize, long totalSize) {
                        // Progress is a percentage, so the bar's maximum is fixed at 100 and the
                        // label shows the same number.
                        mProgress.setMax(100);
                        mProgress.setProgress(progress);
                        mTvProgress.setText(progress+"%");
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                        // A failure is only logged under the DownloadUtil tag; the progress dialog
                        // is left as it is.
                        ILog.d("DownloadUtil",errorInfo);
                    }
                });
    }
}
