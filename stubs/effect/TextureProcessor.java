// Stand-in for the effects SDK's sample-app texture helper (effectsar / BytePlus effects, not served by Maven Central):
// converts / flips camera textures between formats and owns the output texture of the effect pass.
package effect;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

public class TextureProcessor {

    /** How a texture is transformed: horizontal / vertical flip. */
    public static class FrameOptions {
        private boolean flipX;
        private boolean flipY;

        public FrameOptions setFlip(boolean flipX, boolean flipY) {
            this.flipX = flipX;
            this.flipY = flipY;
            return this;
        }
    }

    private int outputTexture = 0;

    /**
     * Returns the texture holding srcTexture transformed by options. Without the SDK's GL programs the
     * stand-in cannot draw, so it hands back the source texture unchanged.
     */
    public int transformTexture(int srcTexture, EffectsSDKEffectConstants.TextureFormat inputFormat,
                                EffectsSDKEffectConstants.TextureFormat outputFormat, int width, int height,
                                FrameOptions options) {
        return srcTexture;
    }

    /** The texture the effect pass renders into (width x height); 0 in the stand-in (no GL texture is made). */
    public int getOutputTexture(int width, int height) {
        return outputTexture;
    }

    /** Copies srcTexture into dstTexture with options; nothing is drawn in the stand-in. */
    public void copyToTexture(int srcTexture, int dstTexture, EffectsSDKEffectConstants.TextureFormat inputFormat,
                              EffectsSDKEffectConstants.TextureFormat outputFormat, int width, int height,
                              FrameOptions options) {
    }
}
