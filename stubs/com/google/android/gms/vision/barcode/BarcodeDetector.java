// Stand-in for the Google Play Services Vision library (com.google.android.gms:play-services-vision),
// which is not available to this build. It is written for the calls this app and its scanner
// library make, and holds only those members. Decoding is done with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds at most one barcode, of the formats it was built with, in each NV21 frame. The frame's Y
 * plane is decoded with ZXing as it is and, when nothing is found, turned by 90 degrees, since camera
 * frames come in the sensor's landscape orientation while the phone is often held upright.
 * The barcode found is stored under key 0 of the detected items.
 */
public class BarcodeDetector extends Detector<Barcode> {

    /** The ZXing formats this detector can decode, with their gms format constants. */
    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, Barcode.CODE_128);
        FORMATS.put(BarcodeFormat.CODE_39, Barcode.CODE_39);
        FORMATS.put(BarcodeFormat.EAN_13, Barcode.EAN_13);
        FORMATS.put(BarcodeFormat.EAN_8, Barcode.EAN_8);
        FORMATS.put(BarcodeFormat.UPC_A, Barcode.UPC_A);
        FORMATS.put(BarcodeFormat.UPC_E, Barcode.UPC_E);
    }

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector(int barcodeFormats) {
        List<BarcodeFormat> possibleFormats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> entry : FORMATS.entrySet()) {
            // A mask of 0 means every format, as in gms.
            if (barcodeFormats == 0 || (barcodeFormats & entry.getValue()) != 0) {
                possibleFormats.add(entry.getKey());
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        reader.setHints(hints);
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        byte[] luminance = luminance(frame.getGrayscaleImageData(), width * height);

        Result result = decode(new PlanarYUVLuminanceSource(
                luminance, width, height, 0, 0, width, height, false));
        if (result == null) {
            result = decode(new PlanarYUVLuminanceSource(
                    rotate(luminance, width, height), height, width, 0, 0, height, width, false));
        }

        SparseArray<Barcode> items = new SparseArray<>();
        Integer format = result != null ? FORMATS.get(result.getBarcodeFormat()) : null;
        if (format != null) {
            Barcode barcode = new Barcode();
            barcode.rawValue = result.getText();
            barcode.format = format;
            items.append(0, barcode);
        }
        return items;
    }

    /** The decoded barcode, or null when the image holds none of the configured formats. */
    private synchronized Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The first length bytes of the data (the Y plane), without a copy when it is a plain array. */
    private static byte[] luminance(ByteBuffer data, int length) {
        if (data.hasArray() && data.arrayOffset() == 0) {
            return data.array();
        }
        byte[] luminance = new byte[length];
        for (int i = 0; i < length; i++) {
            luminance[i] = data.get(i);
        }
        return luminance;
    }

    /** The width x height image turned 90 degrees clockwise, so height x width. */
    private static byte[] rotate(byte[] image, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - 1 - y] = image[y * width + x];
            }
        }
        return rotated;
    }

    public static class Builder {

        private int barcodeFormats;

        /** The context is taken as gms takes it; this stand-in does not use it. */
        public Builder(Context context) {
        }

        /** The formats to look for, format constants of {@link Barcode} OR-ed together. */
        public Builder setBarcodeFormats(int barcodeFormats) {
            this.barcodeFormats = barcodeFormats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
