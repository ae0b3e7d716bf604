/*
 * Gathers identifying details of the phone: a readable device name from the build constants, the
 * platform's per-device id from secure settings, and the first non-loopback IPv4 address found on
 * the network interfaces.
 */
package com.dranolio.app.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the login history records of this device.
 */
public class DeviceHelper {
    /**
     * Needed only for the content resolver that reads the secure id.
     */
    private final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Suppresses the lint warning about reading hardware identifiers; ANDROID_ID is read through
     * the content resolver.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceUniqueID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The first IPv4 address of a network interface that is not the loopback; "" when none. */
    public String getDeviceIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only logged, and the method falls back to the empty
            // string.
            e.printStackTrace();
        }
        return "";
    }
}
