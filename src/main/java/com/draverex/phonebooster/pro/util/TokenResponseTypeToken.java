package com.draverex.phonebooster.pro.util;

import com.draverex.phonebooster.pro.data.model.TokenRespones;
import com.google.gson.reflect.TypeToken;

/** Gson type of the upload token reply (CloudUploader.requestToken). */
class TokenResponseTypeToken extends TypeToken<TokenRespones> {
}
