/*
 * Implements BeautyProcessor by running each TRTC video frame's texture through an EffectEngine
 * and writing the result into the destination frame. init creates the engine and an
 * EffectInitializer and must run before start and before any frame, since both objects are used
 * there. start arms a one-time load: on the first frame after the initializer reports ready, it
 * sets the compose nodes and applies the intensities and the makeup and filter choice from
 * UserConfig. Until then, frames pass through. onGLContextDestroy tears down the engine and
 * GlUtil, and release drops the TRTC and context references.
 */
package beauty;

import android.content.Context;
import android.util.Log;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import effect.EffectInitializer;
import effect.GlUtil;
import effect.TextureProcessor;

import app.util.ActivityCache;
import app.util.UserConfig;

import engine.EffectEngine;

public class BeautyVideoProcessor implements BeautyProcessor{
    /**
     * Only used to ask whether the front camera is active; after release it is null and every
     * frame is handled as rear camera.
     */
    private TRTCCloud trtcCloud;
    private Context context;
    private EffectEngine effectEngine;
    /**
     * True at construction and after each start(). The first ready frame applies all UserConfig
     * values and clears it, so later UserConfig changes reach frames only after start() runs
     * again.
     */
    private boolean needsResourceLoad = true;
    private  EffectInitializer renderer;

    public BeautyVideoProcessor(TRTCCloud cloud, Context appContext) {
        trtcCloud = cloud;
        context = appContext;
    }

    @Override
    public void init() {
        effectEngine = new EffectEngine(context);
        renderer = new EffectInitializer(ActivityCache.getMainActivity(),context);
        renderer.initialize();

    }

    /**
     * Does nothing; the engine and needsResourceLoad are left unchanged.
     */
    @Override
    public void pause() {
        ;
    }

    @Override
    public void start() {
        // Set so the next ready frame loads the compose nodes and the current UserConfig values
        // again.
        needsResourceLoad = true;
        effectEngine.initEffect();
        GlUtil.start(context);
    }

    @Override
    public void release() {
        // Only the references are cleared; engine teardown happens in onGLContextDestroy.
        trtcCloud = null;
        context = null;
    }

    @Override
    public void onGLContextDestroy() {
        effectEngine.destroy();
        GlUtil.stop();
    }

    /**
     * Compose node paths given to setComposeNodes. The same strings name the node in each
     * updateComposeNode call, so a change here must be matched there.
     */
    String[] resourcePaths = new String[]{
            "beauty_Android_standard",
            "reshape_standard",
            "beauty_4Items",
            "style_makeup/baicha"
    };

    /**
     * Index 0 is applied with getBeauty18, and each index i from 1 to 16 with the getter numbered
     * i+1. Keys 0, 1, 15 and 16 go to beauty_Android_standard, keys 2 to 12 to reshape_standard,
     * and keys 13 and 14 to beauty_4Items.
     */
    String[] effectKeys = new String[]{
            "whiten",
            "smooth",
            "Internal_Deform_Overall",
            "Internal_Deform_Face",
            "Internal_Deform_CutFace",
            "Internal_Deform_Eye",
            "Internal_Eye_Spacing",
            "Internal_Deform_Zoom_Cheekbone",
            "Internal_Deform_Nose",
            "Internal_Deform_MovNose",
            "Internal_Deform_ZoomMouth",
            "Internal_Deform_Chin",
            "Internal_Deform_Zoom_Jawbone",
            "BEF_BEAUTY_REMOVE_POUCH",
            "BEF_BEAUTY_SMILES_FOLDS",
            "sharp",
            "clear"
    };

    /**
     * Always returns 0. The pass-through path replaces dstFrame's texture id, while the effect
     * path copies the processed image into the texture dstFrame already holds.
     */
    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
        TXDeviceManager manager;
        int final_tex_id;
        int dst_tex_format;
        boolean camera_front = false;
        // The camera side is read from TRTC's device manager on every frame and defaults to rear
        // when no cloud or manager is available.
        if (trtcCloud != null && (manager = trtcCloud.getDeviceManager()) != null) {
            camera_front = manager.isFrontCamera();
        }
        if(renderer.ready==false){
            // Effects not ready yet: pass the frame through
            if (!camera_front) {
                // Rear-camera frames are transformed with flip options (true, false) into a new
                // texture; front-camera frames reuse the source id as is.
                TextureProcessor.FrameOptions frameOptions = new TextureProcessor.FrameOptions();
                frameOptions.setFlip(true, false);
                dstFrame.texture.textureId = effectEngine.textureProcessor.transformTexture(
                        srcFrame.texture.textureId,
                        EffectsSDKEffectConstants.TextureFormat.Texure2D,
                        EffectsSDKEffectConstants.TextureFormat.Texure2D,
                        srcFrame.width,
                        srcFrame.height,
                        frameOptions
                );
            } else {
                dstFrame.texture.textureId = srcFrame.texture.textureId;

            }
        }
        else{

            // Runs once; with no break or continue inside, it acts as a plain block.
            do {
            effectEngine.initEffect();

            if (needsResourceLoad) {
                Log.e("videocaiji2","isResourceReady");
                effectEngine.setComposeNodes(resourcePaths);
                // Stored values are scaled by 0.01: a stored 50 becomes intensity 0.5f, and a
                // stored 100 becomes 1.0f.
                effectEngine.updateComposeNode("beauty_Android_standard", effectKeys[0], (float) (UserConfig.INSTANCE.getBeauty18() * 0.01));
                effectEngine.updateComposeNode("beauty_Android_standard", effectKeys[1], (float) (UserConfig.INSTANCE.getBeauty2() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[2], (float) (UserConfig.INSTANCE.getBeauty3() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[3], (float) (UserConfig.INSTANCE.getBeauty4() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[4], (float) (UserConfig.INSTANCE.getBeauty5() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[5], (float) (UserConfig.INSTANCE.getBeauty6() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[6], (float) (UserConfig.INSTANCE.getBeauty7() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[7], (float) (UserConfig.INSTANCE.getBeauty8() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[8], (float) (UserConfig.INSTANCE.getBeauty9() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[9], (float) (UserConfig.INSTANCE.getBeauty10() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[10], (float) (UserConfig.INSTANCE.getBeauty11() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[11], (float) (UserConfig.INSTANCE.getBeauty12() * 0.01));
                effectEngine.updateComposeNode("reshape_standard", effectKeys[12], (float) (UserConfig.INSTANCE.getBeauty13() * 0.01));
                effectEngine.updateComposeNode("beauty_4Items", effectKeys[13], (float) (UserConfig.INSTANCE.getBeauty14() * 0.01));
                effectEngine.updateComposeNode("beauty_4Items", effectKeys[14], (float) (UserConfig.INSTANCE.getBeauty15() * 0.01));
                effectEngine.updateComposeNode("beauty_Android_standard", effectKeys[15], (float) (UserConfig.INSTANCE.getBeauty16() * 0.01));
                effectEngine.updateComposeNode("beauty_Android_standard", effectKeys[16], (float) (UserConfig.INSTANCE.getBeauty17() * 0.01));

                // Makeup ids are those of BeautyManager's makeup list: 31 sets Makeup_ALL to 0, 33
                // sets it from getFilter_12, and any other id leaves the node as it was.
                if(UserConfig.INSTANCE.getFilter_select2()==31){
                    effectEngine.updateComposeNode("style_makeup/baicha","Makeup_ALL",0);
                }else if(UserConfig.INSTANCE.getFilter_select2()==33){
                    effectEngine.updateComposeNode("style_makeup/baicha","Makeup_ALL",(float) (UserConfig.INSTANCE.getFilter_12() * 0.01));
                }

                // Filter ids are those of BeautyManager's filter list. 20 clears the named filter
                // and zeroes Filter_ALL. 21 to 30 pick a named filter with intensity from
                // getFilter_1 to getFilter_10 in step, so 25 reads getFilter_5. 32 clears the
                // named filter and drives Filter_ALL from getFilter_11. Other ids change nothing.
                switch(UserConfig.INSTANCE.getFilter_select()){
                    case 20:
                        effectEngine.setFilter("");
                        effectEngine.updateComposeNode("style_makeup/baicha","Filter_ALL",0);
                        break;
                    case 21:
                        effectEngine.setFilter("Filter_38_F1");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_1() * 0.01));
                        break;
                    case 22:
                        effectEngine.setFilter("Filter_23_Po1");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_2() * 0.01));
                        break;
                    case 23:
                        effectEngine.setFilter("Filter_24_Po2");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_3() * 0.01));
                        break;
                    case 24:
                        effectEngine.setFilter("Filter_37_L5");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_4() * 0.01));
                        break;
                    case 25:
                        effectEngine.setFilter("Filter_05_10");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_5() * 0.01));
                        break;
                    case 26:
                        effectEngine.setFilter("Filter_03_20");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_6() * 0.01));
                        break;
                    case 27:
                        effectEngine.setFilter("Filter_29_Po7");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_7() * 0.01));
                        break;
                    case 28:
                        effectEngine.setFilter("Filter_30_Po8");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_8() * 0.01));
                        break;
                    case 29:
                        effectEngine.setFilter("Filter_27_Po5");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_9() * 0.01));
                        break;
                    case 30:
                        effectEngine.setFilter("Filter_10_11");
                        effectEngine.setFilterIntensity((float) (UserConfig.INSTANCE.getFilter_10() * 0.01));
                        break;
                    case 32:
                        effectEngine.setFilter("");
                        effectEngine.updateComposeNode("style_makeup/baicha","Filter_ALL",(float) (UserConfig.INSTANCE.getFilter_11() * 0.01));
                        break;

                }

                // Cleared only after every value is applied, so this block runs once per start()
                // rather than on every frame.
                needsResourceLoad = false;
            }
            effectEngine.runPendingTasks();
            TextureProcessor.FrameOptions frameOptions = new TextureProcessor.FrameOptions();
            new TextureProcessor.FrameOptions();
            // The second flip follows the camera side. The same options are reused when copying
            // the result back, so both steps flip alike.
            frameOptions.setFlip(true, camera_front);
            effectEngine.setCameraPosition(camera_front);
            final_tex_id = effectEngine.textureProcessor.transformTexture(
                    srcFrame.texture.textureId,
                    EffectsSDKEffectConstants.TextureFormat.Texure2D,
                    EffectsSDKEffectConstants.TextureFormat.Texure2D,
                    srcFrame.width,
                    srcFrame.height,
                    frameOptions
            );
            //美颜处理
            dst_tex_format = effectEngine.textureProcessor.getOutputTexture(srcFrame.width, srcFrame.height);
            // The transformed texture is processed into an output texture sized to the frame, with
            // GlUtil's rotation and the current nanoTime as the timestamp.
            boolean success = effectEngine.processTexture(
                    final_tex_id,
                    dst_tex_format,
                    srcFrame.width,
                    srcFrame.height,
                    GlUtil.getRotation(),
                    System.nanoTime()
            );
            // On failure nothing is copied, so dstFrame keeps whatever its texture already held
            // rather than the source image.
            if (success) {
                effectEngine.textureProcessor.copyToTexture(
                        dst_tex_format,
                        dstFrame.texture.textureId,
                        EffectsSDKEffectConstants.TextureFormat.Texure2D,
                        EffectsSDKEffectConstants.TextureFormat.Texure2D,
                        srcFrame.width,
                        srcFrame.height,
                        frameOptions
                );
            }
            } while (false);
        }

        return 0;
    }
}
