// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

/** The bid of a loaded ad; the stand-in bids 0, as a non-bidding unit. */
public class AdBid {
    public double getPrice() {
        return 0;
    }

    public void notifyWin(Double secondPrice, String secondBidder) {
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int lossReason) {
    }
}
