/*
 * Mutable holder for an ad request's endpoint, key, language, app id and ad app id. Only url, key
 * and ad app id have getters, so language and app id can be seen only through toString. Setters
 * use camel-case names while the fields keep snake_case names.
 */
package app.model;

public class AdHeadParam {

    /** 广告请求接口地址 */
    private String url;

    /** 密钥*/
    private String key;

    /** 语言 */
    private String app_lang;

    /** 应用ID */
    private String app_id;

    /** 广告应用ID */
    private String ad_app_id;

    public String getAdAppId() {
        return ad_app_id;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setAdAppId(String adAppId) {
        this.ad_app_id = adAppId;
    }

    public void setAppId(String appId) {
        this.app_id = appId;
    }

    public void setAppLang(String appLang) {
        this.app_lang = appLang;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AdHeadParam{");
        builder.append("url='").append(this.url).append('\'');
        builder.append(", key='").append(this.key).append('\'');
        builder.append(", app_lang='").append(this.app_lang).append('\'');
        builder.append(", app_id='").append(this.app_id).append('\'');
        builder.append(", ad_app_id='").append(this.ad_app_id).append('\'');
        // Appending a null String adds the text "null", so the output always ends with
        // token='null'.
        builder.append(", token='").append((String) null).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
