/*
 * Success handler for the token upload. It keeps the token it was built with and saves it under
 * key_fcm_token only when the server response is non-null and reports success. uploadToken
 * compares against that key, so a confirmed token is not sent again.
 */
package com.draverex.phonebooster.pro.push;

import com.draverex.phonebooster.pro.data.net.model.PushSetTokenModel;
import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.functions.Consumer;

public final class TokenSaveConsumer implements Consumer {
    public final String token;

    public TokenSaveConsumer(String token) {
        this.token = token;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        String str = this.token;
        PushSetTokenModel pushSetTokenModel = (PushSetTokenModel) obj;
        if (pushSetTokenModel != null && pushSetTokenModel.success) {
            SharedPrefs.getInstance().putString("key_fcm_token", str);
        }
    }
}
