package ru.brirolor.auditor.repository

import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter

class InventoryReportRepository {

    /**
     * Saves xmlContent as Downloads/<fileName>.xml, replacing any file of that name, and returns
     * the absolute path written. A failed write throws IOException.
     */
    fun writeReportContent(fileName: String, xmlContent: String): String {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(path, "$fileName.xml")
        val fileOutputStream = FileOutputStream(file)
        PrintWriter(fileOutputStream).apply {
            print(xmlContent)
            flush()
            close()
            // PrintWriter keeps write errors to itself, so a full storage is found only here.
            if (checkError()) throw IOException("Failed to write ${file.absolutePath}")
        }
        fileOutputStream.close()
        return file.absolutePath
    }
}
