/*
 * Models one dot that starts just outside a square area and moves straight toward its center, with
 * coordinates measured from that center. The static size, speed and radius limits are shared by
 * every particle and must be set before construction, since the no-argument constructor calls
 * reset. Callers step each particle with update, then read its position, radius and kind to draw
 * it.
 */
package com.draverex.phonebooster.pro.widget;

import java.util.Random;

public class Particle {
    /**
     * View大小
     */
    public static int areaSize;

    /**
     * 移动速度
     */
    public static int speed;

    /**
     * 粒子最大半径
     */
    public static int maxRadius;

    /**
     * 粒子最小半径
     */
    public static int minRadius;

    /**
     * 粒子类型
     */
    private int kind;

    /**
     * 粒子当前半径
     */
    private float radius;

    /**
     * 粒子当前x坐标
     */
    private float posX;

    /**
     * 粒子当前y坐标
     */
    private float posY;

    /**
     * 随机生成坐标和半径
     */
    public Random random;

    /**
     * 初始化粒子
     */
    public Particle() {
        reset();
    }

    /**
     * 向中心移动
     */
    public void update() {
        // Respawns once the particle's far edge comes within a quarter of the area size of the
        // center. Otherwise it moves speed units along the line to the origin; for example,
        // (300,400) at distance 500 with speed 10 becomes (294,392).
        if (getDistance() + radius < areaSize / 4) {
            // 到达中心范围内，重新生成粒子坐标和半径
            reset();
        } else {
            double distance = getDistance();
            posX -= (float) (posX * speed / distance);
            posY -= (float) (posY * speed / distance);
        }
    }

    /**
     * 获取粒子类型
     */
    public int getKind() {
        return kind;
    }

    /**
     * 获取半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 获取x坐标
     */
    public float getPosX() {
        return posX;
    }

    /**
     * 获取y坐标
     */
    public float getPosY() {
        return posY;
    }

    /**
     * 计算粒子到中心的距离
     */
    public double getDistance() {
        return Math.sqrt(posX * posX + posY * posY);
    }

    /**
     * 设置粒子类型
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * 重新生成
     */
    public void reset() {
        if (random == null) {
            random = new Random();
        }
        // The radius falls in [minRadius, maxRadius) and is truncated to a whole number. The angle
        // picks one of four sides, each covering a 90-degree range.
        radius = (int) (random.nextFloat() * (maxRadius - minRadius) + minRadius);
        int degrees = random.nextInt(360);
        if (degrees < 90) {
            // 0-90度
            posY = -areaSize / 2 - radius - random.nextInt(50);
            degrees -= 45;
            double acE = degrees < 0 ? -Math.tan(Math.PI * degrees / 180) : Math.tan(Math.PI * degrees / 180);
            posX = (int) (acE * areaSize / 2);
        } else if (degrees < 180) {
            // 90-180度
            posX = areaSize / 2 + radius + random.nextInt(50);
            degrees -= 135;
            double acE = degrees < 0 ? -Math.tan(Math.PI * degrees / 180) : Math.tan(Math.PI * degrees / 180);
            posY = (int) (acE * areaSize / 2);
        } else if (degrees < 270) {
            // 180-270度
            posY = areaSize / 2 + radius + random.nextInt(50);
            degrees -= 225;
            double acE = degrees < 0 ? Math.tan(Math.PI * degrees / 180) : -Math.tan(Math.PI * degrees / 180);
            posX = (int) (acE * areaSize / 2);
        } else {
            // 270-360度
            posX = -areaSize / 2 - radius - random.nextInt(50);
            degrees -= 315;
            double acE = degrees > 0 ? -Math.tan(Math.PI * degrees / 180) : Math.tan(Math.PI * degrees / 180);
            posY = (int) (acE * areaSize / 2);
        }
    }

    /**
     * 初始化粒子
     */
    public Particle(float posX, float posY, float radius) {
        // Sets the state directly without calling reset, so random stays null until reset first
        // runs.
        this.posX = posX;
        this.posY = posY;
        this.radius = radius;
    }
}
