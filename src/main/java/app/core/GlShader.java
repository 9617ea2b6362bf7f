/*
 * Compiles a vertex shader and a fragment shader into one GL program, then draws an external OES
 * texture across the whole viewport as a four-vertex triangle strip. setup must run on the GL
 * thread before draw, and release deletes the program. Subclasses pass their own fragment shader
 * through the protected constructor and set extra uniforms in onDraw, which draw calls just before
 * drawing.
 */
package app.core;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL program that draws a video frame (an external OES texture) over the whole view. This base
 * draws the frame as it is; an effect passes its own fragment shader, which reads sTexture at
 * vTextureCoord.
 */
public class GlShader {
    /**
     * Position passes through unchanged, and the texture coordinate is multiplied by uSTMatrix, so
     * the transform that comes with the frame is applied before sampling.
     */
    protected static final String DEFAULT_VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "uniform mat4 uSTMatrix;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    /**
     * A replacement fragment shader must keep the extension line and a samplerExternalOES named
     * sTexture, because draw binds the texture to GL_TEXTURE_EXTERNAL_OES and sets sTexture by
     * name.
     */
    protected static final String DEFAULT_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /** x, y, u, v of the two triangles covering the view. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f};

    private final String vertexShader;
    private final String fragmentShader;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private int program;

    public GlShader() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    protected GlShader(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Compiles and links the program; runs on the GL thread. */
    public void setup() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment;
        // If the fragment shader fails, the vertex shader already compiled is deleted before the
        // exception goes on, so no shader object is left behind.
        try {
            fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        } catch (IllegalStateException e) {
            GLES20.glDeleteShader(vertex);
            throw e;
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting after the link only flags the shaders; they live on while attached and are
        // freed together with the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The info log must be read before the program is deleted. Resetting program to 0 keeps
        // release from deleting the handle a second time.
        if (linked[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            program = 0;
            throw new IllegalStateException("Could not link program: " + log);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    /** Sets this program's own uniforms before a draw; the base has none. */
    protected void onDraw(int program) {
    }

    /** Draws the frame of texture, whose texture coordinates stMatrix transforms. */
    public void draw(int texture, float[] stMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // Each vertex is 4 floats, a 16-byte stride: x and y start at float 0, u and v at float 2,
        // so the second vertex gives position (1, -1) and coordinate (1, 0). aTextureCoord is a
        // vec4 fed 2 components, so GL fills in 0 and 1 and the matrix sees (u, v, 0, 1).
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        // Called while this program is in use, so a subclass's glUniform calls land on it.
        onDraw(program);
        // The strip makes two triangles, from vertices 0, 1, 2 and 1, 2, 3, which together cover
        // the view.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    /**
     * Calling this twice, or before setup, does nothing, because program is then 0.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
