/*
 * Draws concentric, fading, expanding circles from the view centre. A CountDownTimer runs for 300
 * s and ticks every 16 ms while the view is attached. Each tick grows the ring radii in waveList
 * and moves a ring that has passed the maximum radius back to the start. onDraw paints one circle
 * per entry.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val paint = Paint()
    private var color = Color.WHITE
    var mRadiusMin = 90f // 波纹的起始半径
    var mRadiusMax = 1080f // 波纹的最大半径
    var mWaveInterval = 240f // 波纹的间距(线宽)
    var speed = 14f // 波纹的扩散速度
    private val waveList = ArrayList<Float>()

    /**
     * reset() on finish cancels the timer but does not restart it; only the next attach starts it
     * again.
     */
    private val timer = object : CountDownTimer(300 * 1000, 16) {
        override fun onFinish() {
            reset()
        }

        override fun onTick(millisUntilFinished: Long) {
            // 波纹扩散
            for (i in waveList.indices) {
                waveList[i] = waveList[i] + speed
                if (waveList[i] < mRadiusMin + mWaveInterval) {
                    // 未扩散到指定间距，则需要等待，不绘制后续波纹
                    break
                }
            }
            // The list is never empty after initWaves, so index 0 is always valid.
            if (waveList[0] > mRadiusMax) {
                // 将第一个圆环移动到最后
                waveList[0] = mRadiusMin
                waveList.add(waveList.removeAt(0))
            }
            invalidate()
        }
    }

    init {
        initWaves(waveList)
        paint.color = color
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer.start()
    }

    override fun onDetachedFromWindow() {
        timer.cancel()
        super.onDetachedFromWindow()
    }

    fun reset() {
        timer.cancel()
        waveList.clear()
        initWaves(waveList)
    }

    private fun initWaves(list: ArrayList<Float>) {
        // 初始化要扩散的圈数
        val num: Int = ((mRadiusMax - mRadiusMin) / mWaveInterval).toInt() + 2
        for (i in 1..num) {
            // 初始化要扩散的每个波圈的半径
            list.add(mRadiusMin)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas!!.drawColor(Color.TRANSPARENT)
        val x = (canvas.width / 2).toFloat()
        val y = (canvas.height / 2).toFloat()
        for (i in waveList.indices) {
            // 绘制透明度
            paint.alpha = (120 * ((mRadiusMax - waveList[i]) / mRadiusMax)).toInt()
            // 画圆
            canvas.drawCircle(x, y, waveList[i], paint)
        }
    }

}
