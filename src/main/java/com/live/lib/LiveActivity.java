/*
 * Runs a splash screen that decides, from a remote JSON switch, whether to open a web page or
 * continue into the app. onCreate shows an asset image, registers itself with LiveUtils, resolves
 * apiUrl, pre-initialises UMConfigure and starts MAsyncTask, which fetches apiUrl off the UI
 * thread. showResponse opens H5Activity with web_url only when is_show is "1" and the time of day
 * lies in the start/end window. Every other outcome, including a network or parse failure, goes
 * through startApp.
 */
package com.live.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class LiveActivity extends Activity {

    private static final String TAG = "*** LiveActivity ***:";
    /**
     * Empty, so checkPermissions finds nothing ungranted and starts the task straight away.
     */
    private String[] PERMISSIONS = new String[0];
    /**
     * Created by checkPermissions. onRequestPermissionsResult clears it, so checkPermissions must
     * have run first or that call throws NullPointerException.
     */
    private List<String> unGrantedPermissions;
    private RelativeLayout relativeLayout;
    static String apiUrl = "";
    /**
     * Static, so it survives new instances of this activity within the same process and limits the
     * disclaimer to one showing per process.
     */
    private static int showCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        relativeLayout = new RelativeLayout(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        setContentView(relativeLayout);

        ImageView splashImageView = new ImageView(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        splashImageView.setLayoutParams(rp);
        splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bm = LiveUtils.getImageFromAssetsFile(this, "live_splash.png");
        splashImageView.setImageBitmap(bm);
        relativeLayout.addView(splashImageView);

        // Must come before the meta-data lookups below and before the task, since they and
        // LiveUtils.startApp/startMain read this activity back through LiveUtils.
        LiveUtils.setContainerActivity(this);

        // A system property with this name overrides the manifest value. If the meta-data key is
        // absent, the lookup yields the string "null". new URL then fails in download, and the
        // flow ends in startApp.
        apiUrl = System.getProperty("onegametrade.live_api_url", LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_API_URL"));

        UMConfigure.preInit(this, LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_UM_KEY"), LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_UM_CHANNEL"));

        LiveActivity.MAsyncTask mAsyncTask = new LiveActivity.MAsyncTask();
        mAsyncTask.execute();
    }

    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>(0);
        for (String permission : PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }
        if (unGrantedPermissions.size() != 0) {
            String[] temp = new String[unGrantedPermissions.size()];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(unGrantedPermissions.toArray(temp), 0);
            } else {
                LiveActivity.MAsyncTask mAsyncTask = new LiveActivity.MAsyncTask();
                mAsyncTask.execute();
            }
        } else {
            LiveActivity.MAsyncTask mAsyncTask = new LiveActivity.MAsyncTask();
            mAsyncTask.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rebuilt with only the denied permissions, but the task is started again regardless of
        // what was granted.
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }

        LiveActivity.MAsyncTask mAsyncTask = new LiveActivity.MAsyncTask();
        mAsyncTask.execute();
    }

    public class MAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // Runs on a background thread. The returned string is passed to onPostExecute on the
            // UI thread, and it is empty when the request failed.
            return download();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showResponse(result);
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }

        /**
         * Get方式 访问网络
         */
        private String download() {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            StringBuilder response = new StringBuilder();
            try {
                // Any failure from here on (bad URL, timeout, HTTP error status) is caught below,
                // and the method returns whatever was read so far, usually an empty string.
                URL url = new URL(LiveActivity.apiUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);

                // Header values come from manifest meta-data, so a missing key sends the literal
                // text "null".
                connection.setRequestProperty("X-LC-Id", LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_LC_APP_ID"));
                connection.setRequestProperty("X-LC-Key", LiveUtils.getMetaDataValueByKey(LiveUtils.getContainerActivity().getApplication(), "LIVE_LC_APP_KEY"));

                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response.toString();
        }

    }

    /**
     * 功能:对返回的结果进行自己需要的处理.
     */
    private void showResponse(final String response) {
        try {
            // An empty or non-JSON body throws here and ends in startApp via the catch.
            JSONObject jsonObject = new JSONObject(response);
            String isShow = "";
            String webUrl = "";
            String startTime = "";
            String endTime = "";
            if (jsonObject.has("is_show")) {
                isShow = jsonObject.getString("is_show");
            }
            if (jsonObject.has("web_url")) {
                webUrl = jsonObject.getString("web_url");
            }
            if (jsonObject.has("start_time")) {
                startTime = jsonObject.getString("start_time");
            }
            if (jsonObject.has("end_time")) {
                endTime = jsonObject.getString("end_time");
            }

            // 判断是否显示，不显示执行启动动作
            if (!"1".equals(isShow)) {
                // Anything other than the exact string "1", including a missing key, skips the
                // time-window check.
                startApp();
                return;
            }

            Calendar calendar = Calendar.getInstance();
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMinute = calendar.get(Calendar.MINUTE);
            int nowSecond = calendar.get(Calendar.SECOND);
            // Times are compared as seconds since midnight. For example, 10:30:15 gives 10*3600 +
            // 30*60 + 15 = 37815.
            int nowSum = (nowHour * 60 * 60) + (nowMinute * 60) + nowSecond;
            // start_time and end_time must be "H:M:S". A missing value leaves "", whose split
            // yields one empty part, so parseInt throws and the catch calls startApp.
            String[] startArray = startTime.split(":");
            int startHour = Integer.parseInt(startArray[0]);
            int startMinute = Integer.parseInt(startArray[1]);
            int startSecond = Integer.parseInt(startArray[2]);
            int startSum = (startHour * 60 * 60) + (startMinute * 60) + startSecond;
            String[] endArray = endTime.split(":");
            int endHour = Integer.parseInt(endArray[0]);
            int endMinute = Integer.parseInt(endArray[1]);
            int endSecond = Integer.parseInt(endArray[2]);
            int endSum = (endHour * 60 * 60) + (endMinute * 60) + endSecond;

            // Both bounds are inclusive. For example, 09:00:00 to 18:00:00 gives 32400..64800, so
            // 10:00:00 (36000) opens H5Activity and 20:00:00 (72000) calls startApp.
            if (startSum <= endSum) {
                if (nowSum >= startSum && nowSum <= endSum) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("url", webUrl);
                    startActivity(intent);

                    // 关闭Activity
                    finish();
                } else {
                    startApp();
                }
            } else {
                // 时间段跨越午夜
                if (nowSum >= startSum || nowSum <= endSum) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("url", webUrl);
                    startActivity(intent);

                    // 关闭Activity
                    finish();
                } else {
                    startApp();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any parse or format failure falls back to the normal start rather than leaving the
            // splash on screen.
            startApp();
        }
    }

    /**
     * Chooses between the disclaimer and the main activity using the manifest flag
     * LIVE_IS_OPEN_SCREEN_SHOW_DISCLAIMER.
     */
    private void startApp() {

        // 是否强制开启免责声明
        String isOpneScreenShowDisclaimer = LiveUtils.getMetaDataValueByKey(getApplication(), "LIVE_IS_OPEN_SCREEN_SHOW_DISCLAIMER");

        // An absent key reads as "null" from getMetaDataValueByKey, so both "" and "null" mean the
        // flag is off. LiveUtils.startApp then checks the same flag and goes to startMain.
        if (isOpneScreenShowDisclaimer == null || "".equals(isOpneScreenShowDisclaimer) || "null".equals(isOpneScreenShowDisclaimer)) {
            LiveUtils.startApp();
        } else {
            // 每次启动应用只展示一次需要同意的协议界面
            if (showCount == 0) {

                // Incremented before showing, so a second pass in the same process, such as a
                // relaunched splash, goes straight to startMain.
                showCount++;

                // 首次展示
                Live.sharedInstance().showDisclaimer(this);
            } else {
                LiveUtils.startMain();
            }
        }
    }

}
