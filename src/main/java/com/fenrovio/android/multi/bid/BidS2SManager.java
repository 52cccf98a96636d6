/*
 * Runs a server-side bid round for one placement and hands the results back through a callback.
 * requestBids turns the bid-type-1 entries of an ad list into JSON bid slots and adds device
 * metadata, which is looked up once and cached on the singleton under its own monitor. It then
 * posts the payload synchronously, parses the reply and maps each returned bid to a BidResult
 * keyed by instance id. When a callback is supplied it gets null if no slot could be built.
 * Otherwise it gets a possibly empty array after the bid is reported, even if the request or
 * parsing failed.
 */
package com.fenrovio.android.multi.bid;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrovio.android.multi.ad.common.JsonUtils;
import com.fenrovio.android.multi.ad.common.NetWorkTypeUtils;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.ad.view.show.AdShowHandler;
import com.fenrovio.android.multi.ad.view.show.PlatformRegistry;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.bean.BidResponse;
import com.fenrovio.android.multi.bid.bean.BidS2SBidResponse;
import com.fenrovio.android.multi.bid.bean.BidS2SResultDataResponse;
import com.fenrovio.android.multi.bid.bean.BidS2SResultResponse;

import ads.sdk.core.AdSdk;
import ads.sdk.core.AdSwitch;
import ads.sdk.core.RequestFactory;

import app.ad.report.AdReportHelper;
import app.ad.report.HttpUtil;
import app.model.AdHeadParam;

import ad.util.AppInfoUtil;
import ad.util.DebugFlags;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okio.Buffer;

public class BidS2SManager {

    /**
     * Eager singleton, so every caller shares the cached device fields below and the monitor that
     * guards them.
     */
    private static final BidS2SManager INSTANCE = new BidS2SManager();

    private BidS2SManager() {

    }

    public static BidS2SManager getInstance() {
        return INSTANCE;
    }

    /**
     * Result sink for requestBids. A non-null array maps instance id to BidResult and is empty
     * when the request, the response or its parsing yields no bids.
     */
    public interface BidCallback {
        // null when no bid request could be built
        void onBidsReceived(LongSparseArray<BidResult> bidResults);
    }

    /**
     * Device values cached across calls, each read and filled only inside a synchronized block on
     * this instance. A string is looked up again while it is empty and a size while it is not
     * positive, so a failed lookup is retried on the next call.
     */
    private String advertisingId;
    private String bundleId;
    private String carrier;
    private String mccmnc;
    private int cachedWidth;
    private int cachedHeight;

    /**
     * Writes the request body into an Okio buffer and reads it back as text in the body's declared
     * charset, falling back to UTF-8 when the content type names none. Any exception, including
     * one from writeTo, is caught and printed so it never reaches the bid flow.
     */
    private void logBidRequest(RequestBody requestBody, Request request, Headers headers) {
        try {
            String url = "BidS2SManager bid\u8bf7\u6c42Url : " + request.url();
            AdLog.isDebugEnabled();
            headers.toString();
            AdLog.isDebugEnabled();

            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Charset UTF8 = Charset.forName("UTF-8");

            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                UTF8 = contentType.charset(UTF8);
            }
            buffer.readString(UTF8);
            AdLog.isDebugEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread through the advertising id lookup and the synchronous HTTP call,
     * so it belongs off the main thread. adExtraInfo comes only from the first list element and is
     * only passed on to the bid report.
     */
    public void requestBids(List<AdDataInfo> adDataInfos, Context context, String placementId, BidCallback bidCallback) {
        AdExtraInfo adExtraInfo = null;
        if (adDataInfos != null && adDataInfos.size() > 0) {
            AdDataInfo adDataInfo = adDataInfos.get(0);
            if (adDataInfo != null) {
                adExtraInfo = adDataInfo.getAdExtraInfo();
            }
        }

        String param = "";
        if (adDataInfos != null && !adDataInfos.isEmpty()) {
            JsonArray adIds = new JsonArray();
            boolean hasPauseBlock = false;

            // Only entries with bid type 1 become slots. Platform 12 among them sets
            // hasPauseBlock, which later keeps the test flag out of the metadata.
            for (AdDataInfo adDataInfo : adDataInfos) {
                if (adDataInfo.getBidType() != 1) {
                    continue;
                }
                if (adDataInfo.getPlatformId() == 12) {
                    hasPauseBlock = true;
                }
                // The buyer uid comes from the registered platform's show handler. An entry whose
                // platform, handler or name is missing or empty is left out of the request.
                String buyerUid = null;
                AdPlatformFactory adPlatformFactory = PlatformRegistry.getPlatform(adDataInfo.getPlatformId());
                AdShowHandler showHandler;
                if (adPlatformFactory != null && (showHandler = adPlatformFactory.getShowHandler()) != null) {
                    buyerUid = showHandler.getShowName(context);
                }
                if (TextUtils.isEmpty(buyerUid)) {
                    continue;
                }

                JsonObject adId = new JsonObject();
                adId.addProperty("buyeruid", buyerUid);
                adId.addProperty("instance_id", adDataInfo.getInstanceId());
                adId.addProperty("placement_key", placementId);

                // requested ad size by ad type
                switch (adDataInfo.getAdType()) {
                    case 1: {
                        adId.addProperty("w", 320);
                        adId.addProperty("h", 50);
                    }
                    break;
                    case 3: {
                        adId.addProperty("w", 1200);
                        adId.addProperty("h", 627);
                    }
                    break;
                    case 8: {
                        adId.addProperty("w", 300);
                        adId.addProperty("h", 250);
                    }
                    break;
                    // Any other ad type falls back to 768 by 1024; e.g. type 8 gets 300 by 250
                    // while type 5 gets the fallback.
                    default: {
                        adId.addProperty("w", 768);
                        adId.addProperty("h", 1024);
                    }
                }
                adIds.add(adId);
            }

            // With no slot the param stays empty, and the check after this block turns that into a
            // null callback with no request sent.
            if (adIds.size() <= 0) {
                param = "";
            } else {
                JsonObject metaData = new JsonObject();

                // Throws NullPointerException if no AdSwitch instance exists, before any callback
                // is made.
                Objects.requireNonNull(AdSwitch.getInstance());
                // The test flag is sent only in test mode and only when no slot targets platform
                // 12.
                if (DebugFlags.testMode && !hasPauseBlock) {
                    metaData.addProperty("test", 1);
                }
                String ifa = null;
                // The advertising id lookup is blocking and runs while the singleton's monitor is
                // held, so concurrent callers wait here. Any failure is printed and leaves the
                // cache empty, and a null ifa is then written by Gson as JSON null.
                synchronized (BidS2SManager.this) {
                    if (TextUtils.isEmpty(advertisingId)) {
                        try {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            if (adInfo != null) {
                                advertisingId = adInfo.getId();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    ifa = advertisingId;
                }

                metaData.addProperty("ifa", ifa);

                //make  model
                metaData.addProperty("make", Build.BRAND);//厂商
                metaData.addProperty("model", Build.MODEL);//型号

                //w h
                int widthPixel = 0;
                // Screen size comes from the DebugFlags defaults rather than the context, and is
                // cached once it is positive.
                synchronized (BidS2SManager.this) {
                    if (cachedWidth <= 0) {
                        cachedWidth = DebugFlags.getDefaultWidth();
                    }
                    widthPixel = cachedWidth;
                }

                metaData.addProperty("w", widthPixel);
                int heightPixel = 0;
                synchronized (BidS2SManager.this) {
                    if (cachedHeight <= 0) {
                        cachedHeight = DebugFlags.getDefaultHeight();
                    }
                    heightPixel = cachedHeight;
                }
                metaData.addProperty("h", heightPixel);

                //appv
                metaData.addProperty("appv", AppInfoUtil.getAppVersion(context));

                //osv
                metaData.addProperty("osv", Build.VERSION.RELEASE);

                //bundle
                String bundle = null;
                synchronized (BidS2SManager.this) {
                    if (TextUtils.isEmpty(bundleId)) {
                        bundleId = context.getPackageName();
                    }
                    bundle = bundleId;
                }
                metaData.addProperty("bundle", bundle);

                //carrier
                String carrierResult = null;
                // Carrier and mccmnc come from TelephonyManager and are read again on each call
                // while they stay empty, for example on a device with no network operator.
                synchronized (BidS2SManager.this) {
                    if (TextUtils.isEmpty(carrier)) {
                        carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                    }
                    carrierResult = carrier;
                }
                metaData.addProperty("carrier", carrierResult);

                //mccmnc
                String mcc = null;
                synchronized (BidS2SManager.this) {
                    if (TextUtils.isEmpty(mccmnc)) {
                        mccmnc = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                    }
                    mcc = mccmnc;
                }
                metaData.addProperty("mccmnc", mcc);

                // connectiontype, mapped from the network type's ordinal
                String connectionType = "0";
                switch (NetWorkTypeUtils.getNetworkType(context).ordinal()) {
                    case 0:
                        connectionType = "1";
                        break;
                    case 1:
                        connectionType = "2";
                        break;
                    case 2:
                        connectionType = "7";
                        break;
                    case 3:
                        connectionType = "6";
                        break;
                    case 4:
                        connectionType = "5";
                        break;
                    case 5:
                        connectionType = "4";
                        break;
                }
                metaData.addProperty("connectiontype", connectionType);
                metaData.addProperty("coppa", 0);

                // The body has the shape {"metadata": {...}, "bids": [...]}, with one bids entry
                // per built slot.
                JsonObject cpData = new JsonObject();
                cpData.add("metadata", metaData);
                cpData.add("bids", adIds);
                param = cpData.toString();
            }
        }

        // Early exit: the callback gets null, no request is sent and nothing is reported.
        if (TextUtils.isEmpty(param)) {
            AdLog.isDebugEnabled();
            if (bidCallback != null) {
                bidCallback.onBidsReceived(null);
            }
            return;
        }

        // Start time for the elapsed milliseconds passed to the bid report.
        long bidStartTime = System.currentTimeMillis();

        BidResponse dataResponse = null;
        try {
            AdLog.isDebugEnabled();
            // Without an API config no request is made, dataResponse stays null, and the finally
            // block still delivers an empty array.
            AdHeadParam adHeadParam = AdSdk.getInstance().getApiConfig();
            if (adHeadParam != null) {
                // POST to the configured base URL plus /v4/bidv1, built through the signed request
                // builder.
                Request.Builder requestBuilder = RequestFactory.buildSignedRequest(context, adHeadParam, adHeadParam.getUrl() + "/v4/bidv1");
                RequestBody body = RequestBody.create(HttpUtil.getJsonMediaType(), param);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();

                // Synchronous execute. An IOException or any other throwable jumps to the catch
                // below and then to the finally block.
                Response response = FirebasePerfOkHttpClient.execute(HttpUtil.getClient().newCall(request));

                logBidRequest(body, request, request.headers());
                if (response.body() != null) {
                    String resp = response.body().string();

                    AdLog.isDebugEnabled();
                    try {
                        // A malformed reply is printed and leaves dataResponse null, giving an
                        // empty result.
                        dataResponse = JsonUtils.getInstance().fromJson(resp, BidResponse.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
            AdLog.isDebugEnabled();
        } finally {
            // Runs whether the request succeeded, failed or was skipped, so a non-null callback
            // receives an array here rather than nothing.
            AdLog.isDebugEnabled();
            if (bidCallback != null) {
                LongSparseArray<BidResult> bidResults = new LongSparseArray<>();
                if (dataResponse != null && dataResponse.getData() != null && dataResponse.getData().getResults() != null) {
                    // Results missing data or a bid are skipped. Each kept result is stored under
                    // its instance id, so a repeated id keeps the last bid. Currency comes from
                    // the result data, and price and payload come from the bid.
                    for (BidS2SResultResponse resultResponse : dataResponse.getData().getResults()) {
                        if (resultResponse.getData() != null) {
                            BidS2SResultDataResponse resultData = resultResponse.getData();

                            if (resultData != null) {
                                String currency = resultData.getCur();
                                if (resultData.getBid() != null) {
                                    BidS2SBidResponse bidResponse = resultData.getBid();
                                    // The BidNotifier is built with this manager and the raw bid
                                    // response.
                                    BidResult bidResult = new BidResult(bidResponse.getPrice(), currency, bidResponse.getPayload(), new BidNotifier(this, bidResponse));
                                    bidResults.put(resultResponse.getInstanceId(), bidResult);
                                }
                            }
                        }
                    }
                }
                // The report goes out before the callback, carrying the sent JSON and the elapsed
                // time; e.g. a start of 1000 and an end of 1350 give 350.
                AdReportHelper.reportBid(placementId, adExtraInfo, param, bidResults, System.currentTimeMillis() - bidStartTime);
                bidCallback.onBidsReceived(bidResults);
            }
        }
    }
}
