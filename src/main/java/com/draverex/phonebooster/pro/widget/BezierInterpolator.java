/*
 * Maps animation progress through a cubic Bézier easing curve whose ends are fixed at (0,0) and
 * (1,1), with two caller-given control points. getInterpolation finds the curve parameter whose x
 * value reaches the progress, then evaluates the y curve at that same parameter through
 * cubicBezier.
 */
package com.draverex.phonebooster.pro.widget;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

    private int searchIndex = 0;

    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    public BezierInterpolator(float controlX1,float controlY1,float controlX2,float controlY2) {
        controlPoint1.x = controlX1;
        controlPoint1.y = controlY1;
        controlPoint2.x = controlX2;
        controlPoint2.y = controlY2;
    }


    /**
     * Scans 4096 evenly spaced parameters starting from the last hit, so progress must not
     * decrease between calls until the result passes 0.999. At that point it snaps to 1 and the
     * scan restarts at 0. If no sample reaches progress, t stays at 4095/4096.
     */
    @Override
    public float getInterpolation(float progress) {
        double result;

        float t = progress;
        for (int i = searchIndex; i < 4096; i++) {
            int n = 4096;
            t = 1.0f * i / n;
            double out = cubicBezier(t, 0, controlPoint1.x, controlPoint2.x, 1.0);
            if (out >= progress) {
                searchIndex = i;
                break;
            }
        }

        result = cubicBezier(t, 0, controlPoint1.y, controlPoint2.y, 1.0);

        if (result > 0.999) {
            result = 1;
            searchIndex = 0;
        }
        return (float) result;
    }

    /**
     * 三阶贝塞尔曲线，某一坐标值
     */
    public static double cubicBezier(double x, double start, double control1, double control2, double end) {
        double result;
        double t = x;
        double oneTime = 1 - t;
        double one = oneTime * oneTime * oneTime * start;
        double two = oneTime * oneTime * 3 * t * control1;
        double three = oneTime * 3 * (t * t) * control2;
        double four = t * t * t * end;
        // Bernstein sum: at t=0.5 with start 0, controls 0.25 and 0.75 and end 1, the terms are 0,
        // 0.09375, 0.28125 and 0.125, giving 0.5.
        result = four + (three + (two + one));
        return result;
    }

}
