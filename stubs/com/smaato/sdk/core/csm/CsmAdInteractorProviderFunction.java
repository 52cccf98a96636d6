// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.util.fi.Function;

public interface CsmAdInteractorProviderFunction extends Function<CsmAdObject, CsmAdInteractor> {
}
