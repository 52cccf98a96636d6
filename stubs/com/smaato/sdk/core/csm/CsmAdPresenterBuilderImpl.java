// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl
// (no registry serves the Smaato SDK): makes a presenter for an ad
// object through the interactor and presenter functions.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;

public class CsmAdPresenterBuilderImpl<T extends CsmAdPresenter> implements AdPresenterBuilder {
    private final Function<CsmAdObject, CsmAdInteractor> interactorFunction;
    private final Function<CsmAdInteractor, T> presenterFunction;

    public CsmAdPresenterBuilderImpl(Logger logger, CsmAdResponseParser adResponseParser,
                                     Function<CsmAdObject, CsmAdInteractor> interactorFunction,
                                     Function<CsmAdInteractor, T> presenterFunction) {
        this.interactorFunction = interactorFunction;
        this.presenterFunction = presenterFunction;
    }

    public T buildPresenter(CsmAdObject adObject) {
        return presenterFunction.apply(interactorFunction.apply(adObject));
    }
}
