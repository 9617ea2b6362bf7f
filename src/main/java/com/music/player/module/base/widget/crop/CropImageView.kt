/*
 * Shows an image under a crop area that the user pans and pinch-zooms, then crops the covered
 * region off the main thread. setImageUri reads only the image bounds, shrinks the target size to
 * fit mw by mh and loads the bitmap through GlideProvider. The first layout after that load builds
 * a square crop rect, the scale limits and a centred fit. Every matrix change goes through
 * setImageMatrix, which keeps imageMatrix, mappedCorners and mappedCenter in step for the cover
 * checks. When the last finger lifts, settleImage shifts or enlarges the image until it covers the
 * crop, and cropAndSave settles once more before taking its snapshot.
 */
package com.music.player.module.base.widget.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import app.core.AppLog
import app.core.BitmapCropper
import app.core.GlideProvider
import app.core.ImageTarget3
import app.core.NoArgFunction
import app.core.ResourceReadyListener
import app.core.Transformer2
import app.core.cornersSize
import app.core.cornersToRect
import app.core.rectCenter
import app.core.rectToCorners
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Snapshot passed to BitmapCropper: scale is the length of the matrix's mapped x axis, and
     * imageRectF is the bounds of the mapped image corners, in the same coordinates as crop.
     */
    data class CropParameters(val scale: Float, val crop: RectF, val imageRectF: RectF)

    /**
     * Filled in by the builder given to cropAndSave; each setter keeps only the last action, and
     * an unset callback is skipped.
     */
    class CropCallbacks {
        var successCallback: Transformer2<Bitmap, Unit>? = null
            private set
        var failCallback: NoArgFunction<Unit>? = null
            private set

        fun onFail(action: NoArgFunction<Unit>) {
            failCallback = action
        }

        fun onSuccess(action: Transformer2<Bitmap, Unit>) {
            successCallback = action
        }
    }

    /**
     * Midpoint of the first two pointers, refreshed on every multi-pointer event before the
     * detectors run; zooming pivots here rather than on the detector's own focus.
     */
    private var pivotX = 0f
    private var pivotY = 0f

    /**
     * Set when Glide delivers the bitmap; together with cropInitialized it lets onLayout build the
     * crop exactly once.
     */
    private var imageLoaded: Boolean = false

    private var cropInitialized = false

    /**
     * Content size inside the padding, captured in onLayout just before the crop rect is built.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Invoked after setupCropRect has placed the crop rect and fitted the image.
     */
    var cropBoundsChangeCallback: NoArgFunction<Unit>? = null

    private val tag: String = "CropImageView"

    private var imageMatrix = Matrix()         // 原始图片的matrix
    private val mappedCorners = FloatArray(8)  // 映射后的8个点（原始图片中的8个点）
    private val mappedCenter = FloatArray(2)   // 映射后的中心点
    private val matrixValues = FloatArray(9)   // matrix 的数值

    /**
     * Replaced in setupCropRect with the drawable's intrinsic rect, from (0,0) to (width,height).
     */
    private var sourceCorners = FloatArray(8)  // 原始图片中的8个点和中心点
    private var sourceCenter = FloatArray(2)

    private val cropRect = RectF()

    /**
     * Scratch matrix that lets settleImage test a translation on copied corners without applying
     * it.
     */
    private val tempMatrix = Matrix()

    private val aspectRatio = 1.0f

    /**
     * Limits on the matrix scale relative to the drawable's intrinsic size; maxScale is always
     * reset to maxScaleLimit.
     */
    private var maxScale = 1f      // 最大缩放
    private var minScale = 1f      // 最小缩放
    private var maxScaleLimit = 10f  // 最大缩放比例上限

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float
        ): Boolean {
            // GestureDetector reports distance as previous minus current position, so negating it
            // moves the image with the finger.
            translateImage(-distanceX, -distanceY)
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            detector?.let { zoomImage(detector.scaleFactor, pivotX, pivotY) }
            return true
        }
    })

    init {
        // MATRIX makes the view draw the drawable through the matrix passed to setImageMatrix,
        // with no fitting of its own.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * 判断当前图片是否覆盖整个裁剪框
     * @return [左，上，右，下]各个方向上需要移动的距离（左侧为正数 表示可以向右移动的距离）
     */
    private fun computeOverflow(): FloatArray {
        val im = mappedCorners.copyOf() // 图片的位置信息
        val tc = rectToCorners(cropRect)  // 裁剪框的位置信息
        val rect = cornersToRect(im)
        val target = cornersToRect(tc)

        // Left and top gaps are kept only when positive and right and bottom gaps only when
        // negative. Example: image x 110..1110 over crop 100..1080 gives l=10 and r=0, so
        // settleImage moves it 10 left.
        val l = rect.left - target.left
        val t = rect.top - target.top
        val r = rect.right - target.right
        val b = rect.bottom - target.bottom

        return floatArrayOf(if (l > 0) l else 0f,
            if (t > 0) t else 0f,
            if (r < 0) r else 0f,
            if (b < 0) b else 0f)
    }

    /**
     * 更新图片的最大最小缩放比例，
     * width 和 height 为图片的原始宽度和高度
     */
    private fun updateMinScale(width: Float, height: Float) {
        val minX = cropRect.width() / width
        val minY = cropRect.width() / height
        val rMinX = cropRect.height() / height
        val rMinY = cropRect.height() / width
        // The smallest of the four ratios is min(crop side)/max(image side): a 2000x1000 image in
        // a 1080x1080 crop gives 0.54, 1.08, 1.08 and 0.54, so minScale is 0.54.
        minScale = minX.coerceAtMost(minY).coerceAtMost(rMinX.coerceAtMost(rMinY))
        maxScale = maxScaleLimit
    }

    private fun getMatrixScale(matrix: Matrix): Float {
        // Length of the transformed x unit vector, which stays correct when the matrix also
        // rotates.
        return sqrt(getMatrixValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0) + getMatrixValue(matrix,
            Matrix.MSKEW_Y).toDouble().pow(2.0)).toFloat()
    }

    private fun getMatrixValue(matrix: Matrix, @IntRange(from = 0, to = 9) valueIndex: Int): Float {
        // Writes into the shared matrixValues array, so the value is read before any later call
        // overwrites it.
        matrix.getValues(matrixValues)
        return matrixValues[valueIndex]
    }

    /** 图片缩放函数 */
    private fun scaleImage(scale: Float, pivotX: Float, pivotY: Float) {
        // A zero factor would collapse the matrix to a single point, so it is ignored.
        if (scale != 0f) {
            imageMatrix.postScale(scale, scale, pivotX, pivotY)
            setImageMatrix(imageMatrix)
        }
    }

    /** 图片位移 */
    private fun translateImage(tx: Float, ty: Float) {
        if (tx != 0f || ty != 0f) {
            imageMatrix.postTranslate(tx, ty)
            setImageMatrix(imageMatrix)
        }
    }

    /** 计算裁剪区域 */
    private fun setupCropRect() {
        drawable?.let {
            // 更新图片的属性信息
            val width = it.intrinsicWidth.toFloat()
            val height = it.intrinsicHeight.toFloat()
            val original = RectF(0f, 0f, width, height)
            sourceCorners = rectToCorners(original)
            sourceCenter = rectCenter(original)
            cropInitialized = true

            // 更新裁剪区域信息
            if (viewWidth / aspectRatio > viewHeight) {
                val f = viewHeight * aspectRatio
                val l = (viewWidth - f) / 2
                val r = l + f
                cropRect.set(l, 0f, r, viewHeight.toFloat())
            } else {
                val newH = viewWidth / aspectRatio
                val t = (viewHeight - newH) / 2
                val b = t + newH
                cropRect.set(0f, t, viewWidth.toFloat(), b)
            }
            AppLog.logDebug(tag,"size:[$width:$height] crop=$cropRect")

            // 更新最小和最大缩放比例
            updateMinScale(width, height)

            // 更新图片位置和缩放信息
            fitImageToView(width, height)

            // 更新视图信息
            cropBoundsChangeCallback?.invoke()
        }
    }

    /** 用于回弹的方法（当图片不在裁剪区域是进行回弹，当图片小于裁剪区域时，进行放大） */
    private fun settleImage() {
        // 判断当前图片是否在可裁剪区域内
        if (cropInitialized && !isRectInCrop(mappedCorners)) {
            // 计算图片移动回裁剪区域的向量坐标
            val (px, py) = mappedCenter
            // First tries moving the image centre onto the crop centre.
            val ts = getCurrentScale()
            var tx = cropRect.centerX() - px
            var ty = cropRect.centerY() - py
            var ds = 0f

            // 部分位于裁剪区域内的
            tempMatrix.reset()
            tempMatrix.setTranslate(tx, ty)
            val corners = mappedCorners.copyOf()
            tempMatrix.mapPoints(corners)
            val isR = isRectInCrop(corners)

            // If the centred image would cover the crop, the smaller overflow shift replaces the
            // centring move; otherwise the image is centred and then enlarged.
            if (isR) {
                val offset = computeOverflow()
                tx = -(offset[0] + offset[2])
                ty = -(offset[1] + offset[3])
            } else {
                val box = RectF(cropRect)
                val sScale = ts
                val (wi, hi) = cornersSize(mappedCorners)
                // Scale that makes the image cover the crop: a 1080x540 image at scale 0.54 in a
                // 1080x1080 crop gives max(1, 2)*0.54 - 0.54, so ds is 0.54 and the target scale
                // is 1.08.
                ds = maxOf(box.width() / wi, box.height() / hi) * sScale - sScale
            }

            // 图片位置纠正
            translateImage(tx, ty)
            // Zooming about the crop centre after centring keeps the image centred while it grows.
            if (!isR) {
                zoomTo(ts + ds, cropRect.centerX(), cropRect.centerY())
            }
        }
    }

    /** 用于调整图片位置和大小与裁剪区域匹配 */
    private fun fitImageToView(width: Float, height: Float) {
        val w = cropRect.width();
        val h = cropRect.height();

        // Fits the whole image inside the crop size. A 2000x1000 image in a 1080x1080 crop at the
        // view origin gives scale 0.54, dTx 0, dTy 270.
        val scale = minOf(w / width, h / height)
        val dTx = cropRect.left + (w - width * scale) / 2f
        val dTy = cropRect.top + (h - height * scale) / 2f

        // The reset discards any earlier pan or zoom; with a square crop the fit scale equals
        // minScale, so the fitted image cannot be zoomed out further.
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dTx, dTy)
        AppLog.logDebug(tag,"scale=${scale}--tw=${dTx}--th=${dTy}")
        setImageMatrix(imageMatrix)
    }

    /** 将原始坐标点进行计算映射 */
    private fun mapCorners() {
        // Keeps the cover checks in the view's coordinates; only setImageMatrix calls this, after
        // each matrix change.
        imageMatrix.mapPoints(mappedCorners, sourceCorners)
        imageMatrix.mapPoints(mappedCenter, sourceCenter)
    }

    /** 用于缩放至某个比例 */
    private fun zoomTo(scale: Float, pivotX: Float, pivotY: Float) {
        if (scale <= maxScale) {
            // Turns the absolute target into a relative factor; zoomImage checks the range again.
            val ratio = scale / getCurrentScale()
            zoomImage(ratio, pivotX, pivotY)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // cropInitialized is never cleared, so later layouts leave the crop and the user's pan and
        // zoom alone.
        if (imageLoaded && !cropInitialized) {
            viewWidth = width - paddingRight - paddingLeft
            viewHeight = height - paddingBottom - paddingTop
            setupCropRect()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (event.pointerCount > 1) {
                pivotX = (event.getX(0) + event.getX(1)) / 2f
                pivotY = (event.getY(0) + event.getY(1)) / 2f
            }
            gestureDetector.onTouchEvent(it)
            scaleDetector.onTouchEvent(it)
            // ACTION_UP means the last finger has left, so settling waits until the whole gesture
            // is over.
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                settleImage()
            }
        }
        return true
    }

    /** 设置裁剪区域 */
    fun setCropRect(rect: RectF) {
        // If this runs before the first layout has built the crop, settleImage does nothing and
        // setupCropRect later overwrites this rect.
        cropRect.set(rect)
        drawable?.let {
            val width = it.intrinsicWidth.toFloat()
            val height = it.intrinsicHeight.toFloat()
            updateMinScale(width, height)
        }
        settleImage()
    }

    /** 设置图片 matrix */
    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        // Copies the matrix into the field, which is also the object passed in by scaleImage,
        // translateImage and fitImageToView.
        imageMatrix.set(matrix)
        mapCorners()
    }

    fun setImageUri(
        scope: CoroutineScope, mw: Int, mh: Int, uri: Uri, failCallback: NoArgFunction<Unit>
    ) {
        // Any exception in the load coroutine lands here, so the caller sees the same failCallback
        // as for a bad size.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                failCallback()
                AppLog.reportCaught(exception)
            }
        }

        scope.launch(Dispatchers.IO + handler) {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            context.contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, options)

                // Only bounds were decoded. Example: 4000x3000 with mw=mh=1080 gives ratios 3.70
                // and 2.78, so both sides divide by 3.70 to give 1080x810.
                var tw = options.outWidth
                var th = options.outHeight
                val widthRatio = tw.toFloat() / mw
                val heightRatio = th.toFloat() / mh

                // 图片超出目标尺寸时按比例缩小
                if (widthRatio > 1 || heightRatio > 1) {
                    val max = maxOf(widthRatio, heightRatio)
                    tw = (tw / max).toInt()
                    th = (th / max).toInt()
                }

                withContext(Dispatchers.Main) {
                    // BitmapFactory leaves -1 in outWidth when it cannot read the bounds, and a
                    // zero mw or mh divides the size down to 0; both end here in failCallback.
                    if (tw > 0 && th > 0) {
                        loadBitmap(tw, th, uri, failCallback)
                    } else {
                        failCallback()
                    }
                }
            }
        }
    }

    private fun loadBitmap(tw: Int, th: Int, uri: Uri, failCallback: NoArgFunction<Unit>) {
        GlideProvider.with(context).asBitmap()
            .load(uri)
            .into(object : ImageTarget3<Bitmap>(tw, th) {
                override fun onResourceReady(
                    resource: Bitmap, transition: ResourceReadyListener<in Bitmap>?
                ) {
                    // Set before setImageBitmap so any layout pass that follows sees the loaded
                    // image and builds the crop.
                    imageLoaded = true
                    setImageBitmap(resource)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    failCallback()
                }

            })
    }

    fun cropAndSave(activity: AppCompatActivity, builder: Transformer2<CropCallbacks, Unit>) {
        val callback = CropCallbacks()
        builder(callback)
        // Settling first means the snapshot describes an image that covers the crop.
        settleImage()

        val scale = getMatrixScale(imageMatrix)
        val imageRectF = cornersToRect(mappedCorners)
        val parameters = CropParameters(scale, cropRect, imageRectF)

        // lifecycleScope resumes on the main thread, so the callbacks run there while the crop
        // itself runs on IO; a missing drawable or a null result takes the fail path.
        activity.lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    drawable?.toBitmap()?.let {
                        BitmapCropper.crop(it, parameters)
                    }
                }
                if (bitmap != null) {
                    callback.successCallback?.invoke(bitmap)
                } else {
                    callback.failCallback?.invoke()
                }
            } catch (e: Exception) {
                AppLog.logDebug(tag,"error")
                callback.failCallback?.invoke()
            }
        }
    }

    /**
     * 判断传入区域是否完整覆盖裁剪区域
     */
    fun isRectInCrop(corners: FloatArray): Boolean {
        val tc = corners.copyOf()
        val c = rectToCorners(cropRect)
        // RectF.contains counts shared edges as inside, so an image flush with the crop counts as
        // covering it.
        return cornersToRect(tc).contains(cornersToRect(c))
    }

    fun zoomImage(scale: Float, pivotX: Float, pivotY: Float) {
        // 检查缩放范围
        if (scale > 1 && getCurrentScale() * scale <= maxScale) {
            scaleImage(scale, pivotX, pivotY)
        } else if (scale < 1 && getCurrentScale() * scale >= minScale) {
            scaleImage(scale, pivotX, pivotY)
        }
    }

    private fun getCurrentScale(): Float {
        return getMatrixScale(imageMatrix)
    }
}
