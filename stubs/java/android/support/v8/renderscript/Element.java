// Stand-in for the support RenderScript (not served): a pixel format; only 4 x 8-bit channels (ARGB_8888) is used.
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
