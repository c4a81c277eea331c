/*
 * Derives a fixed string from a key. The constructor signs a JWT with HS256 over the key's UTF-8
 * bytes, using the key itself as the subject, and keeps the signature segment. Only a subject is
 * set and HMAC is deterministic, so the same key gives the same token each time.
 */
package ro.privatra.android.model;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.UnsupportedEncodingException;

import javax.crypto.spec.SecretKeySpec;

public class TokenGenerator {
    private String str_key;
    private String token;

    public TokenGenerator(String str_key) {
        this.str_key = str_key;

        SecretKeySpec key = null;

        String jwt = null;
        try {
            key = new SecretKeySpec(this.str_key.getBytes("UTF-8"), "HMAC_SHA256");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        jwt = Jwts.builder()
                .setSubject(this.str_key)
                .signWith(SignatureAlgorithm.HS256, key)
                .compact();

        // String.split takes a regex, so the dot is escaped. A compact signed JWT has header,
        // payload and signature segments, which makes tokens[2] the signature.
        String[] tokens = jwt.split("\\.");

        // the signature part is used as the token; the whole JWT is the fallback
        if (tokens[2].length() > 2) this.token = tokens[2];
        else {
            this.token = jwt;
        }
    }

    public String get_token() {
        return this.token;
    }
}
