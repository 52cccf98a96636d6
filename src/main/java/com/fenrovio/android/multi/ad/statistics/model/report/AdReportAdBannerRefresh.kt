package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum
import java.util.UUID

/**
 * [AdReportEnum.AD_BANNER_REFRESH] report event model.
 */
class AdReportAdBannerRefresh : AdReportBase() {

    override val event: AdReportEnum?
        get() = AdReportEnum.AD_BANNER_REFRESH

    /**
     * Returns the ad id of the report event.
     */
    var adId: String? = null

    /**
     * Return the uuid of the ad data.
     */
    var uuid: UUID? = null

    /**
     * Returns the instance id of the report event.
     */
    var instanceId: Long = 0

    /**
     * Return the placement id in the ads platform
     */
    var adPlacementId: String? = null

    /**
     * Returns the ad platform of the report event.
     */
    var adPlatform: Int = 0

    /**
     * Returns the ad source of the report event.
     */
    var adSource: String? = null

    /**
     * Returns the ad step of the report event.
     */
    var adStep: String? = null

    /**
     * Returns the ad type of the report event.
     */
    var adType: Int = 0

    /**
     *  Banner 刷新间隔时间
     */
    var bannerRefreshInterval: Long = 0L

    /**
     * Returns the revenue value of the ad data in the event.
     */
    var revenue: Double = 0.0

    /**
     * Returns the currency type of the ad data in the event.
     */
    var currency: String? = null

    /**
     * Returns the precision type of the ad data in the event.
     */
    var precision: Int = 0

    /**
     * Numeric fields are written even at their zero defaults, while null or empty strings and a
     * null uuid are left out.
     */
    override fun toJsonObject(): JsonObject = toBaseJson().apply {
        putIfPresent(this, "ad_id", adId)
        // A UUID is neither a String nor a Number, so it is written as its toString() text.
        putIfPresent(this, "uuid", uuid)
        putIfPresent(this, "instance_id", instanceId)
        putIfPresent(this, "ad_placement_id", adPlacementId)
        putIfPresent(this, "ad_platform", adPlatform)
        putIfPresent(this, "ad_source", adSource)
        putIfPresent(this, "ad_step", adStep)
        putIfPresent(this, "ad_type", adType)
        putIfPresent(this, "banner_refresh_interval", bannerRefreshInterval)
        putIfPresent(this, "revenue", revenue)
        putIfPresent(this, "currency", currency)
        putIfPresent(this, "precision", precision)
    }

    /**
     * Equality covers only this class's fields and event; the base fields and timestamp are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdReportAdBannerRefresh) return false
        if (event != other.event) return false
        if (adId != other.adId) return false
        if (uuid != other.uuid) return false
        if (instanceId != other.instanceId) return false
        if (adPlacementId != other.adPlacementId) return false
        if (adPlatform != other.adPlatform) return false
        if (adSource != other.adSource) return false
        if (adStep != other.adStep) return false
        if (adType != other.adType) return false
        if (bannerRefreshInterval != other.bannerRefreshInterval) return false
        if (revenue != other.revenue) return false
        if (currency != other.currency) return false
        if (precision != other.precision) return false
        return true
    }

    /**
     * Uses the same fields as equals, in the same order; Int fields are added directly without
     * hashCode().
     */
    override fun hashCode(): Int {
        var result = event?.hashCode() ?: 0
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits, so an instanceId of 5 contributes 5.
        result = 31 * result + instanceId.hashCode()
        result = 31 * result + (adPlacementId?.hashCode() ?: 0)
        result = 31 * result + adPlatform
        result = 31 * result + (adSource?.hashCode() ?: 0)
        result = 31 * result + (adStep?.hashCode() ?: 0)
        result = 31 * result + adType
        result = 31 * result + bannerRefreshInterval.hashCode()
        result = 31 * result + revenue.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + precision
        return result
    }

    override fun toString(): String {
        return "AdReportAdBannerRefresh(event=${event}, adId=$adId, uuid=$uuid, instanceId=$instanceId, adPlacementId=$adPlacementId, adPlatform=$adPlatform, adSource=$adSource, adStep=$adStep, adType=$adType, bannerRefreshInterval=$bannerRefreshInterval, revenue=$revenue, currency=$currency, precision=$precision)"
    }
}
