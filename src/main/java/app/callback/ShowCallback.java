/*
 * Listener for each stage of an ad's life: load, show, click, close and paid revenue, with every
 * method also receiving the ad instance involved. The Detailed variants add an error code, a price
 * and the price's source.
 */
package app.callback;

import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

import app.model.AdPaid;

public interface ShowCallback {
    void onLoadSuccess(int adTypeAdConstants, int adShowType, String providerName, BaseAdInstance result);
    void onLoadSuccessDetailed(int adTypeAdConstants, int adShowType, String providerName, int errCode, int price, String priceSource, BaseAdInstance result);
    /**
     * Unlike the show failure, the load failure code comes as a String, and no show type or
     * provider name is passed.
     */
    void onLoadFailed(int adTypeAdConstants, String errCode, BaseAdInstance result);
    void onShowSuccess(int adTypeAdConstants, int adShowType, String providerName, BaseAdInstance result);
    void onShowSuccessDetailed(int adTypeAdConstants, int adShowType, String providerName, int errCode, int price, String priceSource, BaseAdInstance result);
    void onShowFailed(int adTypeAdConstants, int adShowType, String providerName, int errCode, BaseAdInstance result);
    void onClick(int adTypeAdConstants, int adShowType, String providerName, BaseAdInstance result);

    void onClose(int adTypeAdConstants, int adShowType, String providerName, BaseAdInstance result);
    void onPaid(AdPaid adPaid, BaseAdInstance adInstance);
}
