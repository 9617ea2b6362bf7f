/*
 * Frame that pairs its base type code with a public FrameData payload.
 */
package app.core;

final class PayloadTask extends BaseFrame {
    public final FrameData data;

    public PayloadTask(int type, FrameData data) {
        super(type);
        this.data = data;
    }
}
