/*
 * Reads an inventory XML file and emits its AcMat elements as batches of InventoryObject, up to
 * 200 per batch. processFile opens the file and processContent parses the whole document into
 * memory. processDocument's emitter loop then calls processDocumentNodes once per batch, advancing
 * an index from skip until the node list runs out. A missing required attribute ends the stream
 * with an error, after any batches already sent.
 */
package ru.brirolor.auditor.interactor

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.interactor.exceptions.InventoryAttributeMissingException
import ru.brirolor.auditor.interactor.exceptions.InventoryFileNotFoundException
import ru.brirolor.auditor.interactor.exceptions.InventoryParseFailedException
import ru.brirolor.auditor.interactor.exceptions.InventoryTagMissingException

class InventoryProcessor {

    // skip by offset, limit by batch size of 200 elements
    fun processFile(inventoryId: String, filePath: String, skip: Int): Flowable<InventoryProcessingBatch> =
            Single.fromCallable { File(filePath) }
                    .map {
                        // A missing file throws inside map, so the returned Flowable fails with
                        // InventoryFileNotFoundException and no stream is opened.
                        if (it.exists()) {
                            FileInputStream(it)
                        } else {
                            throw InventoryFileNotFoundException(filePath)
                        }
                    }
                    // processContent parses the whole stream before it returns, so it is closed here.
                    .flatMapPublisher { stream -> stream.use { processContent(inventoryId, it, skip) } }

    fun processContent(inventoryId: String, stream: InputStream, skip: Int): Flowable<InventoryProcessingBatch> {
        val builderFactory = DocumentBuilderFactory.newInstance()
        // block external entities where the parser supports these features
        try {
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
            // parser does not support these features
        }
        // This line is outside the try, so a failure here is thrown from processContent instead of
        // being returned as an error Flowable.
        val docBuilder = builderFactory.newDocumentBuilder()
        return try {
            val doc = docBuilder.parse(stream)
            doc.normalizeDocument()
            processDocument(inventoryId, doc, skip)
        } catch (e: Throwable) {
            // Parse errors and a missing AcMat tag arrive here unwrapped; only failures during
            // emission are wrapped in InventoryParseFailedException.
            Flowable.error(e)
        }
    }

    private fun processDocument(inventoryId: String, doc: Document, skip: Int): Flowable<InventoryProcessingBatch> {
        val batchSize = 200
        val nodesList = doc.getElementsByTagName("AcMat")
        val nodesListLength = nodesList.length
        if (nodesListLength == 0) {
            throw InventoryTagMissingException("AcMat")
        }
        return Flowable.create<InventoryProcessingBatch>({
            try {
                var iterator = skip
                // Cancellation is checked before each batch, so disposing stops work between
                // batches, not within one.
                while (!it.isCancelled) {
                    val batch = processDocumentNodes(inventoryId, nodesList, iterator, batchSize, nodesListLength)

                    // Example with 450 nodes and skip 0: the loop emits batches of 200, 200 and
                    // 50, then an empty batch completes the stream; a skip of 450 or more
                    // completes with no items.
                    if (batch.isEmpty()) {
                        it.onComplete()
                        break
                    }

                    iterator += batch.size

                    // The second value is the total node count, not the number remaining.
                    it.onNext(InventoryProcessingBatch(batch, nodesListLength))
                }
            } catch (e: InventoryAttributeMissingException) {
                if (!it.isCancelled) {
                    it.onError(e)
                }
            } catch (e: Exception) {
                if (!it.isCancelled) {
                    it.onError(InventoryParseFailedException(e))
                }
            }
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * Both ends are clamped to maxElements. Example: from 400, size 200 and maxElements 450 give
     * indexes 400 to 449, while from 450 gives an empty list.
     */
    private fun processDocumentNodes(inventoryId: String, nodesList: NodeList, from: Int, size: Int, maxElements: Int): List<InventoryObject> {
        var i = Math.min(maxElements, from)
        val max = Math.min(maxElements, i + size)

        if (i == max) {
            return emptyList()
        }

        val batch = mutableListOf<InventoryObject>()

        while (i < max) {
            val curNode = nodesList.item(i)
            // Each node gets a fresh random id, so processing the same file twice yields different
            // ids.
            val id = UUID.randomUUID().toString()
            val attributesMap = getTagAttributesMap(curNode)
            // MOL, Place, ShCode and SerNum are required and throw when missing or empty; Name
            // falls back to a fixed placeholder title and User to an empty string.
            val supervisor = getTagAttributeValue(attributesMap, "MOL", true)
            val title = getTagAttributeValue(attributesMap, "Name", false, "ОС без наименования")
            val user = getTagAttributeValue(attributesMap, "User", false)
            val place = getTagAttributeValue(attributesMap, "Place", true)
            val barcode = getTagAttributeValue(attributesMap, "ShCode", true)
            val serialNumber = getTagAttributeValue(attributesMap, "SerNum", true)
            val invObj = InventoryObject()
            invObj.id = id
            invObj.title = title
            invObj.user = user
            invObj.place = place
            invObj.barcode = barcode
            invObj.supervisor = supervisor
            invObj.inventoryId = inventoryId
            invObj.serialNumber = serialNumber
            // Every parsed object starts unindexed; InventoryReportBuilder writes this flag as
            // Quant.
            invObj.isIndexed = false
            batch.add(invObj)
            i++
        }

        return batch
    }

    private fun getTagAttributesMap(node: Node): Map<String, String> =
            with(mutableMapOf<String, String>()) {
                val numberOfAttributes = node.attributes.length
                for (j in 0 until numberOfAttributes) {
                    val currentAttrNode = node.attributes.item(j)
                    put(currentAttrNode.nodeName, currentAttrNode.nodeValue)
                }
                this
            }.toMap()

    /**
     * An empty value counts as missing. When the attribute is required, the error message lists
     * every attribute as name:value pairs joined by commas, for example MOL:A, Place:B.
     */
    private fun getTagAttributeValue(attributesMap: Map<String, String>, propertyName: String, writeErrorIfEmpty: Boolean, defaultValue: String = ""): String {
        val attrVal = attributesMap[propertyName]
        if (attrVal.isNullOrEmpty() && writeErrorIfEmpty) {
            val allAttrsString = attributesMap.map { "${it.key}:${it.value}"}.joinToString()
            throw InventoryAttributeMissingException(propertyName, allAttrsString)
        }
        if (attrVal.isNullOrEmpty()) return defaultValue
        return attrVal
    }

}
