// Stand-in for the support RenderScript (not served): a Gaussian blur done in plain Java, separably, with clamped edges.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored and pixels are always treated as four 8-bit ARGB channels; the
     * library accepts U8 or U8_4 elements and throws for others.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** Radius in pixels, in (0, 25]. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Writes the blurred input into out, which must have the input's size. */
    public void forEach(Allocation out) {
        int w = input.getType().getX();
        int h = input.getType().getY();
        float[] kernel = kernel(radius);
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, kernel, true);
        pass(tmp, out.pixels, w, h, kernel, false);
    }

    /** Nothing native to free here. */
    public void destroy() {
    }

    private static float[] kernel(float radius) {
        int half = (int) Math.ceil(radius);
        float sigma = Math.max(radius / 2f, 0.5f);
        float[] k = new float[2 * half + 1];
        float sum = 0;
        for (int i = -half; i <= half; i++) {
            k[i + half] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += k[i + half];
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    private static void pass(int[] src, int[] dst, int w, int h, float[] k, boolean horizontal) {
        int half = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int i = -half; i <= half; i++) {
                    int sx = horizontal ? clamp(x + i, w) : x;
                    int sy = horizontal ? y : clamp(y + i, h);
                    int p = src[sy * w + sx];
                    float f = k[i + half];
                    a += f * (p >>> 24);
                    r += f * ((p >> 16) & 0xff);
                    g += f * ((p >> 8) & 0xff);
                    b += f * (p & 0xff);
                }
                dst[y * w + x] = (round(a) << 24) | (round(r) << 16) | (round(g) << 8) | round(b);
            }
        }
    }

    private static int clamp(int v, int size) {
        return v < 0 ? 0 : (v >= size ? size - 1 : v);
    }

    private static int round(float v) {
        int i = (int) (v + 0.5f);
        return i > 255 ? 255 : i;
    }
}
