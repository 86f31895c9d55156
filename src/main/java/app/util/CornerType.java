package app.util;

/**
 * 自定义配置圆角类型
 */
public enum CornerType {
    //上方圆角
    TOP,
    //下方圆角
    BOTTOM,
    //左边圆角
    LEFT,
    //右边圆角
    RIGHT,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ALL,
    /**
     * Constant names form part of RequestOptionsFactory's cache key, so renaming a constant
     * changes its key.
     */
    TOP_HOME_ICON,

}
