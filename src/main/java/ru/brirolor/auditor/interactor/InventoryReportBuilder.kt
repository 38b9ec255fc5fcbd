/*
 * Serializes inventory objects back into an indented XML string. It writes an InvRes root holding
 * an AcMats element with one AcMat per object, using the attribute names InventoryProcessor reads,
 * plus Quant and Status.
 */
package ru.brirolor.auditor.interactor

import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import ru.brirolor.auditor.entity.InventoryObject

class InventoryReportBuilder {

    fun buildXml(inventoryObjects: List<InventoryObject>): String {
        // The document is built in memory and only turned into text by the transformer below.
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

        val rootNode = document.createElement("InvRes")
        document.appendChild(rootNode)

        val acMats = document.createElement("AcMats")
        rootNode.appendChild(acMats)

        inventoryObjects.forEach {
            val tagObj = document.createElement("AcMat")
            tagObj.setAttribute("ShCode", it.barcode)
            tagObj.setAttribute("Name", it.title)
            tagObj.setAttribute("SerNum", it.serialNumber)
            tagObj.setAttribute("Place", it.place)
            tagObj.setAttribute("MOL", it.supervisor)
            tagObj.setAttribute("User", it.user)
            // Quant is 1 for an indexed object and 0 otherwise; Status is always written empty.
            tagObj.setAttribute("Quant", if(it.isIndexed) "1" else "0")
            tagObj.setAttribute("Status", "")

            acMats.appendChild(tagObj)
        }

        val transformerFactory = TransformerFactory.newInstance()
        val transformer = transformerFactory.newTransformer()
        val stringWriter = StringWriter()
        val streamResult = StreamResult(stringWriter)
        transformer.setOutputProperty(OutputKeys.INDENT, "yes")
        // The indent width is an output property read by Apache-derived transformers; other
        // transformers may ignore it.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")

        transformer.transform(DOMSource(document), streamResult)

        return stringWriter.toString()
    }

}
