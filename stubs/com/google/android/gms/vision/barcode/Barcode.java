// Stand-in for the Google Play Services Vision library (com.google.android.gms:play-services-vision),
// which is not available to this build. It is written for the calls this app and its scanner
// library make, and holds only those members.
package com.google.android.gms.vision.barcode;

/**
 * A barcode found by {@link BarcodeDetector}.
 */
public class Barcode {

    // Barcode formats, bit flags that can be OR-ed into one mask (the values gms uses).
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;

    /** The value encoded in the barcode, as decoded text. */
    public String rawValue;

    /** The barcode's format, one of the format constants. */
    public int format;
}
