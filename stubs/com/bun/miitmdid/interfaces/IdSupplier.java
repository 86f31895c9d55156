// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by Maven Central): device id supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
