package cn.com.jalnenor.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * On a device only a literal IP is a numeric address; Robolectric's default looks the name up, so
 * "localhost" counts as one there. The OSS SDK picks its request form by this test, so avatar
 * uploads to the OSS stand-in at http://localhost:PORT need the device's answer.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class LiteralAddresses {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("[0-9.]+") || address.contains(":"))) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
