// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public interface Ad {
    AdBid getBid();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();

    boolean isExpired();
}
