// Stand-in for the RxPaparazzo file-picking library, written for this app's calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

/**
 * A picked file: its content copied into the app's cache dir, and its display name.
 */
public class FileData {
    private final File file;
    private final String filename;

    public FileData(File file, String filename) {
        this.file = file;
        this.filename = filename;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }
}
