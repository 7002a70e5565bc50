/*
 * Checks that CryptoUtil's encryption hides the phone number, always gives the same output for the
 * same input, and decrypts back to the original text.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The phone number and password travel encrypted; the stored phone is decrypted for display. */
public class CryptoUtilTest {

    @Test
    public void roundTrip() throws Exception {
        String sent = CryptoUtil.encrypt("13800000000");
        assertNotEquals("13800000000", sent);
        assertEquals(sent, CryptoUtil.encrypt("13800000000"));
        assertEquals("13800000000", new CryptoUtil().decrypt(sent));
    }

    /**
     * Plain digits that were never encrypted must make decrypt throw rather than come back
     * unchanged.
     */
    @Test(expected = Exception.class)
    public void plainTextDoesNotDecrypt() throws Exception {
        CryptoUtil.decrypt("13800000000");
    }
}
