/*
 * Adding a constant anywhere but after UI_AY shifts the ordinals of those behind it.
 */
package config;

/**
 * 渠道 UI 风格。序号（ordinal）被登录页用来选择勾选框图标，顺序不可随意调整。
 */
public enum UiStyle {
    UI1,
    UI3,
    UI4,
    UI5,
    UI_LL,
    UI_YDD,
    UI_MY,
    UI_TCCL,
    UI_FJSL,
    UI_HXL,
    UI_BDXY,
    UI_FJCL,
    UI_AY
}
