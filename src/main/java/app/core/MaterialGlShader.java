package app.core;

/**
 * The play page's background-video effect: the frame is partly desaturated and darkened so the
 * controls and text drawn over it stay readable.
 */
public class MaterialGlShader extends GlShader {
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "  float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                    + "  vec3 muted = mix(vec3(gray), color.rgb, 0.6);\n"
                    + "  gl_FragColor = vec4(muted * 0.7, color.a);\n"
                    + "}\n";

    public MaterialGlShader() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
