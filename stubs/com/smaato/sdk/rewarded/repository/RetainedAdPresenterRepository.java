// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository
// (no registry serves the Smaato SDK): keeps the presenters
// retained for shown rewarded ads.
package com.smaato.sdk.rewarded.repository;

import java.util.Map;

public class RetainedAdPresenterRepository {
    private final Map<String, PresenterHolder<?>> holders;

    public RetainedAdPresenterRepository(Map<String, PresenterHolder<?>> holders) {
        this.holders = holders;
    }
}
