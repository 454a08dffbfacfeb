/*
 * Centred popup that shows a game account's platform username, password and game name, and lets
 * the user copy the username or password. The constructor only stores the three strings. onCreate
 * runs once the layout from getImplLayoutId is in place; it looks up the views, fills them in and
 * wires the buttons.
 */
package com.garrario.onegametrade.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SeekAccountPop extends CenterPopupView {
    private TextView mTvPlatUsername;
    private TextView mTvPassword;
    private TextView mTvGameName;
    private String platUsername;
    private String password;
    private String gameName;

    public SeekAccountPop(Context context,String platUsername,String password,String gameName) {
        super(context);
        this.platUsername = platUsername;
        this.password = password;
        this.gameName = gameName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvPlatUsername = findViewById(R.id.tv_plat_username);
        mTvPassword = findViewById(R.id.tv_password);
        mTvGameName = findViewById(R.id.tv_game_name);
        mTvPlatUsername.setText("账号："+platUsername);
        mTvPassword.setText("密码："+password);
        mTvGameName.setText(gameName);

        // The copy buttons put the raw value on the clipboard, without the label that is prefixed
        // to it for display.
        findViewById(R.id.tv_copy1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.putTextIntoClip(getContext(), platUsername);
            }
        });
        findViewById(R.id.tv_copy2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.putTextIntoClip(getContext(), password);
            }
        });

        // toggle() closes the popup here because the popup is showing when its button is clicked.
        findViewById(R.id.tv_complete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_seek_account;
    }
}
