/*
 * Groups three callbacks for chat attachment events: closing an attachment, clicking an image and
 * clicking a file. Each method passes the attachment straight to its matching callback.
 */
package ru.bratanor.gorod.domain.adapters

import ru.bratanor.gorod.domain.models.ChatAttachmentItem

class ChatAttachmentsItemClickListener(
    private val onCloseItemListener: (closedItem: ChatAttachmentItem) -> Unit,
    private val onImageClickListener: (clickedItem: ChatAttachmentItem) -> Unit,
    private val onFileClickListener: (clickedItem: ChatAttachmentItem) -> Unit
) {

    fun onCloseAttachment(closedItem: ChatAttachmentItem) = onCloseItemListener(closedItem)

    fun onImageClicked(item: ChatAttachmentItem) = onImageClickListener(item)

    fun onFileClicked(item: ChatAttachmentItem) = onFileClickListener(item)

}
