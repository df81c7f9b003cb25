/*
 * Runnable for the end of QQ authorization that shows a success toast, then starts login with the
 * openId and access token from the activity's qqAuthHelper, tagged with the QQ login type.
 */
package com.zenribex.perval.module.login;

import android.widget.Toast;

import com.lorvario.http.common.TJrLoginTypeEnum;

class QqAuthSuccessTask implements Runnable {
    final LoginActivity.OpenIdRequestListener  owner ;

    QqAuthSuccessTask(LoginActivity.OpenIdRequestListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, "授权成功", Toast.LENGTH_LONG).show();
        // getToken is called twice and dereferenced each time, so it must return a token here or
        // this throws NullPointerException.
        this.owner.activity.startLogin(this.owner.activity.qqAuthHelper.getToken().getOpenId(), this.owner.activity.qqAuthHelper.getToken().getAccessToken(), TJrLoginTypeEnum.qq.type());
    }
}
