// Stand-in for the effectsar (BytePlus) effects SDK (not served by Maven Central): texture format constants.
package com.effectsar.labcv.effectsdk;

public class EffectsSDKEffectConstants {
    public enum TextureFormat {
        Texure2D,
        Texture_Oes
    }
}
