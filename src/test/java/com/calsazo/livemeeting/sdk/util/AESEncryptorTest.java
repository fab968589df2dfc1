/*
 * Checks that AESEncryptor gives different ciphertexts for the same text and password on two
 * calls, that each decrypts back with that password, and that another password fails.
 */
package com.calsazo.livemeeting.sdk.util;

import org.junit.Test;

import java.security.GeneralSecurityException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

public class AESEncryptorTest {

    @Test
    public void aTextComesBackWithItsPasswordOnlyAndNeverEncryptsTheSameTwice() throws Exception {
        String text = "0123456789abcdef0123456789abcdef"; // two equal AES blocks
        String once = AESEncryptor.encrypt("pw", text);
        String twice = AESEncryptor.encrypt("pw", text);
        assertNotEquals(once, twice);
        assertEquals(text, AESEncryptor.decrypt("pw", once));
        assertEquals(text, AESEncryptor.decrypt("pw", twice));
        // A wrong password must end in GeneralSecurityException; returning any text at all fails
        // the test.
        try {
            AESEncryptor.decrypt("other", once);
            fail("decrypted with another password");
        } catch (GeneralSecurityException expected) {
        }
    }
}
