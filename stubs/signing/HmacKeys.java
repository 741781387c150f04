// Stands in for the JWT signing-key helper signing.HmacKeys, handed on to io.jsonwebtoken jjwt.
package signing;

import io.jsonwebtoken.security.Keys;

import javax.crypto.SecretKey;

public class HmacKeys {
    /** An HMAC-SHA key of the secret's bytes; jjwt refuses secrets shorter than 32 bytes. */
    public static SecretKey forSecret(byte[] secret) {
        return Keys.hmacShaKeyFor(secret);
    }
}
