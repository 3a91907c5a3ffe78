/*
 * Checks that ChatAttachmentsItemClickListener routes each of its three callbacks to the lambda in
 * the matching constructor slot (close, image, file) and passes the clicked item on unchanged.
 */
package ru.bratanor.gorod.domain.adapters

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.bratanor.gorod.domain.models.ChatAttachmentItem

class ChatAttachmentsItemClickListenerTest {

    @Test
    fun eachCallReachesItsOwnLambdaWithTheItem() {
        val calls = mutableListOf<Pair<String, ChatAttachmentItem>>()
        // Each lambda records its own tag, so a callback wired to the wrong slot would show up as
        // a wrong tag rather than just a missing call.
        val listener = ChatAttachmentsItemClickListener(
            { calls.add("close" to it) },
            { calls.add("image" to it) },
            { calls.add("file" to it) }
        )
        val photo = ChatAttachmentItem("photo.jpg", "http://127.0.0.1/photo.jpg")
        val doc = ChatAttachmentItem("doc.pdf", "http://127.0.0.1/doc.pdf")

        listener.onImageClicked(photo)
        listener.onFileClicked(doc)
        listener.onCloseAttachment(photo)

        // The expected order is the order of the calls (image, file, close), not the constructor
        // order.
        assertEquals(listOf("image" to photo, "file" to doc, "close" to photo), calls)
    }
}
