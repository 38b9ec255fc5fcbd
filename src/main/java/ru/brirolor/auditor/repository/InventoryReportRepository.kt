package ru.brirolor.auditor.repository

import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

class InventoryReportRepository {

    /**
     * Saves xmlContent as Downloads/<fileName>.xml, replacing any file of that name, and returns
     * the absolute path written.
     */
    fun writeReportContent(fileName: String, xmlContent: String): String {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(path, "$fileName.xml")
        val fileOutputStream = FileOutputStream(file)
        PrintWriter(fileOutputStream).apply {
            print(xmlContent)
            flush()
            close()
        }
        fileOutputStream.close()
        return file.absolutePath
    }
}
