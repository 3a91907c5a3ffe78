package ru.bratanor.gorod.domain.models

/**
 * An attachment of a chat message, as handed to ChatAttachmentsItemClickListener.
 */
data class ChatAttachmentItem(
    val name: String,
    val url: String
)
