// Stand-in for the Google Play Services Vision library (com.google.android.gms:play-services-vision),
// which is not available to this build. It is written for the calls this app and its scanner
// library make, and holds only those members.
package com.google.android.gms.vision;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

/**
 * One camera image to run a detector on. Only NV21 images are taken: their first width * height
 * bytes are the grayscale (Y) plane.
 */
public class Frame {

    private final Metadata metadata;
    private final ByteBuffer imageData;

    private Frame(Metadata metadata, ByteBuffer imageData) {
        this.metadata = metadata;
        this.imageData = imageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The image data; its first width * height bytes, from position 0, are the Y plane. */
    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    /** The size and format of a frame's image. */
    public static class Metadata {

        private final int width;
        private final int height;
        private final int format;

        Metadata(int width, int height, int format) {
            this.width = width;
            this.height = height;
            this.format = format;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }
    }

    public static class Builder {

        private ByteBuffer imageData;
        private Metadata metadata;

        /**
         * @throws IllegalArgumentException when the format is not {@link ImageFormat#NV21}, the size
         *     is not positive, or the data is shorter than the Y plane
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (format != ImageFormat.NV21) {
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid image size: " + width + "x" + height);
            }
            if (data.capacity() < width * height) {
                throw new IllegalArgumentException("Image data is shorter than a "
                        + width + "x" + height + " frame: " + data.capacity() + " bytes");
            }
            this.imageData = data;
            this.metadata = new Metadata(width, height, format);
            return this;
        }

        /** @throws IllegalStateException when no image data was set */
        public Frame build() {
            if (imageData == null) {
                throw new IllegalStateException("No image data set");
            }
            return new Frame(metadata, imageData);
        }
    }
}
