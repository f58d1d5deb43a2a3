package com.pelnomex.einthusantv.ui

import app.catalog.ThemeAttrs
import app.ui.handlers.SealOutlineProvider
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnomex.einthusantv.R
import kotlin.math.max

/** The "must watch" seal: a circle that opens into a pill holding the title and subtitle. */
class MustWatchSealView constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val sealDrawable: Drawable = context.getDrawable(R.drawable.bg_must_watch_seal)!!
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val minScale: Float
    private val clipPath = Path()
    private var open = false
    /** 0 = closed circle, 1 = open pill, following the current animation frame-by-frame. */
    var openFraction = 0f
        private set(value) { field = value; updateSeal() }
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The seal never takes focus and is hidden from accessibility.
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        elevation = resources.displayMetrics.density * 2f

        val theme = context.obtainStyledAttributes(attrs, ThemeAttrs.mustWatchSeal)
        val titleSize = theme.getDimension(3, resources.getDimension(R.dimen.seal_text_size))
        // The closed-state title scale is the closed size over the normal size; for example 12px
        // over 16px gives 0.75, and with no closed size given it is 1.
        minScale = theme.getDimension(0, titleSize) / titleSize
        val subtitleSize = theme.getDimension(1, resources.getDimension(R.dimen.seal_detail_text_size))
        val initialOpen = theme.getBoolean(2, true)
        theme.recycle()

        val color = context.getColor(R.color.app_antler)
        titleView.setText(R.string.must_watch_title)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        subtitleView.setText(R.string.must_watch_subtitle)
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize)
        subtitleView.setTypeface(subtitleView.typeface, Typeface.BOLD)
        subtitleView.letterSpacing = 0.06f
        for (label in listOf(titleView, subtitleView)) {
            label.setTextColor(color)
            label.includeFontPadding = false
            label.maxLines = 1
        }
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (resources.displayMetrics.density * 4f).toInt()
        })

        outlineProvider = SealOutlineProvider(this)
        // Not yet attached or laid out, so this always jumps straight to the initial state without
        // animating.
        setOpen(initialOpen, false)
    }

    /** Opens or closes the seal, animating only when requested and the view is shown and laid out. */
    fun setOpen(open: Boolean, animated: Boolean) {
        val wasOpen = this.open
        this.open = open
        // Unshown or unlaid views snap to the end state; any running animation is cancelled first
        // so it cannot overwrite the fraction later.
        if (!animated || !isShown || !isLaidOut) {
            animator?.cancel()
            subtitleView.animate().cancel()
            openFraction = if (open) 1f else 0f
            subtitleView.alpha = openFraction
            return
        }
        // This check comes after the snap path so an animated call with no change still leaves a
        // running animation alone.
        if (open == wasOpen) return
        animator?.cancel()
        // Starts from the current fraction, so reversing halfway continues from where the seal is
        // rather than jumping.
        animator = ValueAnimator.ofFloat(openFraction, if (open) 1f else 0f).apply {
            duration = if (open) 160L else 120L
            interpolator = OPEN_INTERPOLATOR
            addUpdateListener { openFraction = it.animatedValue as Float }
            start()
        }
        subtitleView.animate().cancel()
        if (open) {
            // The subtitle fades in only after the pill has started opening, and fades out at once
            // when closing, finishing before the 120 ms close.
            subtitleView.animate().alpha(1f).setStartDelay(60).setDuration(100).start()
        } else {
            subtitleView.animate().alpha(0f).setStartDelay(0).setDuration(80).start()
        }
    }

    fun updateSeal() {
        // Before the first layout the width is 0 and the title offsets cannot be computed; only
        // the outline and redraw are refreshed.
        if (width > 0) {
            // translationX is relative to the left edge: land the title's centre one seal radius
            // in from the right edge, where the circle sits — so the one translation both slides
            // it over to the circle and back to centred.
            val leftEdgeOffset = width - height / 2f
            val titleCenterX = titleView.left + titleView.width / 2f
            // At fraction 0 the full slide applies; at 1 it is zero. For example width 200 and
            // height 40 put the target at 180; a title centred at 60 slides by 120 when closed.
            val slide = (leftEdgeOffset - titleCenterX) * (1f - openFraction)
            titleView.translationX = slide
            subtitleView.translationX = slide
            // Linear from minScale when closed to 1 when open, e.g. 0.75 at fraction 0, 0.875 at
            // 0.5.
            val scale = minScale + (1f - minScale) * openFraction
            titleView.scaleX = scale
            titleView.scaleY = scale
        }
        invalidateOutline()
        invalidate()
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        updateSeal()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val radius = height / 2f
        // The plate's left edge moves from 0 (open) to the circle's left edge (closed).
        val circleLeft = (width - height) * (1f - openFraction)
        val clipLeft = max(0, circleLeft.toInt())
        sealDrawable.setBounds(clipLeft, 0, width, height)
        sealDrawable.draw(canvas)
        // Clip the children to the same pill shape; fully closed it is a circle.
        clipPath.reset()
        clipPath.addRoundRect(clipLeft.toFloat(), 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.dispatchDraw(canvas)
        } finally {
            // Restoring in finally keeps the clip from leaking into later drawing if a child
            // throws.
            canvas.restoreToCount(save)
        }
    }

    private companion object {
        @JvmField val OPEN_INTERPOLATOR: PathInterpolator =
            PathInterpolator(0.2f, 0f, 0f, 1f)
    }
}
