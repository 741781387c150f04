// Stands in for the JWT builder helper tokens.TokenBuilders, handed on to io.jsonwebtoken jjwt.
package tokens;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.MacAlgorithm;

import java.util.Map;

import javax.crypto.SecretKey;

public class TokenBuilders {
    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final JwtBuilder jwt = Jwts.builder();
        private Object alg = "HS256";
        private SecretKey key;

        public Builder withHeader(Map<String, Object> header) {
            jwt.header().add(header);
            alg = header.getOrDefault("alg", alg);
            return this;
        }

        public Builder withClaims(Map<String, Object> claims) {
            jwt.claims(claims);
            return this;
        }

        public Builder signWith(SecretKey key) {
            this.key = key;
            return this;
        }

        /** Signs with the header's HMAC "alg" (HS256 when none is given) into a compact JWT. */
        public String build() {
            return jwt.signWith(key, (MacAlgorithm) Jwts.SIG.get().forKey(alg.toString())).compact();
        }
    }
}
