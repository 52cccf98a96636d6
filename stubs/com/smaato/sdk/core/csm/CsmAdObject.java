// Stand-in for the Smaato SDK's com.smaato.sdk.core.csm.CsmAdObject
// (no registry serves the Smaato SDK): the mediated network an ad
// response names.
package com.smaato.sdk.core.csm;

public class CsmAdObject {
    private final Network network;

    public CsmAdObject(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }

    public static final class Network {
        private final String name;
        private final String className;

        public Network(String name, String className) {
            this.name = name;
            this.className = className;
        }

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public boolean isCustomCsmNetwork() {
            return className != null;
        }
    }
}
