// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not on Maven Central): guide page listener.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
