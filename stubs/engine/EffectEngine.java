// Stand-in for the effects SDK's sample-app effect engine (effectsar / BytePlus effects "EffectManager" wrapper, not served
// by Maven Central): holds the compose nodes, filter and camera side of the beauty pass and runs it on a texture.
// Without the SDK's native renderer nothing is drawn: processTexture reports failure, so callers keep the unprocessed frame.
package engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import effect.TextureProcessor;

public class EffectEngine {

    /** Converts / flips textures before and after the effect pass. */
    public final TextureProcessor textureProcessor = new TextureProcessor();

    private final Context context;
    private final List<String> composeNodes = new ArrayList<>();
    /** node path -> (key -> intensity) */
    private final Map<String, Map<String, Float>> nodeIntensities = new HashMap<>();
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private String filter = "";
    private float filterIntensity;
    private boolean frontCamera = true;
    private boolean initialized;

    public EffectEngine(Context context) {
        this.context = context;
    }

    /** Creates the effect handle once; later calls do nothing. */
    public void initEffect() {
        initialized = true;
    }

    /** Releases the effect handle and forgets every node and setting. */
    public void destroy() {
        initialized = false;
        composeNodes.clear();
        nodeIntensities.clear();
        pendingTasks.clear();
        filter = "";
        filterIntensity = 0f;
    }

    /** Replaces the loaded compose nodes (beauty, reshape, makeup bundles) with paths. */
    public void setComposeNodes(String[] paths) {
        composeNodes.clear();
        composeNodes.addAll(Arrays.asList(paths));
    }

    /** Sets one key of a compose node to intensity (0..1). */
    public void updateComposeNode(String node, String key, float intensity) {
        Map<String, Float> values = nodeIntensities.get(node);
        if (values == null) {
            values = new HashMap<>();
            nodeIntensities.put(node, values);
        }
        values.put(key, intensity);
    }

    /** Selects the filter bundle by name; "" removes the filter. */
    public void setFilter(String name) {
        filter = name;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Runs work queued for the GL thread. */
    public void runPendingTasks() {
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void setCameraPosition(boolean front) {
        frontCamera = front;
    }

    /**
     * Renders the effects of srcTexture into dstTexture. The stand-in has no renderer, so it returns false and the
     * caller leaves the destination frame alone.
     */
    public boolean processTexture(int srcTexture, int dstTexture, int width, int height, int rotation, long timestamp) {
        return false;
    }
}
