// Stands in for IMA PAL's NonceManager (com.google.ads.interactivemedia.pal): holds the nonce a
// NonceLoader made for one request.
package com.google.ads.interactivemedia.pal;

public class NonceManager {
    private final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
