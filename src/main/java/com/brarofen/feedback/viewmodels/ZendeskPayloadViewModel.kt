/*
 * Gathers a feedback ticket's message, email, category and attached files, uploads the attachments
 * and then posts the ticket. Each checkAndSubmit or uploadFile call builds a fresh Callbacks
 * object through the caller's builder lambda and invokes only the listeners that were registered.
 * uploadFile reads the file's name and size from the content resolver, rejects missing, oversized
 * or repeated files, then uploads and records the returned token in uploadTokens and the uri in
 * uploadedFiles. submitTicket later sends every stored token in the payload, so uploads must
 * finish before submitting for their files to be attached.
 */
package com.brarofen.feedback.viewmodels

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppContext
import app.core.EventBusHelper
import app.core.AppLog
import app.core.EmptyScope
import app.core.FeedbackConfig2 as FeedbackConfig
import app.core.FeedbackHelper
import app.core.FeedbackManager2 as FeedbackManager
import app.core.PriorityFlag
import app.core.EmailUtils
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.CategoryItem
import com.brarofen.feedback.model.ZendeskPostResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class ZendeskPayloadViewModel : ViewModel() {

    /**
     * Listeners are set only through the on* methods because the setters are private; any listener
     * left unset is skipped by the safe calls at each use.
     */
    class Callbacks {
        var messageAction: ((Int) -> Unit)? = null
            private set

        var uploadStartAction: (() -> Unit)? = null
            private set
        var uploadSuccessAction: ((String, String?, String?) -> Unit)? = null
            private set
        var uploadFailAction: (() -> Unit)? = null
            private set

        var submitStartAction: (() -> Unit)? = null
            private set
        var submitSuccessAction: ((CategoryItem?) -> Unit)? = null
            private set
        var submitErrorAction: ((CategoryItem?) -> Unit)? = null
            private set

        var emptyInputAction: (() -> Unit)? = null
            private set
        var noCategoryAction: (() -> Unit)? = null
            private set

        fun onNoCategory(action: () -> Unit) {
            noCategoryAction = action
        }

        fun onMessage(action: (Int) -> Unit) {
            messageAction = action
        }

        fun onEmptyInput(action: () -> Unit) {
            emptyInputAction = action
        }

        fun onSubmitStart(action: () -> Unit) {
            submitStartAction = action
        }

        fun onUploadStart(action: () -> Unit) {
            uploadStartAction = action
        }

        fun onSubmitSuccess(action: (CategoryItem?) -> Unit) {
            submitSuccessAction = action
        }

        fun onSubmitError(action: (CategoryItem?) -> Unit) {
            submitErrorAction = action
        }

        fun onUploadSuccess(action: (String, String?, String?) -> Unit) {
            uploadSuccessAction = action
        }

        fun onUploadFail(action: () -> Unit) {
            uploadFailAction = action
        }
    }

    private val TAG: String = "ZendeskPayloadViewModel"
    // 20 MB
    private val MAX_FILE_SIZE = 20 * 1024 * 1024L

    private var subject = ""
    private var extraInfo = ""

    private var category: CategoryItem? = null
    val messageLiveData = MutableLiveData<String>()
    /**
     * Holds the token from the most recent upload that returned one, and is passed into every
     * later api.upload call.
     */
    private var uploadToken: String? = null
    private var uploadSubscription: Subscription? = null
    private var submitSubscription: Subscription? = null
    /**
     * Both are sets, so a repeated token or uri is stored once; removeUploadedUri removes only
     * from uploadedFiles, so a token stays here and is still sent with the ticket.
     */
    val uploadTokens = mutableSetOf<String>()
    val uploadedFiles = mutableSetOf<String>()
    val emailLiveData = MutableLiveData<String>()

    private fun Subscription.unsubscribeQuietly() {
        if (!isUnsubscribed) unsubscribe()
    }

    /**
     * Cancels an upload still in flight when the view model is destroyed.
     */
    override fun onCleared() {
        uploadSubscription?.unsubscribeQuietly()
        submitSubscription?.unsubscribeQuietly()
    }

    /**
     * Returns true if any one field is filled; a whitespace-only message counts here, although
     * validateSubmit treats it as empty.
     */
    fun hasUserInput(): Boolean {
        return !messageLiveData.value.isNullOrEmpty()
                || uploadedFiles.isNotEmpty()
                || category != null
                || !emailLiveData.value.isNullOrEmpty()
    }

    /**
     * The click is logged before validation, so it is recorded even when submission is then
     * refused.
     */
    fun checkAndSubmit(activity: Activity, callbackBuilder: (Callbacks) -> Unit) {
        FeedbackLogger.getInstance(activity).logAction("click_submit") {
            put("content_type", category?.tag)
                .put("message_count", FeedbackLogger.getFileCountLabel(uploadedFiles.size))
        }
        val callbacks = Callbacks()
        callbackBuilder.invoke(callbacks)
        if (validateSubmit(callbacks)) {
            submitTicket(activity, callbacks)
        }
    }

    /**
     * The message is checked first, so a blank message fires only emptyInputAction even when the
     * category is also missing; both failing cases return false.
     */
    private fun validateSubmit(callbacks: Callbacks): Boolean {
        if (messageLiveData.value.isNullOrBlank()) {
            callbacks.emptyInputAction?.invoke()
            return false
        }
        if (category == null) {
            callbacks.noCategoryAction?.invoke()
            return category != null
        }
        return true
    }

    fun setSubjectAndInfo(subject: String?, padInfo: String?) {
        this.extraInfo = padInfo ?: ""
        this.subject = subject ?: ""
    }

    /**
     * With no category chosen there is nothing to check, so no error is reported.
     */
    fun hasFileError(): Boolean {
        val checkCategory = category ?: return false
        return checkCategory.fileNotFound() || checkCategory.fileCannotPlay()
    }

    private fun submitTicket(activity: Activity, callbacks: Callbacks) {
        // The start listener runs before the payload is built or posted.
        callbacks.submitStartAction?.invoke()

        val userMail = emailLiveData.value
        val subject = if (EmailUtils.isValidEmail(emailLiveData.value)) emailLiveData.value else FeedbackConfig.defaultSubject
        val tags = category?.let { arrayOf(it.tag) }
        val fileTokens = if (uploadTokens.isEmpty()) arrayOf() else uploadTokens.toTypedArray()

        val payload = FeedbackHelper.createPayload(
                activity,
                subject ?: FeedbackConfig.defaultSubject,
                messageLiveData.value ?: "",
                extraInfo,
                tags,
                fileTokens
        )

        // The count is taken now so the success log reflects the files attached at submit time,
        // even if uploadedFiles changes before the response arrives.
        val uploadCount = uploadedFiles.size;
        FeedbackHelper.postTicket(activity, payload)
                .subscribe(
                        {
                            onTicketPosted(userMail, uploadCount, subject, callbacks, it)
                        },
                        { onTicketError(callbacks, it) }
                )
        // Posted right after subscribing, without waiting for the ticket result.
        EventBusHelper.post(PriorityFlag(true))
    }

    /**
     * The log label is "no_email" when no email was entered, otherwise the subject computed at
     * submit time; the category passed to the listener is the one current when the result arrives.
     */
    private fun onTicketPosted(userMail: String?, uploadCount: Int, subject: String?, callbacks: Callbacks, pr: ZendeskPostResult?) {
        AppLog.i(TAG, "postZendeskTicket $pr")
        val context = AppContext.getAppContext()
        if (userMail.isNullOrEmpty()) {
            FeedbackLogger.getInstance(context).logSucceed(FeedbackLogger.getFileCountLabel(uploadCount), "no_email")
        } else {
            FeedbackLogger.getInstance(context).logSucceed(FeedbackLogger.getFileCountLabel(uploadCount), subject ?: "")
        }

        callbacks.submitSuccessAction?.invoke(category)
    }

    private fun onTicketError(callbacks: Callbacks, it: Throwable?) {
        AppLog.i(TAG, "postZendeskTicket error $it")
        callbacks.submitErrorAction?.invoke(category)
    }

    /**
     * The uri string is the key used for duplicate detection and is handed back to
     * uploadSuccessAction.
     */
    fun uploadFile(activity: Activity, uri: Uri, callbackBuilder: (Callbacks) -> Unit) {
        val uploadUri = uri.toString()
        val callbacks = Callbacks()
        callbackBuilder.invoke(callbacks)

        // Exceptions thrown inside the coroutine are only printed, so no listener is told about
        // them.
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }

        EmptyScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            val resolver = activity.applicationContext.contentResolver
            // If the resolver returns no cursor, the launch ends without calling any listener.
            val cursor = resolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                    null, null, null
            ) ?: return@launch


            cursor.use {
                val nameKeyIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeKeyIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // Only the first row is read; the query is expected to describe one file.
                cursor.moveToFirst()
                val fileName = cursor.getString(nameKeyIndex)
                val fileSize = cursor.getLong(sizeKeyIndex)
                val fileMimeType = resolver.getType(uri)

                // These checks and their message callbacks run on the main thread; only reading the
                // file for the upload runs on the IO dispatcher, and the upload result callbacks
                // below are observed on the main thread.
                // A size of zero or less, or a missing display name, is reported as a missing
                // file.
                if (fileSize <= 0 || fileName.isNullOrEmpty()) {
                    callbacks.messageAction?.invoke(R.string.feedback_file_not_exist)
                    return@launch
                }

                // For example, 20,971,520 bytes is rejected while 20,971,519 passes.
                if (fileSize >= MAX_FILE_SIZE) {
                    callbacks.messageAction?.invoke(R.string.feedback_file_too_bigger)
                    return@launch
                }

                // A uri removed through removeUploadedUri passes this check and can be uploaded
                // again.
                if (uploadedFiles.contains(uploadUri)) {
                    callbacks.messageAction?.invoke(R.string.feedback_file_repeat)
                    return@launch
                }

                callbacks.uploadStartAction?.invoke()
                val api = FeedbackManager.getInstance(activity).uploadApi
                // Each call replaces the stored subscription, so onCleared cancels only the most
                // recently started upload.
                uploadSubscription = withContext(Dispatchers.IO) { api.upload(fileName, uploadToken, uri) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // The sets are updated before the success listener runs, so
                                    // the listener sees the new file; the token given to it may be
                                    // null.
                                    onUploadComplete(uploadUri, it.upload?.token)
                                    callbacks.uploadSuccessAction?.invoke(uploadUri, fileMimeType, it.upload?.token)
                                },
                                {
                                    callbacks.uploadFailAction?.invoke()
                                }
                        )
            }
        }
    }

    /**
     * With a null token the uri is still recorded, but nothing is added to uploadTokens and the
     * previous uploadToken is kept.
     */
    private fun onUploadComplete(uploadUri: String, uploadToken: String?) {
        AppLog.i("FeedbackHomeFragment", "uploadFileComplete token: $uploadToken")
        if (uploadToken != null) {
            this.uploadToken = uploadToken
            uploadTokens.add(uploadToken)
        }
        uploadedFiles.add(uploadUri)
    }

    fun removeUploadedUri(uploadUri: String?) {
        uploadedFiles.remove(uploadUri)
    }

    /**
     * Passing null clears the category, which makes validateSubmit fire noCategoryAction.
     */
    fun setCategoryItem(item: CategoryItem?) {
        category = item
    }
}
