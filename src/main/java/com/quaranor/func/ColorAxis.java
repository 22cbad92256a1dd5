package com.quaranor.func;

/**
 * 坐标轴单位的类型
 */
public enum ColorAxis {
    /**
     * HUE, SAT and VAL go to the HSV helpers, except SAT and VAL bars, which build their own
     * gradient; RED, GREEN and BLUE go to getRgbBar.
     */
    HUE, SAT, VAL, RED, GREEN, BLUE
}
