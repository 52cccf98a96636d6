/*
 * Records one paid-ad revenue event. Value, currency, precision, network and ad type are fixed at
 * construction, and the level can be set later. getValueDecimal scales the stored value down by
 * 1000.
 */
package app.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AdPaid {

    /**
     * the ad value
     */
    private double paid_value;

    /**
     * amount currency unit
     */
    private String currency;

    /**
     * precision
     */
    private int precision = 0;

    /**
     * 级别
     */
    private int level;

    /**
     * 广告提供方
     */
    private String network = "";

    /**
     * 广告类型
     */
    private int adType;

    public AdPaid(double paid_value, String currency, int precision, String network, int adType) {
        super();
        this.paid_value = paid_value;
        this.currency = currency;
        this.precision = precision;
        this.network = network;
        this.adType = adType;
    }

    public String getNetwork() {
        return network;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * new BigDecimal(double) takes the exact binary value, and the division by 1000 then rounds
     * half-up to 9 decimal places: 1.5 gives 0.001500000, and 0.1 gives 0.000100000 despite its
     * binary tail.
     */
    public BigDecimal getValueDecimal() {
        BigDecimal bigDecimalValue = new BigDecimal(paid_value);
        BigDecimal divideValue = new BigDecimal(1000);
        return bigDecimalValue.divide(divideValue, 9, RoundingMode.HALF_UP);
    }

    public int getLevel() {
        return level;
    }

    public String getCurrency() {
        return currency;
    }

    public double getPaidValue() {
        return paid_value;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * level starts at 0 and is the only field that can change after construction.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdPaid{");
        sb.append("paid_value=").append(paid_value);
        sb.append(", currency='").append(currency).append('\'');
        sb.append(", precision=").append(precision);
        sb.append('}');
        return sb.toString();
    }
}
