package com.draverex.phonebooster.pro.data.model;

import java.util.Map;

/**
 * Texts of one language fetched by hash: the hash and the texts by key.
 */
public class LanguageRespModel {
    public String hash;
    public String language;
    public Map<String, String> texts;
}
