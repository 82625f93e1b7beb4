package com.solvimex.bedding.tranquil.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Small helpers shared by the model and the presenter.
 */
public class Utils {

    /**
     * The bytes as hex text for the logs, for example {0x0C, 0x02} gives "0C 02".
     */
    public static String byte2hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // A negative byte prints as its unsigned value, so (byte) 0xC0 gives "C0".
            hex.append(String.format("%02X ", b));
        }
        // trim drops the trailing space; an empty array gives "".
        return hex.toString().trim();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // An empty array returns false, as nothing is lacking.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
